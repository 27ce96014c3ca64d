/*
 * Drives the voice recorder from start to playback under Robolectric. A fake microphone answers
 * reads at real-time pace, and AudioRecorderAction starts the SoundRecorder singleton. The test
 * then reads notification 16 through its inflated content view: while recording, it is ongoing,
 * with a running clock and a stop control. A control broadcast without the recorder's token must
 * leave the recording on, and a click on the control stops it. The view then shows the folder and
 * a control that plays the file through StartPlayerActivity, which forwards a view intent for the
 * MP3 and finishes.
 */
package com.xiaomi.miclick.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.StartPlayerActivity;
import com.xiaomi.miclick.core.action.AudioRecorderAction;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class SoundRecorderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    /**
     * Drained by hand in idle() besides the main looper, so work handed to this thread has run
     * before the assertions.
     */
    private final Looper dispatch =
            ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").getLooper();

    /** The recorder notification as the status bar would show it. */
    private View notificationView() {
        Notification notification = shadowOf(manager).getNotification(16);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Main, dispatch, then main again: whatever the dispatch thread posts back to the main looper
     * during the middle step is only run by the last step.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(dispatch).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recorderActionRecordsMp3AndItsNotificationStopsAndPlaysIt() throws Exception {
        // the microphone delivers 44.1 kHz 16-bit mono in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 88200 bytes per second is 44100 samples of 2 bytes; a 4096-byte read sleeps
                    // 4096 * 1000 / 88200 = 46 ms, so the recording clock advances in real time.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    // Returning 0 on interruption reports an empty read rather than an error code.
                    return 0;
                }
                return size;
            }
        });
        new AudioRecorderAction(app).setResult(null);
        SoundRecorder recorder = SoundRecorder.getInstance();
        assertTrue(recorder.recording);
        File file = recorder.outputFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MiClick/Sound"),
                file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("XiaoMi_SOUND_\\d+_\\d+\\.mp3"));
        assertTrue((shadowOf(manager).getNotification(16).flags
                & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = notificationView();
        assertEquals("00:00:00", text(view, R.id.notification_text));
        assertEquals(app.getString(R.string.notification_control_stop),
                text(view, R.id.notification_control));

        // Sleeping past one second lets the clock reach at least 00:00:01 before idle() runs the
        // pending updates.
        Thread.sleep(1100);
        idle();
        String elapsed = text(notificationView(), R.id.notification_text);
        assertTrue(elapsed, elapsed.matches("00:00:\\d\\d") && !elapsed.equals("00:00:00"));

        // once the phone is unlocked, a bar over the status bar tells that it records
        recorder.updateFloatView(true);
        // The same call removes the bar again once recording has stopped, as checked below.
        assertNotNull(recorder.floatView.getParent());

        // a control broadcast without the recorder's token is ignored
        app.sendBroadcast(new Intent("com.xiaomi.miclick.action_recorder").putExtra("action", 1));
        idle();
        assertTrue(recorder.recording);

        // Clicking the control button of the inflated view fires the notification's intent, which
        // must stop the recording.
        notificationView().findViewById(R.id.notification_control).performClick();
        idle();
        assertFalse(recorder.recording);
        recorder.updateFloatView(true);
        assertNull(recorder.floatView.getParent());
        assertEquals(0, shadowOf(manager).getNotification(16).flags
                & Notification.FLAG_ONGOING_EVENT);
        view = notificationView();
        assertTrue(text(view, R.id.notification_text).endsWith("MiClick/Sound"));
        try (FileInputStream in = new FileInputStream(file)) {
            // an MP3 frame starts with the 11-bit sync word
            assertEquals(0xFF, in.read());
            // Masking with 0xE0 keeps the top three bits, which together with the eight of 0xFF
            // make the 11 sync bits.
            assertEquals(0xE0, in.read() & 0xE0);
        }

        // After stopping, the same control now starts playback instead.
        view.findViewById(R.id.notification_control).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(StartPlayerActivity.class.getName(), play.getComponent().getClassName());
        try (ActivityController<StartPlayerActivity> controller =
                Robolectric.buildActivity(StartPlayerActivity.class, play).setup()) {
            // StartPlayerActivity does its work during setup: by then it has started the view
            // intent and is finishing itself.
            Intent viewer = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals(file.getPath(), viewer.getData().getPath());
            assertEquals("audio/mpeg", viewer.getType());
            assertTrue(controller.get().isFinishing());
        }
    }
}
