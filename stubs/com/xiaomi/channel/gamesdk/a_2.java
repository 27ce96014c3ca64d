/*
 * Stand-in for the maker's chat-app (channel) SDK entry class, written from the app's one call at
 * start: c(Context) initialises the SDK. It keeps the application context and answers nothing
 * else; the chat app is not there.
 */
package com.xiaomi.channel.gamesdk;

import android.content.Context;

public class a_2 {
    private static Context context;

    public static void c(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
