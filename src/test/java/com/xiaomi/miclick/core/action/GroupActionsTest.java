/*
 * Robolectric tests for chains of actions and for the two places that hold action slots. The first
 * test runs a screenshot, mute and share chain. Its later steps wait until the screenshot's file
 * observer reports a closed file; then the mute flips the ringer and the share intent carries that
 * file. The second sends the notification toolbar broadcast for a filled and an empty slot index.
 * The third drives TasksActivity to fill a toolbox slot from the picker and empty another from a
 * long-press menu, reading each change back from ActionRepository.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.FileObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.activity.SettingToolbarActivity;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.core.ActionRunner;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEventFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** A group runs its steps in order and hands a step's file on; the toolbox and the notification toolbar run their slots. */
@RunWith(RobolectricTestRunner.class)
public class GroupActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stepsWaitForTheScreenshotAndItsFileReachesTheShare() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts at normal, so any change by the mute step shows, and its absence
        // before the file appears is meaningful.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots");
        // The Screenshots folder under DCIM has to exist before the run; the new screenshot is
        // written there later.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        ScreenShotAction shot = new ScreenShotAction(app);
        ActionRunner.run(shot, new MuteAction(app), new WeChatFriendShareAction(app));
        assertEquals("android.intent.action.CAPTURE_SCREENSHOT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("mute waits for the screenshot", AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        File file = new File(dir, "Screenshot_1.png");
        // The file is written and closed before the observer event, so it exists with content when
        // the chain goes on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        ((FileObserver) ReflectionHelpers.getField(shot, "observer")).onEvent(FileObserver.CLOSE_WRITE, file.getName());
        ActionRunner.drain();
        // Once the screenshot finished, mute moved the ringer from normal to vibrate.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        Intent share = ActionRunner.relayed();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        // The share's stream is the screenshot's file URI, so the first step's file reached the
        // third step.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void toolbarButtonRunsItsSlotOrOpensTheSettingForAnEmptyOne() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on; running slot 2 is expected to switch it off.
        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent("com.miclick.action.notify").putExtra("action_index", 2));
        ActionRunner.drain();
        assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());

        // Slot 5 holds no action, so the toolbar opens its setting screen and passes the index on
        // as notification_index.
        app.sendBroadcast(new Intent("com.miclick.action.notify").putExtra("action_index", 5));
        ActionRunner.drain();
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingToolbarActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(5, setting.getIntExtra("notification_index", -1));
    }

    @Test
    public void toolboxSlotsAreFilledFromThePickerAndEmptiedByDelete() {
        // Press 3 is saved as a group whose only step is a toolbox filled with the default toolbox
        // actions, and TasksActivity is opened for that press.
        ToolboxAction toolbox = new ToolboxAction(app);
        toolbox.setActions(ActionRepository.loadDefaultToolboxActions(app));
        GroupAction press = new GroupAction(app);
        press.setActions(new ArrayList<Action>(Arrays.asList((Action) toolbox)));
        ActionRepository.putAction(app, 3, press);

        try (ActivityController<TasksActivity> controller = Robolectric.buildActivity(TasksActivity.class,
                new Intent(app, TasksActivity.class).putExtra("com.xiaomi.miclick.ARGUMENTS_ONE",
                        PressEventFactory.createPressEvent(3))).setup()) {
            GridLayout grid = (GridLayout) controller.get().findViewById(R.id.toolbox_inner);
            // Slot 1 shows an icon before it is replaced.
            assertTrue(((ImageView) grid.getChildAt(1)).getDrawable() != null);
            grid.getChildAt(1).performClick();
            ShadowActivity tasks = shadowOf(controller.get());
            ShadowActivity.IntentForResult pick = tasks.getNextStartedActivityForResult();
            assertEquals(ActionsActivity.class.getName(), pick.intent.getComponent().getClassName());
            assertEquals(10001, pick.requestCode);
            // Returning RESULT_OK with a MuteAction in the result extra is expected to put it in
            // slot 1 and save the press through ActionRepository.
            tasks.receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.xiaomi.miclick.RESULT_DATA", new MuteAction(app)));
            ToolboxAction saved = (ToolboxAction) ((GroupAction) ActionRepository.getAction(app, 3)).getAction(0);
            assertTrue(saved.getAction(1) instanceof MuteAction);
            // The toolbox keeps four slots: the pick replaces slot 1 rather than inserting.
            assertEquals(4, saved.size());

            grid = (GridLayout) controller.get().findViewById(R.id.toolbox_inner);
            // Long-pressing slot 0 opens its menu; item 0 of the menu list empties the slot to an
            // EmptyAction.
            grid.getChildAt(0).performLongClick();
            com.xiaomi.miclick.util.AlertDialogWrapper menu =
                    (com.xiaomi.miclick.util.AlertDialogWrapper) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            menu.getListView().performItemClick(null, 0, 0);
            assertTrue(((ToolboxAction) ((GroupAction) ActionRepository.getAction(app, 3)).getAction(0))
                    .getAction(0) instanceof EmptyAction);
        }
    }
}
