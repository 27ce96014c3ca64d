/*
 * Stand-in for the LAME microphone-to-MP3 recorder (com.android.lame, a native library that is
 * not available here). a() starts a thread that reads 16-bit mono PCM from the microphone with
 * AudioRecord and encodes it to MP3 with jump3r (a pure-Java LAME port) into the file given to the
 * constructor; b() stops it, flushes the encoder and closes the file.
 */
package com.android.lame;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class a_2 {
    private static final String TAG = "LameRecorder";
    private static final int BITRATE_KBPS = 64;

    private final String filePath;
    private final int sampleRate;
    private volatile boolean recording;
    private Thread thread;

    public a_2(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    /** Starts recording; a second call while recording does nothing. */
    public synchronized void a() {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            public void run() {
                record();
            }
        }, TAG);
        thread.start();
    }

    /** Stops recording and waits until the file is complete. */
    public synchronized void b() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void record() {
        // getMinBufferSize answers a negative error code when the format is not supported
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16,
                1, true, false), BITRATE_KBPS, LameEncoder.CHANNEL_MODE_MONO,
                LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = new byte[bufferSize];
        byte[] mp3 = new byte[encoder.getMP3BufferSize()];
        OutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, read, mp3));
                }
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "recording failed", e);
        } finally {
            recording = false;
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            audioRecord.release();
            encoder.close();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
