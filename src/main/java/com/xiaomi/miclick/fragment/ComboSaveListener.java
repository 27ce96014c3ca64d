/*
 * Saves edits from the combo edit dialog. It reads the title and description fields, writes them
 * into the shared Combo, and persists the combo under comboId only when one of them changed.
 */
package com.xiaomi.miclick.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.util.AlertDialogWrapper;

class ComboSaveListener implements DialogInterface.OnClickListener {
    final ComboListFragment fragment;
    final Combo combo;
    final Context context;
    final Long comboId;

    ComboSaveListener(ComboListFragment fragment, Combo combo, Context context, Long comboId) {
        this.fragment = fragment;
        this.combo = combo;
        this.context = context;
        this.comboId = comboId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog must be the AlertDialogWrapper that editCombo built, whose content view holds
        // the two fields it filled.
        View contentView = ((AlertDialogWrapper) dialog).getContentView();
        EditText titleEdit = (EditText) contentView.findViewById(R.id.combo_saveas_title_edit);
        EditText descEdit = (EditText) contentView.findViewById(R.id.combo_saveas_desc_edit);

        String title = titleEdit.getText().toString().trim();
        // A title that is blank after trimming, such as "   ", is replaced by the default name, so
        // a saved name is never empty.
        if (title.isEmpty()) {
            title = fragment.getString(R.string.combo_saveas_name_empty);
        }

        String desc = descEdit.getText().toString().trim();

        // Saves only on a change. For example, the same title with the description changed from
        // "a" to "b" saves; unchanged text writes nothing. A null stored name also counts as
        // changed.
        if (!title.equals(combo.name) || !desc.equals(combo.desc)) {
            combo.name = title;
            combo.desc = desc;
            ComboStore.updateCombo(context, comboId, combo);
        }

        dialog.dismiss();
    }
}
