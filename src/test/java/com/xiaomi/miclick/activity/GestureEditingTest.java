/*
 * Tests the path from choosing an unused press pattern to editing its step list. The action picker
 * is played in-process: pick() takes the intent the screen asked for, runs ActionsActivity on it,
 * and feeds the picker's result back through receiveResult. After each edit the steps are read
 * back from ActionRepository's stored map, so the assertions check saved state and not only what
 * the list shows. Steps can also be built and stored directly, as the deletion test does before
 * opening TasksActivity.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PressEventFactory;
import com.xiaomi.miclick.util.AlertDialogWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Adding a gesture and editing its steps: AddGesturesActivity, TasksActivity, ToolboxPanel. */
@RunWith(RobolectricTestRunner.class)
public class GestureEditingTest {
    /**
     * Prefix of the action class names. Step labels equal these full class names, as the label
     * assertions show.
     */
    private static final String PKG = "com.xiaomi.miclick.core.action.";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the row view from the adapter and fires the item click with the adapter's id, as a
     * tap would. The row never has to be attached to the list.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the picker a screen asked for, picks there, and sends the result back as the OS does. */
    private static ShadowActivity.IntentForResult pick(Activity from, int page, String title) {
        // If the screen started nothing for a result, asked is null and the next line fails.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        ActionsActivity actions = Robolectric.buildActivity(ActionsActivity.class, asked.intent).setup().get();
        // ActionPickerTest.pick chooses the entry with this title on the given page of the picker.
        ActionPickerTest.pick(actions, page, title);
        assertTrue(actions.isFinishing());
        // Hands the picker's result code and data to the asking screen, keyed by the intent it
        // asked with so that its request code matches.
        shadowOf(from).receiveResult(asked.intent, shadowOf(actions).getResultCode(),
                shadowOf(actions).getResultIntent());
        return asked;
    }

    private Action catalogue(String name) {
        // Returns the catalogue's action for the named class, used to build step groups without
        // the picker.
        return ActionRepository.getSupportAction(app, PKG + name);
    }

    private GroupAction steps(int type) {
        // Reads the stored map from press type to step group and casts the entry; a type with no
        // entry gives null.
        return (GroupAction) ActionRepository.loadActionMap(app).get(type);
    }

    private TasksActivity openSteps(int type) {
        // The press event travels in the extra that TasksActivity reads as its first argument.
        Intent intent = new Intent(app, TasksActivity.class)
                .putExtra("com.xiaomi.miclick.ARGUMENTS_ONE", PressEventFactory.createPressEvent(type));
        return Robolectric.buildActivity(TasksActivity.class, intent).setup().get();
    }

