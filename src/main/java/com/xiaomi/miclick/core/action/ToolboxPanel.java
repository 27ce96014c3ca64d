/*
 * Builds the four-slot toolbox grid for a ToolboxAction and handles picker results that fill a
 * slot. createView shows each slot's icon or a plus and attaches tap and long-press listeners that
 * read the slot index from the view tag. A tap opens the picker with request code 10000 + slot.
 * onResult maps such a code back to its slot and stores the chosen step.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.core.PressTarget;
import com.xiaomi.miclick.core.PressViewProvider;
import com.xiaomi.miclick.core.model.PressEvent;

class ToolboxPanel extends PressViewProvider {
    final ToolboxAction action;
    /**
     * Holds this provider so the tap listener can hand it to callback.setResultHandler.
     */
    PressViewProvider panel = this;

    ToolboxPanel(ToolboxAction act) {
       action = act;
    }

    @Override
    public View createView(TasksActivity activity, PressTarget callback, PressEvent press) {
        View rootView = LayoutInflater.from(action.getContext()).inflate(
                R.layout.toolbox, null, false);
        GridLayout gridLayout = (GridLayout) rootView.findViewById(R.id.toolbox_inner);
        // The grid must have at least four ImageView children. Slot i maps to getAction(i).
        for(int i = 0; i < 4; i++) {
            Action aa = action.getAction(i);
            ImageView imageView = (ImageView) gridLayout.getChildAt(i);
            // The index tag is read back by both listeners.
            imageView.setTag(i);
            // Empty slots show a plus and get no long-press, so only filled slots can be deleted.
            if(aa instanceof EmptyAction) {
                imageView.setImageResource(R.drawable.toolbox_plus);
            } else {
                imageView.setImageDrawable(aa.getIconPressed());
                imageView.setOnLongClickListener(new ToolboxLongClickListener(this, activity));
            }
            // Every slot, empty or filled, gets the tap listener that opens the picker.
            imageView.setOnClickListener(new ToolboxItemClickListener(this, activity, press,
                    callback));
        }
        return rootView;
    }
    // Request codes 10000..10003 correspond to the four toolbox slots
    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        // For example, requestCode 10002 with RESULT_OK stores the returned step in slot 2. Codes
        // outside 10000 to 10003, or a non-OK result, return false.
        if(requestCode >= 10000 && requestCode < 10004 && resultCode == Activity.RESULT_OK) {
            // data must be non-null here. The extra is cast to Action without a check.
            Action step = (Action)data.getSerializableExtra("com.xiaomi.miclick.RESULT_DATA");
            action.setAction(requestCode - 10000, step);
            return true;
        }
        return false;
    }
}
