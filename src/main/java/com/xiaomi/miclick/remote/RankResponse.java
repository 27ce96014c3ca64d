/*
 * Reply of the rank request: a result code (0 = ok) and the place of the sent click count among
 * the counts the server knows.
 */
package com.xiaomi.miclick.remote;

public class RankResponse {
    private int code;
    private long data;

    public int getCode() {
        return code;
    }

    public long getData() {
        return data;
    }
}
