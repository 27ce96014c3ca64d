/*
 * Handles the recorder's notification broadcasts only when the token extra matches
 * SoundRecorder.actionToken. Action 1 toggles recording and action 2 opens the recorded file in a
 * viewer. Errors from either action are printed and swallowed, so none escapes onReceive.
 */
package com.xiaomi.miclick.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class RecorderActionReceiver extends BroadcastReceiver {
    final SoundRecorder recorder;

    RecorderActionReceiver(SoundRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onReceive(Context context, Intent received) {
        // A missing token gives null, which never equals the token string, so the intent is
        // dropped.
        if (!recorder.actionToken.equals(received.getStringExtra("token"))) {
            return;
        }
        // A missing action defaults to 0, which matches neither branch.
        int action = received.getIntExtra("action", 0);
        if (action == 2) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(recorder.outputFile),
                        "audio/mpeg");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                recorder.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == 1) {
            try {
                recorder.toggleRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
