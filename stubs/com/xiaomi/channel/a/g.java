/*
 * Stand-in for the chat app's share SDK (com.xiaomi.channel.a), one share request: the message
 * (f), where it goes (type: 100200 a chat, 100201 the wall) and an optional flag set with a(int).
 */
package com.xiaomi.channel.a;

public class g {
    final f message;
    final int type;
    int flag;

    public g(f message, int type) {
        this.message = message;
        this.type = type;
    }

    public void a(int flag) {
        this.flag = flag;
    }
}
