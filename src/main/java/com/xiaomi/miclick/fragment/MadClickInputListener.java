/*
 * Dialog handler that reads a click count typed by the user, stores it in UserConfiguration, and
 * switches automatic clicking on; invalid input shows a toast instead.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.user.UserConfiguration;

class MadClickInputListener implements DialogInterface.OnClickListener {
    final MikeySpriteFragment fragment;
    final EditText input;

    MadClickInputListener(MikeySpriteFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // Integer.valueOf throws NumberFormatException on empty text, non-digits, or values
            // outside int range. In that case neither the count nor the mode changes. Zero or
            // negative numbers parse and are stored as typed.
            int clickCount = Integer.valueOf(input.getText().toString());
            UserConfiguration.getInstance().setMadClickCount(fragment.getActivity(), clickCount);
            MikeySpriteService.autoClickMode = true;
        } catch (Exception e) {
            Toast.makeText(MiClickApp.getInstance(), R.string.madclick_toast_illigal, Toast.LENGTH_SHORT).show();
        }
        // Runs after success and after failure, so the text always reflects the current mode.
        fragment.refreshMadClickText();
    }
}
