/*
 * Long-press handler for a filled toolbox slot. It shows a delete/cancel list and passes the slot
 * index and view to ToolboxDeleteClickListener.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.util.DialogBuilder;

class ToolboxLongClickListener implements View.OnLongClickListener {
    final TasksActivity activity;
    final ToolboxPanel panel;

    ToolboxLongClickListener(ToolboxPanel p, TasksActivity act) {
        panel = p;
        activity = act;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = v.getContext();
        // The tag was set to the slot index in ToolboxPanel.createView. Unboxing throws if it is
        // missing.
        int idx = (Integer) v.getTag();
        String[] items = new String[]{
                context.getString(R.string.delete),
                context.getString(R.string.cancel)};
        ImageView imageView = (ImageView) v;
        // Item 0 is delete and item 1 is cancel. The delete listener acts only on position 0.
        new DialogBuilder(activity).setItems(
                items, new ToolboxDeleteClickListener(this, idx,
                imageView)).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
