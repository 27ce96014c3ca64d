/*
 * Builds the app's dialogs: a title, a custom view or a list of items, and up to two buttons. An
 * item tap or a button tap reaches its listener with the AlertDialogWrapper, then closes it.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Holds one AlertDialogWrapper made in the constructor. Each setter changes it in place and
 * returns this for chaining, and create and show both return that same instance, so one builder
 * yields one dialog.
 */
public class DialogBuilder {

    private final Context context;
    private final AlertDialogWrapper dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new AlertDialogWrapper(context);
    }

    public DialogBuilder setTitle(int titleId) {
        dialog.setTitle(titleId);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public DialogBuilder setView(View view) {
        dialog.setView(view);
        return this;
    }

    /**
     * Wraps the strings in an ArrayAdapter with the platform's one-line row layout, so tapping row
     * i passes i to the listener as its which argument.
     */
    public DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
        return setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items),
                listener);
    }

    public DialogBuilder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        // The list becomes the dialog's custom view, so it replaces any view given to setView
        // earlier, and a later setView replaces the list.
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before the dismiss, while the dialog is still showing. It must
                // not be null, as it is called here without a check.
                listener.onClick(dialog, position);
                dialog.dismiss();
            }
        });
        // The list is kept on the wrapper as well, so it can be reached from the dialog once
        // built.
        dialog.listView = list;
        dialog.setView(list);
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The button text is read from resources here, at build time.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(textId), listener);
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(textId), listener);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogWrapper create() {
        return dialog;
    }

    public AlertDialogWrapper show() {
        dialog.show();
        return dialog;
    }
}
