/*
 * Builds the selection dialog for DirectionAction. prepare returns a list adapter over the
 * direction string array, and getTitle gives the dialog heading. A click stores the chosen row
 * position as the action's only argument, which DirectionAction later reads back as its index.
 */
package com.xiaomi.miclick.core.action.key;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.StringArrayAdapter;
import com.xiaomi.miclick.core.ActionPlugin;

class DirectionDialogCallback implements ActionPlugin {
    final DirectionAction action;

    DirectionDialogCallback(DirectionAction directionAction) {
        this.action = directionAction;
    }

    @Override
    public Object prepare(Activity activity) {
        String[] mChoices = action.getContext().getResources().getStringArray(R.array.direction_array);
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
        return action.getContext().getString(R.string.select_direction);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Stores the position as a decimal string, for example "3" for the fourth row, which
        // DirectionAction parses and maps to the right arrow key.
        action.setArgs(new String[] { "" + which });
    }
}
