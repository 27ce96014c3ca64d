/*
 * Exercises the floating sprite service together with the main screen, sprite page and settings
 * around it, under Robolectric. setUp records every local sprite state broadcast and replaces the
 * OS input service with a proxy that logs each injected touch, so tests can see which taps the
 * sprite produced and whether its window let them through. Services are not started by the
 * framework here: runStartedService drains the started-service queue and feeds sprite intents to
 * one ServiceController, created on first use. Tests drive touches, headset and key broadcasts,
 * dialogs and page buttons, and idle the main and dispatch loopers before asserting. tearDown
 * closes the input session, activity and service, and clears the static auto-click flag.
 */
package com.xiaomi.miclick.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.InnerSpriteSettingActivity;
import com.xiaomi.miclick.activity.MainFragmentActivity;
import com.xiaomi.miclick.activity.SilentSettingActivity;
import com.xiaomi.miclick.activity.SpriteIntroActivity;
import com.xiaomi.miclick.animation.DrawableCrossfadeAnimation;
import com.xiaomi.miclick.core.action.MikeySpriteToggleAction;
import com.xiaomi.miclick.util.ImageUtils;
import com.xiaomi.miclick.util.ThreadManager;
import com.xiaomi.miclick.view.MiViewPager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating sprite (issue 7): its service, the sprite page and the main screen around it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingSpriteTest {
    private Application app;
    /**
     * Built by runStartedService on the first sprite intent and reused for later start commands;
     * tests set it to null after destroy so the next show builds a new one.
     */
    private ServiceController<MikeySpriteService> service;
    private ActivityController<MainFragmentActivity> main;
    /**
     * Every sprite_state_changed intent in arrival order; tests read is_closing from the first or
     * the last.
     */
    private final List<Intent> stateBroadcasts = new ArrayList<>();
    /** Touches the OS was asked to inject: "action@x,y", "!" when the sprite let them through. */
    private final List<String> touches = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Closed in tearDown so the proxy input service does not outlive the test.
     */
    private InputManagerGlobal.TestSession input;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("welcom_had_showed", true).commit();
        // Registered with the local broadcast manager, so only intents sent through that manager
        // in this process are recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stateBroadcasts.add(intent);
            }
        }, new IntentFilter("com.xiaomi.miclick.action.sprite_state_changed"));
        // The OS's input service, which injected touches reach.
        IInputManager inputService = (IInputManager) Proxy.newProxyInstance(IInputManager.class.getClassLoader(),
                new Class<?>[] {IInputManager.class}, (proxy, method, args) -> {
                    // A prefix match catches any overload of the inject method.
                    if (method.getName().startsWith("injectInputEvent")) {
                        MotionEvent e = (MotionEvent) args[0];
                        // Records whether the sprite window had FLAG_NOT_TOUCHABLE at injection
                        // time, that is, whether the tap passed through the sprite; this assumes
                        // the service already exists.
                        boolean through = (service.get().layoutParams.flags
                                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
                        // For example, ACTION_DOWN at 120,340 injected while the window is not
                        // touchable is logged as "0@120,340!".
                        touches.add(e.getAction() + "@" + (int) e.getX() + "," + (int) e.getY() + (through ? "!" : ""));
                        return true;
                    }
                    // Other methods return false for a boolean result and 0 for an int, since
                    // returning null where a primitive is expected would throw when the proxy
                    // result is unboxed.
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                });
        input = InputManagerGlobal.createTestSession(inputService);
    }

    @After
    public void tearDown() {
        input.close();
        if (main != null) {
            main.close();
        }
        if (service != null) {
            service.destroy();
        }
        // autoClickMode is static and outlives the service, so without this reset the next test
        // would start in auto-click mode.
        MikeySpriteService.autoClickMode = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part: runs the start intents the app sent to the sprite service. */
    private void runStartedService() {
        // The first idle lets posted work send its start intents before the queue is read.
        idle();
        Intent started;
        // Start intents are popped until none remain; intents for other services are taken off the
        // queue and dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (MikeySpriteService.class.getName().equals(started.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(MikeySpriteService.class, started).create();
                }
                // Each intent is delivered with flags 0 and start id 1.
                service.withIntent(started).startCommand(0, 1);
            }
        }
        idle();
    }

    private void showSprite() {
        // The sprite is assumed hidden beforehand, so the toggle shows it; the assertion below
        // fails otherwise.
        new MikeySpriteToggleAction(app).setResult(null);
        runStartedService();
        assertTrue(MikeySpriteService.isSpriteShown());
    }

    private MainFragmentActivity openMain() {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        return main.get();
    }

    /** The sprite page the pager shows. */
    private static View page(MainFragmentActivity activity) {
        // Page 2 of the pager holds the sprite page.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
    }

    private static void idleDispatch() {
        // Runs the work queued on the dispatch handler's looper first, then the main looper, for
        // anything that work posts back.
        shadowOf(ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").getLooper()).idle();
        idle();
    }

    private List<View> windows() {
        // The views the shadow window manager holds tell whether the sprite window is currently
        // added.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.get().windowManager)).getViews();
    }

    private String centre() {
        int[] at = new int[2];
        ImageView sprite = service.get().spriteView;
        sprite.getLocationOnScreen(at);
        // For example, a 60x60 sprite whose top-left is at 100,200 gives "130,230", matching the
        // x,y form of the touch log.
        return (at[0] + sprite.getWidth() / 2) + "," + (at[1] + sprite.getHeight() / 2);
    }

    private void mediaKey(int action) {
        long now = SystemClock.uptimeMillis();
        // A media button intent sent as an ordered broadcast with no permission, carrying a
        // headset hook key event with repeat count 0.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(now, now, action, KeyEvent.KEYCODE_HEADSETHOOK, 0)), null);
        idle();
    }

    private void mikeyKey(int action) {
        // The key action and event time travel as extras rather than as a KeyEvent.
        app.sendBroadcast(new Intent("miui.intent.action.MIKEY_BUTTON").putExtra("key_action", action)
                .putExtra("key_event_time", SystemClock.uptimeMillis()));
        idle();
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time 0, the current event time and meta state 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void startFromSpritePageShowsSpriteNotificationAndIntroOnce() {
        MainFragmentActivity activity = openMain();
        ((RadioButton) activity.findViewById(R.id.tab_mikey_sprite)).performClick();
        idle();
        View placeholder = page(activity).findViewById(R.id.img_fake_sprite);
        int[] at = new int[2];
        // The placeholder's screen position is taken now so the sprite window's coordinates can be
        // compared with it later.
        placeholder.getLocationOnScreen(at);
        Rect frame = new Rect();
        // The visible frame's top is the space above the content; the sprite's y is expected to be
        // the placeholder's screen y minus it.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Drains activities already started so the intro check later sees only what showing the
        // sprite starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        page(activity).findViewById(R.id.btn_toggle_sprite).performClick();
        // The tap finishes the main screen and only queues a start intent; the sprite appears once
        // runStartedService delivers it.
        assertTrue(activity.isFinishing());
        assertFalse("not shown before the service runs", MikeySpriteService.isSpriteShown());
        runStartedService();

        MikeySpriteService sprite = service.get();
        assertTrue(MikeySpriteService.isSpriteShown());
        assertTrue(windows().contains(sprite.floatView));
        // With the placeholder at 40,300 on screen and a frame top of 50, the window must be at x
        // 40, y 250.
        assertEquals(at[0], sprite.layoutParams.x);
        assertEquals(at[1] - frame.top, sprite.layoutParams.y);
        Notification notification = shadowOf(sprite).getLastForegroundNotification();
        assertEquals(R.layout.notification_sprite, notification.contentView.getLayoutId());
        // The sprite runs in the foreground with the sprite notification layout and an ongoing
        // flag.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The first state broadcast must report opening; a default of true makes a missing extra
        // fail.
        assertFalse(stateBroadcasts.get(0).getBooleanExtra("is_closing", true));

        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(SpriteIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(sprite.layoutParams.y, intro.getIntExtra("pos_y", -1));
        SpriteIntroActivity introActivity = Robolectric.buildActivity(SpriteIntroActivity.class, intro).setup().get();
        RelativeLayout.LayoutParams text = (RelativeLayout.LayoutParams)
                introActivity.findViewById(R.id.txt_intro).getLayoutParams();
        // The intro text's top margin is the sprite's y minus 65 dp converted to pixels for the
        // device's density.
        assertEquals(sprite.layoutParams.y - ImageUtils.dpToPx(introActivity, 65f), text.topMargin);
        introActivity.findViewById(R.id.layout_root).performClick();
        assertTrue(introActivity.isFinishing());

        // Shown again: the intro has been seen.
        MikeySpriteService.closeSprite();
        // Showing the sprite again after closing must start no activity, so the intro appears only
        // once.
        new MikeySpriteToggleAction(app).setResult(null);
        runStartedService();
        assertTrue(MikeySpriteService.isSpriteShown());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dragMovesSpriteAndIdleFadeWaitsForLastTouch() throws Exception {
        showSprite();
        MikeySpriteService sprite = service.get();
        ImageView view = sprite.spriteView;
        int x = sprite.layoutParams.x;
        int y = sprite.layoutParams.y;
        // The finger moves by 50,30 from the down point, and the window must move by the same
        // amount.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        assertEquals(x + 50, sprite.layoutParams.x);
        assertEquals(y + 30, sprite.layoutParams.y);
        // The new x is also kept in the static spriteX.
        assertEquals(x + 50, MikeySpriteService.spriteX);

        // A touch 2 s after the last one starts the wait again; only FADE_DELAY untouched fades.
        Thread.sleep(2000);
        // After 2 s without a touch the sprite is still fully opaque, alpha 255.
        idle();
        assertEquals(255, view.getImageAlpha());
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        // The touch restarts the wait: FADE_DELAY - 1000 ms later, one second short of the delay,
        // alpha is still 255.
        Thread.sleep(MikeySpriteService.FADE_DELAY - 1000);
        idle();
        assertEquals(255, view.getImageAlpha());
        // Another 1300 ms puts the clock 300 ms past FADE_DELAY, and idling for FADE_DURATION +
        // 100 lets the fade end at FADE_ALPHA * 255, truncated, so a FADE_ALPHA of 0.5 would give
        // 127.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MikeySpriteService.FADE_DURATION + 100));
        assertEquals((int) (MikeySpriteService.FADE_ALPHA * 255), view.getImageAlpha());

        // A new press restores full alpha at once.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 40));
        assertEquals(255, view.getImageAlpha());
    }

    @Test
    public void headsetKeysTapAtSpriteCentre() {
        showSprite();
        String centre = centre();
        mediaKey(KeyEvent.ACTION_DOWN);
        mediaKey(KeyEvent.ACTION_UP);
        idleDispatch();
        // One press and release make one tap at the centre, down 0 then up 1, both marked "!"
        // because the window let them through; afterwards the window must be touchable again.
        assertEquals(List.of("0@" + centre + "!", "1@" + centre + "!"), touches);
        assertEquals("touchable again", 0,
                service.get().layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The maker's key broadcast: press and release go apart, so a long press holds.
        touches.clear();
        // After the down broadcast only the press is injected; the release waits for the up
        // broadcast.
        mikeyKey(KeyEvent.ACTION_DOWN);
        idleDispatch();
        assertEquals(List.of("0@" + centre + "!"), touches);
        mikeyKey(KeyEvent.ACTION_UP);
        idleDispatch();
        assertEquals(List.of("0@" + centre + "!", "1@" + centre + "!"), touches);
    }

    @Test
    public void madClickGivesStoredCountOfTapsAndStopsOnCall() {
        // The count is stored before the sprite shows; one key press then gives 3 taps, each a
        // down and an up, so 6 log entries.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("mad_click_count_key", 3).commit();
        showSprite();
        MikeySpriteService.autoClickMode = true;
        mikeyKey(KeyEvent.ACTION_DOWN);
        mikeyKey(KeyEvent.ACTION_UP);
        idleDispatch();
        assertEquals(6, touches.size());

        // A call comes in before the series has run: it stops it.
        touches.clear();
        // Pausing the dispatch looper holds the queued series until the call broadcast has been
        // handled.
        Looper dispatch = ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").getLooper();
        shadowOf(dispatch).pause();
        MikeySpriteService.triggerClick();
        // A ringing phone state broadcast.
        Intent call = new Intent("android.intent.action.PHONE_STATE");
        call.putExtra("state", "RINGING");
        app.sendBroadcast(call);
        idle();
        // When the looper resumes, the series must inject nothing and the window must be touchable
        // again.
        shadowOf(dispatch).unPause();
        idleDispatch();
        assertEquals(0, touches.size());
        assertEquals(0, service.get().layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void stopFromPageFliesBackThenNotificationAndSilentModeClose() throws Exception {
        showSprite();
        MainFragmentActivity activity = openMain();
        // With the sprite shown, the main screen opens on page 2, the sprite page.
        assertEquals(2, ((MiViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        Button toggle = (Button) page(activity).findViewById(R.id.btn_toggle_sprite);
        assertEquals(app.getString(R.string.disable_mikey_sprite), toggle.getText().toString());
        View placeholder = page(activity).findViewById(R.id.img_fake_sprite);
        // The placeholder stays hidden while the real sprite is on screen.
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
        int[] at = new int[2];
        placeholder.getLocationOnScreen(at);
        View window = service.get().floatView;
        toggle.performClick();
        // The toggle is disabled as soon as stop is tapped.
        assertFalse(toggle.isEnabled());
        // Running the looper MOVE_DURATION + 100 ms ends the fly-back: the sprite ends at the
        // placeholder's x, its window is removed, the service stops itself and leaves the
        // foreground, and the last broadcast reports closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MikeySpriteService.MOVE_DURATION + 100));
        assertEquals(at[0], MikeySpriteService.spriteX);
        assertFalse(MikeySpriteService.isSpriteShown());
        assertFalse(windows().contains(window));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(stateBroadcasts.get(stateBroadcasts.size() - 1).getBooleanExtra("is_closing", false));
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Another 1200 ms re-enables the toggle, now labelled to enable the sprite.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(toggle.isEnabled());
        assertEquals(app.getString(R.string.enable_mikey_sprite), toggle.getText().toString());
        // Both controllers are closed and cleared so the next showSprite builds a new service and
        // tearDown does not act on destroyed ones.
        main.close();
        main = null;
        service.destroy();
        service = null;

        // The notification's close button.
        showSprite();
        // FLAG_NO_CREATE only returns an existing pending intent with request code 100 and an
        // equal intent, here the notification's close action; it returns null if none exists.
        PendingIntent close = PendingIntent.getService(app, 100, new Intent(app, MikeySpriteService.class),
                PendingIntent.FLAG_NO_CREATE);
        // Sending it only queues a start intent, which runStartedService then delivers.
        close.send();
        runStartedService();
        assertFalse(MikeySpriteService.isSpriteShown());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;

        // Turning silent mode on.
        showSprite();
        SilentSettingActivity silent = Robolectric.buildActivity(SilentSettingActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) silent.getFragmentManager().findFragmentById(R.id.layout_content);
        Preference mode = settings.findPreference(app.getString(R.string.setting_key_mode_silent_open));
        // The silent mode preference's change listener is called directly with true, and turning
        // silent mode on must close the sprite.
        mode.getOnPreferenceChangeListener().onPreferenceChange(mode, Boolean.TRUE);
        assertFalse(MikeySpriteService.isSpriteShown());
    }

    @Test
    public void spritePageShowsStateAndSetsMadClickCountWithinBounds() {
        MainFragmentActivity activity = openMain();
        ((RadioButton) activity.findViewById(R.id.tab_mikey_sprite)).performClick();
        idle();
        Button toggle = (Button) page(activity).findViewById(R.id.btn_toggle_sprite);
        assertEquals(app.getString(R.string.enable_mikey_sprite), toggle.getText().toString());
        assertEquals(View.VISIBLE, page(activity).findViewById(R.id.img_fake_sprite).getVisibility());
        ImageView background = (ImageView) page(activity).findViewById(R.id.img_anim_bg);
        // The last animation started on the background image must be the crossfade.
        List<Animation> started = shadowOf(background).getAnimations();
        assertTrue("the background crossfade started",
                started.get(started.size() - 1) instanceof DrawableCrossfadeAnimation);

        TextView madClick = (TextView) page(activity).findViewById(R.id.txt_mad_click);
        // With no count stored, the label shows a count of 10.
        assertEquals(app.getString(R.string.enable_mad_click) + "(1x10)", madClick.getText().toString());
        // Each case holds the typed text, the count shown after saving and the expected toast: 5
        // is kept, -3 clamps to 0 with the minimum toast, 20000 clamps to 10000 with the maximum
        // toast.
        String[][] cases = {
            {"5", "5", null},
            {"-3", "0", app.getString(R.string.madclick_toast_min)},
            {"20000", "10000", app.getString(R.string.madclick_toast_max)},
        };
        for (String[] c : cases) {
            madClick.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The count field is the first child of the dialog's content layout.
            EditText count = (EditText) ((RelativeLayout) ((com.xiaomi.miclick.util.AlertDialogWrapper) dialog)
                    .getContentView()).getChildAt(0);
            count.setText(c[0]);
            // Clearing toasts makes the latest toast text null unless this save shows one, which
            // matches the null of the first case.
            ShadowToast.reset();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            // Confirming saves the count and turns auto-click on.
            assertTrue(MikeySpriteService.autoClickMode);
            assertEquals(app.getString(R.string.disable_mad_click) + "(1x" + c[1] + ")", madClick.getText().toString());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A click while auto-click is on turns it off at once, without a dialog.
            madClick.performClick();
            assertFalse("on → off at once", MikeySpriteService.autoClickMode);
        }
        // Text that is not a number shows the illegal-input toast, leaves auto-click off and keeps
        // the 10000 stored by the last case.
        madClick.performClick();
        ((EditText) ((RelativeLayout) ((com.xiaomi.miclick.util.AlertDialogWrapper) ShadowDialog.getLatestDialog())
                .getContentView()).getChildAt(0)).setText("many");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.madclick_toast_illigal), ShadowToast.getTextOfLatestToast());
        assertFalse(MikeySpriteService.autoClickMode);
        assertEquals(10000, PreferenceManager.getDefaultSharedPreferences(app).getInt("mad_click_count_key", -1));
        // Cancelling the dialog also leaves auto-click off.
        madClick.performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(MikeySpriteService.autoClickMode);

        // Drains earlier activity starts so the next one read is the inner sprite settings page.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        page(activity).findViewById(R.id.txt_inner_sprite).performClick();
        assertEquals(InnerSpriteSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenHoldsSpritePageAndAsksBeforeLeavingIt() {
        showSprite();
        MainFragmentActivity activity = openMain();
        MiViewPager pager = (MiViewPager) activity.findViewById(R.id.view_pager);
        RadioButton spriteTab = (RadioButton) activity.findViewById(R.id.tab_mikey_sprite);
        // With the sprite shown, the main screen opens on the sprite page with its tab checked.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(spriteTab.isChecked());

        // Leaving the sprite page asks first; the negative button keeps the sprite, the page and
        // the checked tab.
        activity.findViewById(R.id.tab_mikey).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MikeySpriteService.isSpriteShown());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(spriteTab.isChecked());

        // The positive button closes the sprite and moves the pager to page 0.
        activity.findViewById(R.id.tab_combo).performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(MikeySpriteService.isSpriteShown());
        assertEquals(0, pager.getCurrentItem());
    }
}
