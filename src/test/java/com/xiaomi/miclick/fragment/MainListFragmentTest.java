/*
 * Drives the main screen's gesture list page under Robolectric. Each test builds
 * MainFragmentActivity, finds the list fragment the pager holds at position 1, and acts on rows
 * that the list's own adapter builds. Positions run from the banner header at 0, through one row
 * per bound pattern, to the footer last, so with five patterns the footer sits at 6. The tests
 * cover row text and icons, opening a pattern's steps, deletion by long press, the footer's add
 * and save-as buttons, and a recreated view. The controller and list fields are rebuilt in @Before
 * and the activity is torn down in @After.
 */
package com.xiaomi.miclick.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.AddGesturesActivity;
import com.xiaomi.miclick.activity.MainFragmentActivity;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.FilePaths;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.util.AlertDialogWrapper;
import com.xiaomi.miclick.util.FileUtils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The gesture list page of the main screen (MainListFragment + ActionListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class MainListFragmentTest {
    private ActivityController<MainFragmentActivity> controller;
    private ListView list;

    @Before
    public void openMainScreen() {
        // setup() runs create, start, resume and visible, so the pager's fragments already have
        // views when the lookup below runs.
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // The tag joins the pager's view id and page position 1, which holds the list fragment.
        MainListFragment fragment = (MainListFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // getView() is only non-null once the fragment's view exists, which the full setup above
        // ensures.
        list = (ListView) fragment.getView().findViewById(R.id.gestures);
    }

    @After
    public void close() {
        // Destroying the activity after each test keeps one test's screen from carrying into the
        // next.
        controller.pause().stop().destroy();
    }

    /** Row at a list position (0 is the banner header), as the list itself builds it. */
    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row, so assertions see only that
        // position's bindings and never a recycled view.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachPatternAndOpensItsSteps() {
        // the selected combo "Everyday" binds 1..5 clicks; header + 5 rows + footer
        assertEquals(7, list.getAdapter().getCount());
        // Position 1 is the first pattern, one click, because the header takes position 0.
        View first = row(1);
        assertEquals("1 click", text(first, R.id.gesture_text));
        assertEquals("Play / pause", text(first, R.id.gesture_desc));
        // getCreatedFromResId checks which resource the drawable came from, whatever its pixels
        // are.
        assertEquals(R.drawable.dot1, shadowOf(((ImageView) first.findViewById(R.id.count_icon))
                .getDrawable()).getCreatedFromResId());
        // Every pattern row but the last shows its divider; position 5, the last before the
        // footer, must be INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.divider).getVisibility());
        assertEquals(View.INVISIBLE, row(5).findViewById(R.id.divider).getVisibility());

        // Clicking the four-click row must start TasksActivity with a PressEvent whose type is
        // that count, 4.
        list.performItemClick(row(4), 4, list.getAdapter().getItemId(4));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TasksActivity.class.getName(), next.getComponent().getClassName());
        PressEvent event = next.getParcelableExtra("com.xiaomi.miclick.ARGUMENTS_ONE");
        assertEquals(4, event.type);
    }

    @Test
    public void longPressDeletesThePattern() {
        // the banner header and the footer have no pattern behind them
        for (int position : new int[] {0, 6}) {
            // A long click on header 0 or footer 6 must return false, so the event is not consumed
            // and no dialog opens.
            assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, row(position), position, 0));
        }
        View row = row(2);
        // Position 2 is the two-click pattern; its long press shows a list dialog with Delete as
        // the first item.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 2, list.getAdapter().getItemId(2));
        AlertDialogWrapper dialog = (AlertDialogWrapper) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        assertEquals("Delete", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        // Idling the main looper runs work the delete posted, so the stored map and the adapter
        // are both updated before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Key 2 must be gone from the stored map, the count drops from 7 to 6, and position 2 now
        // shows the three-click row.
        assertFalse(ActionRepository.loadActionMap(RuntimeEnvironment.getApplication()).containsKey(2));
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("3 clicks", text(row(2), R.id.gesture_text));
    }

    @Test
    public void footerAddOpensThePatternPickerWithThePatternsInUse() {
        // Position 6 is the footer; its add icon must open AddGesturesActivity with the counts
        // already bound.
        list.getAdapter().getView(6, null, list).findViewById(R.id.add_icon).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AddGesturesActivity.class.getName(), next.getComponent().getClassName());
        // ArrayList equality also compares order, so the counts must arrive ascending, 1 to 5.
        assertEquals(new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5)),
                next.getIntegerArrayListExtra("extra_press_count"));
    }

    @Test
    public void aViewMadeAgainListsThePatternsAgain() {
        FragmentManager manager = controller.get().getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // Detaching destroys the fragment's view but keeps the instance; attaching builds a new
        // view, which must be filled again.
        manager.beginTransaction().detach(fragment).commit();
        // executePendingTransactions runs each commit at once instead of on a later looper pass.
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();
        // The old list belongs to the destroyed view, so the field is pointed at the new one
        // before the footer test reuses it.
        list = (ListView) fragment.getView().findViewById(R.id.gestures);
        assertEquals(7, list.getAdapter().getCount());
        footerAddOpensThePatternPickerWithThePatternsInUse();
    }

    @Test
    public void footerSavesTheMapAsANewCombo() throws Exception {
        // The count before saving lets the check below expect exactly one more combo.
        int before = ComboStore.loadCombos(RuntimeEnvironment.getApplication()).size();
        list.getAdapter().getView(6, null, list).findViewById(R.id.combo_saveas_button).performClick();
        AlertDialogWrapper dialog = (AlertDialogWrapper) ShadowDialog.getLatestDialog();
        View form = dialog.getCustomView();
        ((EditText) form.findViewById(R.id.combo_saveas_title_edit)).setText(" Commute ");
        ((EditText) form.findViewById(R.id.combo_saveas_desc_edit)).setText("Music");
        // The title was typed with spaces around it; the search below expects it stored trimmed,
        // as Commute.
        dialog.getButton(AlertDialogWrapper.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<Long, Combo> combos = ComboStore.loadCombos(RuntimeEnvironment.getApplication());
        assertEquals(before + 1, combos.size());
        Combo saved = null;
        for (Combo combo : combos.values()) {
            if ("Commute".equals(combo.name)) {
                saved = combo;
            }
        }
        assertNotNull(saved);
        assertEquals("Music", saved.desc);
        // No speed is entered in the form, so the 500 must come from the save itself.
        assertEquals(500, saved.speed);
        // Only the key sets are compared: the new combo must bind the same click counts as the
        // current map.
        assertEquals(ActionRepository.loadActionMap(RuntimeEnvironment.getApplication()).keySet(),
                saved.actions.keySet());
        assertFalse(dialog.isShowing());
        // the main screen moves to the combo page
        assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());

        // a combo file that can't be read is kept, not saved over
        String path = FilePaths.getComboPath(RuntimeEnvironment.getApplication());
        // The file is overwritten with text that cannot be parsed, and then the same save dialog
        // is confirmed again.
        FileUtils.writeFile("{broken", path, false);
        list.getAdapter().getView(6, null, list).findViewById(R.id.combo_saveas_button).performClick();
        ((AlertDialogWrapper) ShadowDialog.getLatestDialog()).getButton(AlertDialogWrapper.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // readStream reads the whole file, so any byte written by the second save would fail this
        // check.
        assertEquals("{broken", FileUtils.readStream(new FileInputStream(path)));
    }
}
