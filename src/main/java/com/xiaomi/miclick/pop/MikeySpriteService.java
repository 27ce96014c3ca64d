/*
 * The floating sprite: an image over all apps that the headset button taps for the user. startSprite
 * shows it at a point with an ongoing notification whose close button ends it; the first time the
 * intro screen opens at its place. A finger drags it, and after FADE_DELAY untouched it fades. While
 * it is shown the receivers hand it the headset key: a tap at its centre (mad-click mode: the
 * stored count of taps), or the press and the release apart. The static members are what the
 * screens and receivers use; they act on the running instance and do nothing without one.
 */
package com.xiaomi.miclick.pop;

import android.app.Instrumentation;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.animation.AlphaImageAnimation;
import com.xiaomi.miclick.animation.PointTranslateAnimation;
import com.xiaomi.miclick.feature.TouchTask;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.ThreadManager;
import com.xiaomi.miclick.view.NotificationSpriteBar;

import java.util.Timer;
import java.util.TimerTask;

public class MikeySpriteService extends BaseSpriteService {

    /**
     * Untouched this long, the sprite fades to FADE_ALPHA.
     */
    static final long FADE_DELAY = 3000L;
    static final long FADE_DURATION = 500L;
    static final float FADE_ALPHA = 0.3f;
    /**
     * The sprite page keeps its button disabled for 1200 ms, so the flight back ends before.
     */
    static final long MOVE_DURATION = 600L;
    static final int NOTIFICATION_ID = 98;

    /**
     * Mad-click mode: one headset click gives the stored count of taps. Kept in memory only.
     */
    public static boolean autoClickMode = false;
    /**
     * Where the sprite's window is, below the status bar.
     */
    public static int spriteX;
    public static int spriteY;

    private static MikeySpriteService instance;

    Handler handler;
    ImageView spriteView;
    Animation fadeAnimation;
    private Timer timer;
    private TimerTask delayedTask;
    Instrumentation instrumentation;
    /**
     * A running series of taps goes on while this has not changed since it began.
     */
    volatile int clickGeneration;
    /**
     * Touched only on the dispatch thread: the press time that its release repeats.
     */
    private long downTime;

    /**
     * True while the sprite is on screen. Right after startSprite it is still false, until the
     * started service has added the view.
     */
    public static boolean isSpriteShown() {
        return instance != null && instance.floatView != null;
    }

    /**
     * Takes the sprite down and stops the service.
     */
    public static void closeSprite() {
        if (instance != null) {
            instance.close();
        }
    }

    public static void startSprite(Context context, int x, int y) {
        Intent intent = new Intent(context, MikeySpriteService.class);
        intent.putExtra("pos_x", x);
        intent.putExtra("pos_y", y);
        context.startService(intent);
    }

    public static void closeSprite(Context context) {
        closeSprite();
    }

    /**
     * Flies the sprite in a straight line to (x, y); the listener hears the end.
     */
    public static void animateTo(int x, int y, Animation.AnimationListener listener) {
        if (isSpriteShown()) {
            instance.cancelDelayedAction();
            instance.spriteView.setImageAlpha(0xff);
            Animation animation = new PointTranslateAnimation(new Point(spriteX, spriteY), new Point(x, y), instance);
            animation.setDuration(MOVE_DURATION);
            animation.setAnimationListener(listener);
            instance.spriteView.startAnimation(animation);
        }
    }

    /**
     * Back on the main screen the sprite shows fully again until its next fade.
     */
    public static void onMainActivityResumed() {
        if (isSpriteShown()) {
            instance.spriteView.setImageAlpha(0xff);
            instance.scheduleDelayedAction();
        }
    }

    /**
     * The sprite's centre on the screen; (0, 0) while it is not shown.
     */
    public static Point getSpriteCenter(int keyAction) {
        Point center = new Point();
        if (isSpriteShown()) {
            int[] location = new int[2];
            instance.spriteView.getLocationOnScreen(location);
            center.x = location[0] + instance.spriteView.getWidth() / 2;
            center.y = location[1] + instance.spriteView.getHeight() / 2;
        }
        return center;
    }

