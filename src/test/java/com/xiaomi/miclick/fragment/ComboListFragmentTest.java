/*
 * Robolectric tests for the combo list on page 0 of MainFragmentActivity, checking the list
 * against what ComboStore holds after taps, long presses and dialog buttons. Helpers open the
 * activity, lay out the ListView so its cards exist, add user combos through ComboStore, and drive
 * the long-press menu and the dialogs it opens. The list always shows one more row than
 * ComboStore.loadCombos returns. ids() reads the store's key order, in which preset 0 comes first
 * and the newest user combo last. Each test sets the welcome preference first, and tearDown closes
 * the activity if one was opened.
 */
package com.xiaomi.miclick.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.MainFragmentActivity;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.view.MiViewPager;

import java.util.ArrayList;
import java.util.List;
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

/** The combo page (page 0 of the main screen): list, select, save, edit and delete combos. */
@RunWith(RobolectricTestRunner.class)
public class ComboListFragmentTest {
    private Context app;
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks the welcome as shown so that opening the activity goes straight to the main pages.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("welcom_had_showed", true).commit();
    }

    @After
    public void tearDown() {
        // Tests that never call open leave controller null.
        if (controller != null) {
            controller.close();
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.main_combo_list);
    }

    private View card(int position) {
        ListView list = list();
        // A ListView creates its child views only during layout, so it is measured and laid out at
        // 480 by 4000 pixels, tall enough that the cards used here are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible position, so the adapter position is shifted
        // by it before the lookup.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private int page() {
        return ((MiViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private List<Long> ids() {
        return new ArrayList<Long>(ComboStore.loadCombos(app).keySet());
    }

    /** A user combo whose four press types all run the first action of preset 0. */
    private Long addUserCombo(String name, int speed) {
        // Takes the first action of preset 0, in the iteration order of its action map.
        Action action = ComboStore.loadCombos(app).get(0L).actions.values().iterator().next();
        Combo combo = new Combo();
        combo.name = name;
        combo.desc = "mine";
        combo.speed = speed;
        combo.actions = new ActionMap();
        // Press types 1, 2, 3 and 5 get the action; type 4 stays unset.
        for (int type : new int[] {1, 2, 3, 5}) {
            combo.actions.put(type, action);
        }
        try {
            Thread.sleep(2); // the key is the time in ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ComboStore.addCombo(app, combo);
        idle();
        List<Long> ids = ids();
        // The new combo has the latest time key, so it is last in the store's order and its id is
        // returned.
        return ids.get(ids.size() - 1);
    }

    private void longPress(int position) {
        ListView list = list();
        // Calls the long-click listener directly; it must return true, meaning it took the press
        // and showed its menu.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, card(position), position, position));
    }

    /** Taps an item of the long-press menu (0 edit, 1 delete). */
    private void chooseMenuItem(int item) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Clicks the menu row by position alone; no row view is passed.
        items.performItemClick(null, item, item);
        idle();
    }

    @Test
    public void listsPresetsThenUserCombosAsCards() {
        Long id = addUserCombo("Four", 150);
        open();
        Map<Long, Combo> combos = ComboStore.loadCombos(app);
        assertEquals(combos.size() + 1, list().getCount());

        View preset = card(0);
        assertEquals(combos.get(0L).name, ((TextView) preset.findViewById(R.id.combo_title)).getText().toString());
        assertEquals(View.VISIBLE, preset.findViewById(R.id.combo_selected_view).getVisibility());

        int last = combos.size() - 1;
        assertEquals(id, ids().get(last));
        View mine = card(last);
        assertEquals("Four", ((TextView) mine.findViewById(R.id.combo_title)).getText().toString());
        assertEquals("mine", ((TextView) mine.findViewById(R.id.combo_details)).getText().toString());
        // Speed 150 is shown as fast.
        assertEquals("Speed: fast", ((TextView) mine.findViewById(R.id.speed_desc)).getText().toString());
        ImageView third = (ImageView) mine.findViewById(R.id.combo_action_icon_3);
        // The third icon slot shows the drawable for press type 3.
        assertEquals(R.drawable.combo_action_3, shadowOf(third.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.combo_ellipsis).getVisibility());
        // Preset 0 is still selected, so the user card's marker is invisible.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.combo_selected_view).getVisibility());
        assertTrue(mine.findViewById(R.id.combo_item).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void tapSelectsComboItsSpeedAndMapThenShowsGestureList() {
        open();
        activity.findViewById(R.id.tab_combo).performClick();
        idle();
        assertEquals(0, page());
        List<Long> ids = ids();
        Combo combo = ComboStore.loadCombos(app).get(ids.get(1));
        // The seekbar speed is set to 123 first, so the check below proves the tap replaced it
        // with the combo's speed.
        UserConfiguration.getInstance().setSeekbarClickSpeed(app, 123);

        // Tapping the second row selects that combo, copies its speed and its action map into the
        // current settings, and switches the pager to page 1.
        list().performItemClick(card(1), 1, 1);
        idle();

        assertEquals(ids.get(1).toString(), ComboStore.getSelectedCombo(app));
        assertEquals(View.VISIBLE, card(1).findViewById(R.id.combo_selected_view).getVisibility());
        assertEquals(View.INVISIBLE, card(0).findViewById(R.id.combo_selected_view).getVisibility());
        assertEquals(combo.speed, UserConfiguration.getInstance().getSeekbarClickSpeed(app));
        // Only the gesture keys are compared, not the actions themselves.
        assertEquals(combo.actions.keySet(), ActionRepository.loadActionMap(app).keySet());
        assertEquals(1, page());
    }

    @Test
    public void comboSavedFromGestureListIsSelected() {
        open();
        // Save-as is started from the gesture list; afterwards the new combo is selected and the
        // pager returns to page 0.
        activity.findViewById(R.id.combo_saveas_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.combo_saveas_title_edit)).setText("Walk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<Long> ids = ids();
        Long added = ids.get(ids.size() - 1);
        assertEquals("Walk", ComboStore.loadCombos(app).get(added).name);
        assertEquals(added.toString(), ComboStore.getSelectedCombo(app));
        assertEquals(View.VISIBLE, card(ids.size() - 1).findViewById(R.id.combo_selected_view).getVisibility());
        assertEquals(0, page());
    }

    @Test
    public void editKeepsNameWhenEmptiedAndPresetsCannotBeEdited() {
        Long id = addUserCombo("Four", 500);
        open();
        ListView list = list();
        // A long press on the preset in row 0 returns false, so no menu opens.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, card(0), 0, 0));

        int position = ids().indexOf(id);
        longPress(position);
        chooseMenuItem(0);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText title = (EditText) edit.findViewById(R.id.combo_saveas_title_edit);
        assertEquals("Four", title.getText().toString());
        // A title of only spaces counts as empty and is saved as the combo_saveas_name_empty
        // string, while the description is saved as typed.
        title.setText("   ");
        ((EditText) edit.findViewById(R.id.combo_saveas_desc_edit)).setText("new desc");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Combo saved = ComboStore.loadCombos(app).get(id);
        assertEquals(app.getString(R.string.combo_saveas_name_empty), saved.name);
        assertEquals("new desc", saved.desc);
        assertEquals(saved.name, ((TextView) card(position).findViewById(R.id.combo_title)).getText().toString());
    }

    @Test
    public void deletingSelectedComboSelectsFirstOtherwiseListReloads() {
        open();
        // ComboStore.addCombo selects each combo it adds, so the later one, Chosen, ends up
        // selected.
        Long other = addUserCombo("Other", 500);
        Long selected = addUserCombo("Chosen", 500);
        assertEquals(selected.toString(), ComboStore.getSelectedCombo(app));

        longPress(ids().indexOf(other));
        // Deleting an unselected combo keeps the selection and reloads the list with one row
        // fewer.
        chooseMenuItem(1);
        assertNull(ComboStore.loadCombos(app).get(other));
        assertEquals(ComboStore.loadCombos(app).size() + 1, list().getCount());
        assertEquals(selected.toString(), ComboStore.getSelectedCombo(app));

        int gone = ids().indexOf(selected);
        longPress(gone);
        // Deleting the selected combo moves the selection to the first id in the store and the
        // pager to page 1.
        chooseMenuItem(1);
        assertNull(ComboStore.loadCombos(app).get(selected));
        assertEquals("its card is gone", ComboStore.loadCombos(app).size() + 1, list().getCount());
        assertEquals(ids().get(0).toString(), ComboStore.getSelectedCombo(app));
        assertEquals(1, page());

        // a tap where its card was selects nothing, and the main screen starts again
        list().performItemClick(card(gone), gone, gone);
        idle();
        // Closing and reopening the activity shows that the selection and the gesture map of combo
        // 0 survive a restart.
        controller.close();
        open();
        assertEquals(ids().get(0).toString(), ComboStore.getSelectedCombo(app));
        assertEquals(ComboStore.loadCombos(app).get(0L).actions.keySet(),
                ActionRepository.loadActionMap(app).keySet());
    }
}
