/*
 * Stand-in for the chat app's share SDK (com.xiaomi.channel.a), the client: a(String, String)
 * names the calling app, a(g, boolean) hands the request to the chat app (package
 * com.xiaomi.channel) as an ACTION_SEND of the image with the text, the request type and flag
 * and the caller as extras. When the chat app cannot take it, the send throws RemoteException.
 */
package com.xiaomi.channel.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import java.io.File;

public class d {
    static final String CHAT_PACKAGE = "com.xiaomi.channel";

    private final Context context;
    private String callerPackage;
    private String callerName;

    public d(Context context) {
        this.context = context;
    }

    public void a(String callerPackage, String callerAppName) {
        this.callerPackage = callerPackage;
        this.callerName = callerAppName;
    }

    public void a(g request, boolean newTask) throws RemoteException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(CHAT_PACKAGE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, request.message.c);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(request.message.f)));
        intent.putExtra("share_type", request.type);
        intent.putExtra("share_flag", request.flag);
        intent.putExtra("caller_package", callerPackage);
        intent.putExtra("caller_name", callerName);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new RemoteException("the chat app cannot take the share");
        }
        context.startActivity(intent);
    }
}
