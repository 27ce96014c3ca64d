/*
 * Runnable that fills an f with the owning action's description (field c) and the result's
 * filePath (field f). It creates a d from the action's context and calls a on it with the app's
 * package name and app_name label. It then wraps the f in a g with code 100200 and passes it to
 * d.a with true.
 */
package com.xiaomi.miclick.core.action;

import android.os.RemoteException;

import com.xiaomi.channel.a.d;
import com.xiaomi.channel.a.f;
import com.xiaomi.channel.a.g;
import com.xiaomi.miclick.R;

class MiliaoComposeShareTask implements Runnable {
    final ActionResult result;
    final MiliaoComposeShareAction action;
    MiliaoComposeShareTask(MiliaoComposeShareAction act, ActionResult res) {
        action = act;
        result = res;
    }
    @Override
    public void run() {
        f mes = new f();
        mes.c = action.getDescription();
        // result is dereferenced without a null check, so it must be non-null.
        mes.f = result.filePath;
        d msc = new d(action.getContext());
        msc.a(action.getContext().getPackageName(), action.getContext()
                .getResources().getString(R.string.app_name));
        g mi = new g(mes,
                100200);
        // A RemoteException is only logged. run returns normally and nothing is retried.
        try {
            msc.a(mi, true);
        } catch (RemoteException e) {
            com.xiaomi.miclick.util.DebugLog.error(e.getMessage());
        }
    }
}