    @Test
    public void addGestureOffersOnlyUnusedPatterns() {
        Intent intent = new Intent(app, AddGesturesActivity.class)
                .putExtra("extra_press_count", new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5)));
        AddGesturesActivity add = Robolectric.buildActivity(AddGesturesActivity.class, intent).setup().get();
        ListView list = (ListView) add.findViewById(R.id.gestures);
        // The adapter lists 11 patterns. Index 1 is 2 clicks, index 5 leads to type 6, and index
        // 10 is long press.
        assertEquals(11, list.getAdapter().getCount());
        View used = list.getAdapter().getView(1, null, list);
        assertEquals("2 clicks", text(used, R.id.gesture_title));
        // A used pattern's row is painted with the main top background colour.
        assertEquals(app.getResources().getColor(R.color.main_top_background),
                ((ColorDrawable) used.getBackground()).getColor());
        // the highlighted row, recycled for an unused pattern, is highlighted no more
        assertNull(list.getAdapter().getView(6, used, list).getBackground());
        View longPress = list.getAdapter().getView(10, null, list);
        assertEquals("Long press", text(longPress, R.id.gesture_title));
        // The long-press row carries a visible disable mask.
        assertEquals(View.VISIBLE, longPress.findViewById(R.id.disable_mask).getVisibility());

        // Tapping a pattern already in use starts nothing.
        click(list, 1);
        assertNull(shadowOf(add).getNextStartedActivity());
        // Tapping the long-press row shows a dialog and leaves the screen open.
        click(list, 10);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(add.isFinishing());

        // Index 5 is unused, so the tap opens TasksActivity for type 6 with extra_from_add set,
        // and the add screen finishes.
        click(list, 5);
        Intent steps = shadowOf(add).getNextStartedActivity();
        assertEquals(TasksActivity.class.getName(), steps.getComponent().getClassName());
        assertEquals(6, ((PressEvent) steps.getParcelableExtra("com.xiaomi.miclick.ARGUMENTS_ONE")).type);
        assertTrue(steps.getBooleanExtra("extra_from_add", false));
        assertTrue(add.isFinishing());
    }

    @Test
    public void stepsAreAddedReplacedAndSaved() {
        Intent fromAdd = new Intent(app, TasksActivity.class)
                .putExtra("com.xiaomi.miclick.ARGUMENTS_ONE", PressEventFactory.createPressEvent(6))
                .putExtra("extra_from_add", true);
        // Coming from the add screen, TasksActivity asks the picker for a result at once, so
        // pick() can answer it with no tap.
        TasksActivity tasks = Robolectric.buildActivity(TasksActivity.class, fromAdd).setup().get();
        assertEquals("6 clicks", ((TextView) tasks.findViewById(R.id.gesture_text)).getText().toString());
        pick(tasks, 0, "Torch");                           // the picker opened at once
        assertEquals(PKG + "TorchAction", steps(6).getAction(0).getLabel());
        ListView list = (ListView) tasks.findViewById(R.id.task_list);
        assertEquals("Step one: Torch", text(list.getAdapter().getView(0, null, list), R.id.task_title));
        // The hint is visible while the steps are plain actions. Once a toolbox is step zero it is
        // gone, as the toolbox test checks.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.txt_hint).getVisibility());

        // Row 1, after the single step, carries the add icon, which asks for a new step stored at
        // index 1.
        list.getAdapter().getView(1, null, list).findViewById(R.id.add_icon).performClick();
        pick(tasks, 0, "Clean memory");
        assertEquals(2, steps(6).size());
        assertEquals(PKG + "ClearMemoryAction", steps(6).getAction(1).getLabel());

        click(list, 0);                                     // replace step 1
        pick(tasks, 0, "Scan a QR code");
        // After replacing step 0 there is only one step left: the Clean memory step at index 1 is
        // gone as well.
        assertEquals(1, steps(6).size());
        assertEquals(PKG + "QrcodeAction", steps(6).getAction(0).getLabel());
        tasks.finish();
        // Finishing leaves 4096 as the screen's result code.
        assertEquals(4096, shadowOf(tasks).getResultCode());
    }

    @Test
    public void deletingAStepDropsTheStepsThatDependedOnIt() {
        // Four steps, photo, screenshot, share and mute, are built directly and stored under type
        // 7.
        GroupAction group = new GroupAction(app);
        group.setAction(0, catalogue("CapturePhotoAction"));
        group.setAction(1, catalogue("ScreenShotAction"));
        group.setAction(2, catalogue("WeChatFriendShareAction"));
        group.setAction(3, catalogue("MuteAction"));
        ActionRepository.putAction(app, 7, group);
        TasksActivity tasks = openSteps(7);
        ListView list = (ListView) tasks.findViewById(R.id.task_list);

        // the share still follows a photo step: it stays
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ListView items = ((AlertDialogWrapper) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        // Deleting step 1, the screenshot, through item 0 of the long-press dialog keeps the other
        // three steps in order.
        assertEquals(Arrays.asList(PKG + "CapturePhotoAction", PKG + "WeChatFriendShareAction",
                PKG + "MuteAction"), labels(steps(7)));

        // with the photo gone the share has nothing to send and goes too; Mute needs nothing
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialogWrapper) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // With the photo deleted, only Mute is stored.
        assertEquals(Arrays.asList(PKG + "MuteAction"), labels(steps(7)));
        // The adapter shows one extra row beyond the remaining step.
        assertEquals(1, list.getAdapter().getCount() - 1);

        // Deleting the last step removes type 7 from the map rather than storing an empty group.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialogWrapper) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertFalse(ActionRepository.loadActionMap(app).containsKey(7));
    }

    /**
     * Collects each step's label in step order, for list comparison.
     */
    private static java.util.List<String> labels(GroupAction group) {
        java.util.List<String> labels = new ArrayList<>();
        for (Action action : group.getActions()) {
            labels.add(action.getLabel());
        }
        return labels;
    }

    @Test
    public void toolboxBecomesStepZeroWithFourEditableSlots() {
        TasksActivity tasks = openSteps(1);                 // 1 click: Play / pause
        ListView list = (ListView) tasks.findViewById(R.id.task_list);
        // A tap on row 0, the existing step, asks the picker to replace it.
        click(list, 0);
        pick(tasks, 0, "Toolbox");
        GroupAction group = steps(1);
        // Picking the toolbox leaves a single step, a ToolboxAction. This first toolbox starts
        // with preset slots: torch at 0 and audio recorder at 3.
        assertEquals(1, group.size());
        ToolboxAction toolbox = (ToolboxAction) group.getAction(0);
        assertEquals(PKG + "TorchAction", toolbox.getAction(0).getLabel());
        assertEquals(PKG + "AudioRecorderAction", toolbox.getAction(3).getLabel());
        assertEquals(View.GONE, tasks.findViewById(R.id.txt_hint).getVisibility());

        ViewGroup grid = (ViewGroup) tasks.findViewById(R.id.toolbox_inner);
        grid.getChildAt(2).performClick();                  // slot 2 (QR code)
        ShadowActivity.IntentForResult asked = pick(tasks, 0, "Ring / vibrate");
        // Slot edits ask with request code 10002 and set request_from to toolbox.
        assertEquals(10002, asked.requestCode);
        assertEquals("toolbox", asked.intent.getStringExtra("request_from"));
        // The group is read again from the store to see the saved slot.
        toolbox = (ToolboxAction) steps(1).getAction(0);
        assertEquals(PKG + "MuteAction", toolbox.getAction(2).getLabel());

        grid = (ViewGroup) tasks.findViewById(R.id.toolbox_inner);
        grid.getChildAt(0).performLongClick();              // empty slot 0
        ((AlertDialogWrapper) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the slot's long-press dialog stores an EmptyAction in slot 0, and the slot
        // shows the plus drawable again.
        assertTrue(((ToolboxAction) steps(1).getAction(0)).getAction(0) instanceof EmptyAction);
        assertEquals(R.drawable.toolbox_plus, shadowOf(((ImageView) grid.getChildAt(0)).getDrawable())
                .getCreatedFromResId());

        // a second toolbox, on another pattern, starts with four empty slots
        TasksActivity other = openSteps(2);
        click((ListView) other.findViewById(R.id.task_list), 0);
        pick(other, 0, "Toolbox");
        // Unlike the type 1 toolbox, the one on type 2 has an EmptyAction in all four slots.
        ToolboxAction second = (ToolboxAction) steps(2).getAction(0);
        for (int i = 0; i < 4; i++) {
            assertTrue(second.getAction(i) instanceof EmptyAction);
        }
        // Runs any work still posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
