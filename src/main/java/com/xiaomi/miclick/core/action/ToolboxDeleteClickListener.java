/*
 * Handles the delete/cancel list for a toolbox slot. Delete puts an EmptyAction in the slot,
 * resets the icon to the plus, and refreshes the activity.
 */
package com.xiaomi.miclick.core.action;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.xiaomi.miclick.R;

class ToolboxDeleteClickListener implements DialogInterface.OnClickListener {
    final int index;
    final ImageView imageView;
    final ToolboxLongClickListener listener;
    ToolboxDeleteClickListener(ToolboxLongClickListener listener, int idx, ImageView view) {
        this.listener = listener;
        index = idx;
        imageView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only position 0 (delete) changes anything; cancel just dismisses.
        if(which == 0) {
            // An EmptyAction, not null, marks the slot as free, which ToolboxPanel checks with
            // instanceof.
            listener.panel.action.setAction(index, new EmptyAction(listener.panel.action.getContext()
             ));
            imageView.setImageResource(R.drawable.toolbox_plus);
            // refresh runs after the slot and icon have been updated.
            listener.activity.refresh();
        }
        // Dismissed for both choices.
        dialog.dismiss();
    }
}
