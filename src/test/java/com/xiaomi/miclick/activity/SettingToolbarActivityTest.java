/*
 * Tests the notification toolbar. The screen's switch stores toolbar_enable and posts or cancels
 * notification 99. Slots are filled through the action picker and cleared from a long-press
 * dialog. notify broadcasts carrying an action_index run that slot's action. ActionRepository
 * keeps the toolbar in a static field, so it is cleared before and after every test.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.TorchAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.AlertDialogWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: the notification toolbar, its slots and the taps on the notification. */
@RunWith(RobolectricTestRunner.class)
public class SettingToolbarActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system notification manager, used to look up posted notifications by id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Runs both before and after each test, so no test sees or leaves behind a cached toolbar.
     */
    @Before
    @After
    public void freshToolbar() {
        // the repository keeps the toolbar in a static cache; each test starts from the stored file
        ReflectionHelpers.setStaticField(ActionRepository.class, "toolbarCache", null);
    }

    @Test
    public void switchShowsOrCancelsTheToolbarAndSlotsArePickedAndCleared() {
        try (ActivityController<SettingToolbarActivity> controller =
                Robolectric.buildActivity(SettingToolbarActivity.class).setup()) {
            SettingToolbarActivity activity = controller.get();
            // Opening the screen has already posted notification 99.
            assertNotNull(notifications.getNotification(99));
            Switch toggle = (Switch) activity.findViewById(android.R.id.checkbox);
            // One click turns the toolbar off: 0 is stored, the notification is cancelled and the
            // mask shows.
            toggle.performClick();
            assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("toolbar_enable", 1));
            assertNull(notifications.getNotification(99));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.disable_mask).getVisibility());
            toggle.performClick();
            assertNotNull(notifications.getNotification(99));
            assertEquals(View.GONE, activity.findViewById(R.id.disable_mask).getVisibility());

            // the last default slot is empty; a tap picks its action
            ImageView slot = (ImageView) activity.findViewById(R.id.action_5);
            // Each slot view keeps its action in its view tag.
            assertTrue(slot.getTag() instanceof EmptyAction);
            slot.performClick();
            Intent picker = shadowOf(app).getNextStartedActivity();
            assertEquals(ActionsActivity.class.getName(), picker.getComponent().getClassName());
            // The picker is told the request comes from the toolbar.
            assertEquals("toolbar", picker.getStringExtra("request_from"));
            // A torch result is fed back in the RESULT_DATA extra without running the picker.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra("com.xiaomi.miclick.RESULT_DATA", new TorchAction(app)));
            assertTrue(slot.getTag() instanceof TorchAction);
            // The pick is also saved: the repository's toolbar holds the torch at index 5.
            assertTrue(ActionRepository.getToolbarActions(app).get(5) instanceof TorchAction);

            // a long press offers delete; delete empties the slot again
            slot.performLongClick();
            AlertDialogWrapper dialog = (AlertDialogWrapper) ShadowAlertDialog.getLatestDialog();
            // Item 0 of the long-press dialog deletes the slot's action. The view tag becomes null
            // while the store keeps an EmptyAction.
            dialog.getListView().performItemClick(null, 0, 0);
            assertNull(slot.getTag());
            assertTrue(ActionRepository.getToolbarActions(app).get(5) instanceof EmptyAction);
        }
    }

    @Test
    public void aTapOnTheNotificationRunsItsSlot() {
        // slot 5 is empty by default: the toolbar screen opens
        app.sendBroadcast(new Intent("com.miclick.action.notify").putExtra("action_index", 5));
        // The broadcast is delivered through the main looper, so idle() runs its receiver before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingToolbarActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // slot 0 holds the torch, which the tap turns on
        app.sendBroadcast(new Intent("com.miclick.action.notify").putExtra("action_index", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The torch starts ActivityProxy, and relay() shows the target it forwards to is
        // FlashlightSafeActivity.
        assertEquals(FlashlightSafeActivity.class.getName(),
                ScreenLaunch.relay().getComponent().getClassName());
    }
}
