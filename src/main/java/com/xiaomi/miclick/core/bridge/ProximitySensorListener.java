/*
 * One-shot proximity check, so an action is not run from a pocket on a locked screen. start
 * listens to the default proximity sensor until its first reading, or for at most one second, and
 * then tells the callback: 0 when nothing is near, 1 when the sensor is covered, 2 when no reading
 * came. Readings and the timeout are handled on the main looper.
 */
package com.xiaomi.miclick.core.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

public class ProximitySensorListener implements SensorEventListener, Runnable {

    private static final int TIMEOUT = 1000;

    private final SensorManager sensorManager;

    private final Sensor sensor;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The pending check's callback; null while no check runs.
     */
    private ResultCallback callback;

    public ProximitySensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public boolean hasSensor() {
        return sensor != null;
    }

    public synchronized void start(ResultCallback callback) {
        this.callback = callback;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST, handler);
        handler.postDelayed(this, TIMEOUT);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        report(event.values[0] < sensor.getMaximumRange() ? 1 : 0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The timeout.
     */
    @Override
    public void run() {
        report(2);
    }

    private synchronized void report(int state) {
        if (callback == null) {
            return;
        }
        ResultCallback pending = callback;
        callback = null;
        sensorManager.unregisterListener(this);
        handler.removeCallbacks(this);
        pending.onResult(state);
    }
}
