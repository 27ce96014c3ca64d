/*
 * Contract for an action's setup inside an Activity, with callbacks for activity results and
 * dialog clicks, and the request code it uses.
 */
package com.xiaomi.miclick.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public interface ActionPlugin {

    Object prepare(Activity activity);

    String getTitle();

    void onResult(int requestCode, int resultCode, Intent data);

    void onDialogClick(DialogInterface dialog, int which);

    int getRequestCode();
}
