/*
 * Stand-in for the chat app's share SDK (com.xiaomi.channel.a), the message to share: c is its
 * text, f the path of its image file. Written from the two share tasks that fill it.
 */
package com.xiaomi.channel.a;

public class f {
    public String c;
    public String f;
}
