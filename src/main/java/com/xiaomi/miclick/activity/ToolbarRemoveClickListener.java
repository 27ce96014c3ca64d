/*
 * Handles the choice dialog for a toolbar slot. Choice 0 empties the slot: the clicked ImageView
 * gets the add icon and its tag is cleared. An EmptyAction is then placed both in the activity's
 * toolbarAction and in ActionRepository, at the index from indexForViewId, and
 * NotificationActionBar.show is called. Every choice dismisses the dialog.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.view.NotificationActionBar;

class ToolbarRemoveClickListener implements DialogInterface.OnClickListener {
    final SettingToolbarActivity activity;

    final View view;

    ToolbarRemoveClickListener(SettingToolbarActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ((ImageView) this.view).setImageResource(R.drawable.toolbar_add);
            // A null tag marks the view as holding no action.
            this.view.setTag(null);
            // The in-memory toolbar and the stored copy each get their own EmptyAction, at the
            // same index derived from the view id.
            this.activity.toolbarAction.setAction(this.activity.indexForViewId(this.view.getId()), new EmptyAction(this.activity.getApplicationContext()));
            ActionRepository.setToolbarAction(this.activity.getApplicationContext(), this.activity.indexForViewId(this.view.getId()), new EmptyAction(this.activity.getApplicationContext()));
            NotificationActionBar.show(this.activity.getApplicationContext());
        }
        dialog.dismiss();
    }
}
