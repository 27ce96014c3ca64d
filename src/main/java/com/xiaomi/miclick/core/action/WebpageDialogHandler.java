/*
 * Supplies the URL-entry dialog for the webpage action. prepare inflates the input view.
 * onDialogClick reads the text back from the AlertDialogWrapper's view and stores it as the
 * action's only argument. The request code is 2, and onResult does nothing.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.util.AlertDialogWrapper;

class WebpageDialogHandler implements ActionPlugin {
    
    final WebpageAction action;

    WebpageDialogHandler(WebpageAction webpageAction) {
        action = webpageAction;
    }   

    @Override
    public Object prepare(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) action.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.webpage_url, null, false);
        EditText urlView = (EditText) contentView.findViewById(R.id.webpage_url);
        // Puts the cursor after any text the layout pre-fills, so typing appends to it.
        urlView.setSelection(urlView.getText().length());
        return contentView;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.webpage_input_title);
    }

    @Override
    public int getRequestCode() {
        return 2;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        AlertDialogWrapper alertDialogWrapper = (AlertDialogWrapper) dialog;
        EditText editText = (EditText) alertDialogWrapper.getView().findViewById(R.id.webpage_url);
        String url = editText.getText().toString().trim();

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        String[] args = { url };
        action.setArgs(args);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

}
