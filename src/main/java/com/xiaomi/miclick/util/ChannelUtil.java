/*
 * Returns the channel label. The local starts as null and is then set to "DEBUG", so getChannel
 * always returns "DEBUG".
 */
package com.xiaomi.miclick.util;

public class ChannelUtil {
    private static String channelKey = "CHANNEL";

    public static String getChannel() {
        String channel =  null;

        if (channel == null) {
            channel = "DEBUG";
        }

        return channel == null ? "CH_UNKNOWN" : channel;
    }
}
