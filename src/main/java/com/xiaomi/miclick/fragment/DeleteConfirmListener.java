/*
 * Acts on the long-press menu for one gesture: item 0 removes that gesture's action from
 * ActionRepository through the application context, while any other item only dismisses the
 * dialog.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;

import com.xiaomi.miclick.core.model.ActionRepository;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MainListFragment fragment;
    final int gestureId;

    DeleteConfirmListener(MainListFragment fragment, int gestureId) {
        this.fragment = fragment;
        this.gestureId = gestureId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            ActionRepository.removeAction(fragment.getActivity().getApplicationContext(), gestureId);
        } else {
            dialogInterface.dismiss();
        }
    }
}
