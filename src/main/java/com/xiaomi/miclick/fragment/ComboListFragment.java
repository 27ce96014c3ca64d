/*
 * Lists saved combos from ComboStore; a tap selects a combo, and a long press opens edit or delete
 * for it. combos and ids are parallel lists built from one map and always rebuilt together.
 * Selecting stores the id, copies the combo's speed into UserConfiguration, pushes its actions to
 * ActionRepository, and broadcasts combo_selected_action. A local receiver reloads the list on
 * combo_changed_action, optionally selecting a newly added key first.
 */
package com.xiaomi.miclick.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.ComboAdapter;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AlertDialogWrapper;
import com.xiaomi.miclick.util.DialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment for displaying and managing combo actions.
 * Allows user to select, edit, and delete combos.
 */
public class ComboListFragment extends Fragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private View rootView = null;
    private ComboAdapter adapter = null;
    /**
     * Taken from the values and keys of the same map. The code relies on index i in both lists
     * naming the same combo.
     */
    private List<Combo> combos;
    private List<Long> ids;
    /**
     * Created with the fragment so one receiver object is used for every register and unregister
     * call.
     */
    private BroadcastReceiver changeReceiver = new ComboChangeReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_combo_list, container, false);
        initList();

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                changeReceiver, new IntentFilter("combo_changed_action"));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                changeReceiver, new IntentFilter("combo_changed_action"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, combo_changed_action broadcasts are not delivered, and
        // LocalBroadcastManager does not replay them later.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(
                changeReceiver);
    }

    private void initList() {
        ListView listView = (ListView) rootView.findViewById(R.id.main_combo_list);

        // Data is loaded only while the adapter is null; a recreated view reuses the existing
        // adapter and lists.
        if (adapter == null) {
            Context context = getActivity().getApplicationContext();
            Map<Long, Combo> all = ComboStore.loadCombos(context);

            combos = new ArrayList<Combo>(all.values());
            ids = new ArrayList<Long>(all.keySet());
            adapter = new ComboAdapter(context, combos, ids);
        }

        // Each new list gets the footer, added before setAdapter, which ListView required on older
        // platform versions. The footer sits at position ids.size(), which is why the click
        // handlers check that bound.
        View footer = getActivity().getLayoutInflater().inflate(
                R.layout.combo_footer, null, false);
        listView.addFooterView(footer);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCombo(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row has no combo behind it
        if (position >= ids.size() || ids.get(position) <= 3) {
            return false;
        }

        // The order matters: ComboItemClickListener maps index 0 to editCombo, 1 to deleteCombo,
        // and anything else to dismiss.
        String[] options = {
                getString(R.string.combo_edit),
                getString(R.string.delete),
                getString(R.string.cancel)
        };

        new DialogBuilder(getActivity())
                .setItems(options, new ComboItemClickListener(this, position))
                .show();

        return true;
    }

    /**
     * A non-null, non-empty key becomes the selected combo before the reload. Unlike selectCombo,
     * this copies no speed or actions and sends no broadcast.
     */
    void onComboAdded(String selectedKey) {
        Context context = getActivity().getApplicationContext();

        if (selectedKey != null && !selectedKey.isEmpty()) {
            ComboStore.setSelectedCombo(context, selectedKey);
        }

        Map<Long, Combo> all = ComboStore.loadCombos(context);
        combos = new ArrayList<Combo>(all.values());
        ids = new ArrayList<Long>(all.keySet());
        adapter.updateCombos(combos, ids);
    }

    void editCombo(int position) {
        // The position indexes both parallel lists, so it must come from the list as currently
        // shown.
        Combo combo = combos.get(position);
        Long id = ids.get(position);
        Context context = getActivity().getApplicationContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.combo_saveas, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setView(view);
        builder.setTitle(R.string.combo_edit_title);
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        // The save listener gets the same Combo object that sits in combos, so its edits show up
        // in the list directly.
        builder.setPositiveButton(R.string.confirm, new ComboSaveListener(this, combo, context, id));

        AlertDialogWrapper dialog = builder.create();
        View contentView = dialog.getContentView();

        // The fields are filled after create so they exist in the wrapper's content view, and
        // ComboSaveListener later reads them back from there.
        EditText titleEdit = (EditText) contentView.findViewById(R.id.combo_saveas_title_edit);
        EditText descEdit = (EditText) contentView.findViewById(R.id.combo_saveas_desc_edit);
        titleEdit.setText(combo.name);
        descEdit.setText(combo.desc);

        dialog.show();
    }

    void deleteCombo(int position) {
        Context context = getActivity().getApplicationContext();
        // The Long id becomes its string form, for example 7 becomes "7", to compare with the
        // stored selected-combo string.
        String id = ids.get(position).toString();
        String selectedId = ComboStore.getSelectedCombo(context);

        // Removing the selected combo passes false, reloads the list and then selects position 0;
        // any other combo is removed with true.
        if (id.equals(selectedId)) {
            ComboStore.removeCombo(context, id, false);
            onComboAdded(null);
            selectCombo(0);
        } else {
            ComboStore.removeCombo(context, id, true);
        }
    }

    private void selectCombo(int position) {
        // The footer row, or any position past the data, selects nothing.
        if (position >= ids.size()) {
            return;
        }

        String id = ids.get(position).toString();
        Context context = getActivity().getApplicationContext();

        // The selection is stored first, then the adapter is handed the same lists so it redraws.
        ComboStore.setSelectedCombo(context, id);
        adapter.updateCombos(combos, ids);

        Combo combo = combos.get(position);
        // Both the seekbar speed and the click speed take the combo's speed.
        UserConfiguration.getInstance().setSeekbarClickSpeed(context, combo.speed);
        UserConfiguration.getInstance().setClickSpeed(context, combo.speed);

        ActionRepository.notifyActionMapChanged(combo.actions);

        // Sent last, so receivers see the selection, speeds and actions already updated.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
                new Intent("combo_selected_action"));
    }
}
