/*
 * Copies the first value of each light sensor event into LightSensorManager.lastLightValue and
 * ignores accuracy changes.
 */
package com.xiaomi.miclick.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class LightSensorListener implements SensorEventListener {
	@Override
	public void onSensorChanged(SensorEvent event) {

		LightSensorManager.lastLightValue = event.values[0];

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
