/*
 * The dialog that DialogBuilder makes. Its button and item listeners receive it as their
 * DialogInterface, and read back from it the view given to setView or the list of items.
 */
package com.xiaomi.miclick.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class AlertDialogWrapper extends AlertDialog {

    View contentView;
    ListView listView;

    AlertDialogWrapper(Context context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        contentView = view;
        super.setView(view);
    }

    public View getView() {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getCustomView() {
        return contentView;
    }

    @Override
    public ListView getListView() {
        return listView;
    }
}
