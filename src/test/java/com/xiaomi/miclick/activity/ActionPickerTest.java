/*
 * Drives ActionsActivity as a user would. Each test opens it with a press event, the group being
 * edited, the index the new step goes to and the caller's name, then finds rows by their visible
 * title and taps them. Rows are checked for the disable mask that marks actions which cannot
 * follow the steps already in the group. The result intent is read for the picked action after a
 * plain tap, a list dialog, or a form whose contact field is filled from another screen.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PressEventFactory;
import com.xiaomi.miclick.util.AlertDialogWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** The action picker: ActionsActivity, GroupPagerAdapter, ActionListFragment, ActionAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ActionPickerTest {
    /**
     * Actions are labelled with their full class name, so PKG plus a simple name both builds
     * actions and checks the picked label.
     */
    private static final String PKG = "com.xiaomi.miclick.core.action.";
    private final Context app = RuntimeEnvironment.getApplication();

    /** The list of one group page (the fragment manager wraps it in a frame). */
    static ListView page(ActionsActivity actions, int page) {
        // Page fragments carry the tag android:switcher:<pager id>:<position>, so a page is found
        // by its position.
        return (ListView) ((ViewGroup) actions.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_actions + ":" + page).getView()).getChildAt(0);
    }

    /** Row of the action with this title on a page. */
    static View row(ActionsActivity actions, int page, String title) {
        ListView list = page(actions, page);
        // Builds a fresh row through getView with no view to reuse, so its mask reflects the
        // adapter's state now. When no row matches, an AssertionError naming the page fails the
        // test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((Action) list.getAdapter().getItem(i)).getDescription())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(title + " not on page " + page);
    }

    /** Taps the action with this title, as a user would. */
    static void pick(ActionsActivity actions, int page, String title) {
        ListView list = page(actions, page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((Action) list.getAdapter().getItem(i)).getDescription())) {
                // Passes the position as both position and id, which calls the list's item click
                // listener as a tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(title + " not on page " + page);
    }

    private ActionsActivity open(PressEvent event, GroupAction target, int index, String from) {
        Intent intent = new Intent(app, ActionsActivity.class).putExtra("press_event", event)
                .putExtra("target_action", target).putExtra("index", index).putExtra("request_from", from);
        // setup runs the activity from create through resume, so its pages and lists exist when
        // this returns.
        return Robolectric.buildActivity(ActionsActivity.class, intent).setup().get();
    }

    private GroupAction group(String... names) {
        GroupAction group = new GroupAction(app);
        for (String name : names) {
            // Each action is appended at index size(), so the names give the steps in order.
            group.setAction(group.size(), ActionRepository.getSupportAction(app, PKG + name));
        }
        return group;
    }

    private static boolean masked(View row) {
        return row.findViewById(R.id.disable_mask).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabsAndPagesGoTogether() {
        ActionsActivity actions = open(PressEventFactory.createPressEvent(3), group(), 0, "tasks");
        assertEquals("3 clicks", ((TextView) actions.findViewById(R.id.gesture_text)).getText().toString());
        RadioGroup tabs = (RadioGroup) actions.findViewById(R.id.ll_radio_group);
        ViewPager pager = (ViewPager) actions.findViewById(R.id.pager_actions);
        // There is one tab per page, so the radio group and the pager's adapter must have the same
        // count.
        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
        assertEquals("Apps", ((RadioButton) tabs.getChildAt(1)).getText().toString());

        // The sync is checked both ways: a tab click moves the pager, and moving the pager checks
        // the matching tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        row(actions, 2, "Volume key");                      // the keys are on the third page
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
        row(actions, 1, "Open an app");
    }

    @Test
    public void actionsThatCannotFollowAreDisabled() {
        // from the notification toolbar: no toolbox
        ActionsActivity toolbar = open(new PressEvent(999), group(), 0, "toolbar");
        assertEquals("Notification toolbar",
                ((TextView) toolbar.findViewById(R.id.gesture_text)).getText().toString());
        assertTrue(masked(row(toolbar, 0, "Toolbox")));
        assertFalse(masked(row(toolbar, 0, "Torch")));
        // Tapping a masked row must not pick it, so the activity stays open.
        pick(toolbar, 0, "Toolbox");
        assertFalse(toolbar.isFinishing());
        // a share needs a photo before it
        assertTrue(masked(row(toolbar, 1, "Share to WeChat")));

        // after Torch: Torch again, and what Torch excludes, are off; a share is still off
        ActionsActivity afterTorch = open(PressEventFactory.createPressEvent(3), group("TorchAction"),
                1, "tasks");
        assertTrue(masked(row(afterTorch, 0, "Torch")));
        assertTrue(masked(row(afterTorch, 0, "Scan a QR code")));
        assertFalse(masked(row(afterTorch, 0, "Toolbox")));
        assertTrue(masked(row(afterTorch, 1, "Share to WeChat")));

        // after a photo: the share is on
        ActionsActivity afterPhoto = open(PressEventFactory.createPressEvent(3),
                group("CapturePhotoAction"), 1, "tasks");
        assertFalse(masked(row(afterPhoto, 1, "Share to WeChat")));

        // a media key needs the headset-key mode, which this phone lacks
        assertTrue(masked(row(afterPhoto, 2, "Play / pause")));
        // A masked media key answers a tap with an alert dialog rather than closing the picker.
        pick(afterPhoto, 2, "Play / pause");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(afterPhoto.isFinishing());
    }

    @Test
    public void pickWithAListDialogReturnsTheChoice() {
        ActionsActivity actions = open(PressEventFactory.createPressEvent(3), group(), 0, "tasks");
        pick(actions, 1, "Search");
        // Search opens a list dialog of three engines. Choosing row 1 returns a SearchAction whose
        // first param is that position, 1.
        AlertDialogWrapper dialog = (AlertDialogWrapper) ShadowDialog.getLatestDialog();
        ListView engines = dialog.getListView();
        assertEquals(3, engines.getAdapter().getCount());
        View taobao = engines.getAdapter().getView(1, null, engines);
        assertEquals("Taobao", ((TextView) taobao.findViewById(R.id.application_name)).getText().toString());
        engines.performItemClick(taobao, 1, 1);

        assertTrue(actions.isFinishing());
        // The picked action comes back serialized in the RESULT_DATA extra, together with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(actions).getResultCode());
        Action picked = (Action) shadowOf(actions).getResultIntent()
                .getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
        assertEquals(PKG + "SearchAction", picked.getLabel());
        assertEquals("1", picked.getParams()[0]);
    }

    @Test
    public void cameraActionOnAOneCameraPhoneReturnsWithoutADialog() {
        // With exactly one camera registered there is no camera to choose, so Silent photo is
        // returned at once.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActionsActivity actions = open(PressEventFactory.createPressEvent(3), group(), 0, "tasks");
        pick(actions, 0, "Silent photo");

        assertTrue(actions.isFinishing());
        Action picked = (Action) shadowOf(actions).getResultIntent()
                .getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
        assertEquals(PKG + "CapturePhotoInstantAction", picked.getLabel());
    }

    /** One picked contact, as the contacts provider answers. */
    static class ContactCursor extends BaseCursor {
        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public String getString(int column) {
            return "555 0100";
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void pickWithAFormTakesResultsOfTheScreensItOpens() {
        ActionsActivity actions = open(PressEventFactory.createPressEvent(3), group(), 0, "tasks");
        pick(actions, 1, "Call");
        AlertDialogWrapper dialog = (AlertDialogWrapper) ShadowDialog.getLatestDialog();
        // The contact icon starts a pick for result. The answer below gives a data URI whose
        // cursor is ContactCursor.
        dialog.getCustomView().findViewById(R.id.contact_icon).performClick();
        ShadowActivity.IntentForResult contacts = shadowOf(actions).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, contacts.intent.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/data/phones/7");
        shadowOf(app.getContentResolver()).setCursor(contact, new ContactCursor());
        shadowOf(actions).receiveResult(contacts.intent, Activity.RESULT_OK, new Intent().setData(contact));
        EditText number = (EditText) dialog.getCustomView().findViewById(R.id.phone_number);
        // The number read as 555 0100 lands in the field without its space.
        assertEquals("5550100", number.getText().toString());

        dialog.getButton(AlertDialogWrapper.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button queued, before the finish is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions.isFinishing());
        Action picked = (Action) shadowOf(actions).getResultIntent()
                .getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
        assertEquals(PKG + "CallAction", picked.getLabel());
        assertEquals("5550100", picked.getParams()[0]);
    }
}
