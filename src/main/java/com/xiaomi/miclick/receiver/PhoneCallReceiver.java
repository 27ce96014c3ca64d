package com.xiaomi.miclick.receiver;

import android.content.Context;

import java.util.Date;

/**
 * Each handler only flips the static flag, so every instance shares it, and it is lost when the
 * process restarts.
 */
public class PhoneCallReceiver extends CallStateReceiver {
    // True while a call is ringing or in progress
    public static boolean inCall;

    static {
        inCall = false;
    }

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {
        inCall = true;
    }

    @Override
    void onOutgoingCallStarted(Context ctx, String number, Date start) {
        inCall = true;
    }

    @Override
    void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        inCall = false;
    }

    @Override
    void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        inCall = false;
    }

    /**
     * Ringing already set the flag, so a missed call must clear it or it stays true.
     */
    @Override
    void onMissedCall(Context ctx, String number, Date start) {
        inCall = false;
    }
}