    /**
     * A headset click: one tap at the sprite's centre, or in mad-click mode the stored count of
     * taps.
     */
    public static void triggerClick() {
        if (isSpriteShown()) {
            int count = autoClickMode ? UserConfiguration.getInstance().getMadClickCount(instance) : 1;
            instance.click(SpriteClickTask.TAP, count);
        }
    }

    /**
     * The headset key's press and release become a press and a release at the sprite's centre,
     * so a long press holds. In mad-click mode the release gives the series of taps instead.
     */
    public static void dispatchAction(int keyAction) {
        if (isSpriteShown()) {
            if (autoClickMode) {
                if (keyAction == KeyEvent.ACTION_UP) {
                    triggerClick();
                }
            } else if (keyAction == KeyEvent.ACTION_DOWN) {
                instance.click(MotionEvent.ACTION_DOWN, 1);
            } else if (keyAction == KeyEvent.ACTION_UP) {
                instance.click(MotionEvent.ACTION_UP, 1);
            }
        }
    }

    /**
     * Ends a running series of taps (screen off, a call, a new configuration).
     */
    public static void stopMadClick() {
        if (instance != null) {
            instance.clickGeneration++;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler();
        timer = new Timer();
        instrumentation = new Instrumentation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getBooleanExtra("close", false)) {
            close();
        } else if (floatView == null) {
            showSprite(intent.getIntExtra("pos_x", spriteX), intent.getIntExtra("pos_y", spriteY));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeSprite();
        timer.cancel();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void moveTo(int x, int y) {
        super.moveTo(x, y);
        spriteX = x;
        spriteY = y;
    }

    private void showSprite(int x, int y) {
        spriteView = new ImageView(this);
        spriteView.setImageResource(R.drawable.pop_mikey_sprite);
        spriteView.setOnTouchListener(new SpriteTouchListener(this));
        fadeAnimation = new AlphaImageAnimation(1.0f, FADE_ALPHA, spriteView);
        fadeAnimation.setDuration(FADE_DURATION);
        // The image sits in a frame, the window's root, so the animations started on it run
        // inside a parent view.
        FrameLayout frame = new FrameLayout(this);
        frame.addView(spriteView);
        addFloatView(frame, x, y);
        spriteX = x;
        spriteY = y;

        Notification.Builder builder = new Notification.Builder(this);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_sprite_running);
        builder.setTicker(getString(R.string.notify_ticker_sprite));
        builder.setContent(new NotificationSpriteBar(this));
        startForeground(NOTIFICATION_ID, builder.build());

        scheduleDelayedAction();
        sendStateChanged(false);
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sprite_intro_showed", false)) {
            handler.post(new SpriteIntroLauncher(this));
        }
    }

    private void removeSprite() {
        if (floatView != null) {
            cancelDelayedAction();
            clickGeneration++;
            spriteView.clearAnimation();
            removeFloatView();
            stopForeground(true);
            sendStateChanged(true);
        }
    }

    void close() {
        removeSprite();
        stopSelf();
    }

    private void sendStateChanged(boolean closing) {
        Intent intent = new Intent("com.xiaomi.miclick.action.sprite_state_changed");
        intent.putExtra("is_closing", closing);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void scheduleDelayedAction() {
        cancelDelayedAction();
        delayedTask = new AnimationTimerTask(this);
        timer.schedule(delayedTask, FADE_DELAY);
    }

    void cancelDelayedAction() {
        if (delayedTask != null) {
            delayedTask.cancel();
            delayedTask = null;
        }
    }

    /**
     * Touches are injected on the dispatch thread (not allowed on the main one); meanwhile the
     * sprite lets them through to the app below, until SpriteClickTask makes it touchable again.
     */
    private void click(int action, int count) {
        setTouchable(false);
        ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch")
                .post(new SpriteClickTask(this, getSpriteCenter(action), action, count));
    }

    /**
     * Runs on the dispatch thread. Without the system's leave to inject into other apps the
     * touch is refused; that is only printed.
     */
    void sendTouch(int action, Point point) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        new TouchTask(instrumentation, MotionEvent.obtain(downTime, now, action, point.x, point.y, 0)).run();
    }
}
