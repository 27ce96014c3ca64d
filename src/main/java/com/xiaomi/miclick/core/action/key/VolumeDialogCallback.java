/*
 * Builds the selection dialog for SoundAction. prepare returns a list adapter over the volume
 * string array, and getTitle gives the dialog heading. A click stores the chosen row position as
 * the action's only argument, which SoundAction reads back to pick the volume key.
 */
package com.xiaomi.miclick.core.action.key;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.StringArrayAdapter;
import com.xiaomi.miclick.core.ActionPlugin;

class VolumeDialogCallback implements ActionPlugin {
    final SoundAction action;

    VolumeDialogCallback(SoundAction soundAction) {
        this.action = soundAction;
    }

    @Override
    public Object prepare(Activity activity) {
        String[] mChoices = action.getContext().getResources().getStringArray(R.array.vol_array);
        return new StringArrayAdapter(action.getContext(), R.layout.ml_select_dialog_item, mChoices);
    }

    @Override
    public int getRequestCode() {
        // Returns 0 every time. onResult ignores all results, so the request code has no effect
        // here.
        return 0;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.select_vol);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Stores the position as a decimal string, for example "0", which SoundAction parses and
        // maps to volume up.
        action.setArgs(new String[] { "" + which });
    }
}
