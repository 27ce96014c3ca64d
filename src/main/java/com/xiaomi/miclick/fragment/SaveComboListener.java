/*
 * Reads the name and description fields from the save-combo dialog's custom view and hands them to
 * saveCombo, then closes the dialog. The cast requires the dialog passed in to be an
 * AlertDialogWrapper.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AlertDialogWrapper;

class SaveComboListener implements DialogInterface.OnClickListener {

    final MainListFragment fragment;

    SaveComboListener(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        View view = ((AlertDialogWrapper) dialog).getCustomView();
        EditText nameEdit = (EditText) view.findViewById(R.id.combo_saveas_title_edit);
        EditText descEdit = (EditText) view.findViewById(R.id.combo_saveas_desc_edit);

        String name = nameEdit.getText().toString().trim();
        // Both fields are trimmed; a blank name such as three spaces becomes the default name
        // resource, while a blank description is saved as empty.
        if (name.isEmpty()) {
            name = fragment.getString(R.string.combo_saveas_name_empty);
        }
        String desc = descEdit.getText().toString().trim();
        fragment.saveCombo(name, desc);
        dialog.dismiss();
    }
}
