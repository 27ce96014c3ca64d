/*
 * Runnable with the same message building as the compose share task, using code 100201. It also
 * calls a(110100) on the g before passing it to d.a with true.
 */
package com.xiaomi.miclick.core.action;

import android.os.RemoteException;

import com.xiaomi.channel.a.d;
import com.xiaomi.channel.a.f;
import com.xiaomi.channel.a.g;
import com.xiaomi.miclick.R;

class MiliaoWallShareTask implements Runnable {
    final ActionResult result;
    final MiliaoWallShareAction action;
    MiliaoWallShareTask(MiliaoWallShareAction act, ActionResult res) {
        action = act;
        result = res;
    }
    @Override
    public void run() {
        f mes = new f();
        mes.c = action.getDescription();
        // filePath is read from result without a null check.
        mes.f = result.filePath;
        d msc = new d(action.getContext());
        msc.a(action.getContext().getPackageName(), action.getContext()
                .getResources().getString(R.string.app_name));
        g mi = new g(mes,
                100201);
        // This extra call is the only step the compose task does not perform.
        mi.a(110100);
        try {
            // A RemoteException is logged and swallowed, so callers are never told the send
            // failed.
            msc.a(mi, true);
        } catch (RemoteException e) {
            com.xiaomi.miclick.util.DebugLog.error(e.getMessage());
        }
    }
}
