package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;

import com.xiaomi.miclick.pop.MikeySpriteService;

/**
 * Dialog handler that turns automatic clicking off: it dismisses the dialog, clears
 * MikeySpriteService's static autoClickMode flag, and asks the fragment to refresh its mad-click
 * text.
 */
class DisableClickListener implements DialogInterface.OnClickListener {
    final MikeySpriteFragment fragment;

    DisableClickListener(MikeySpriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MikeySpriteService.autoClickMode = false;
        fragment.refreshMadClickText();
    }
}
