/*
 * Keeps one process-wide listener registered for the first light sensor, so the latest reading
 * lands in lastLightValue. register and unregister are synchronized and check the registered flag,
 * so repeated calls do nothing. Both look up the sensor through getLightSensor, which caches it.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.xiaomi.miclick.application.MiClickApp;

import java.util.List;

public class LightSensorManager {
	/**
	 * Written by LightSensorListener on every event; stays -1 until the first reading arrives.
	 */
	static float lastLightValue = -1;
	private static SensorEventListener sensorListener = new LightSensorListener();
	private static boolean registered = false;
	private static Sensor lightSensor;

	/**
	 * Takes the first light sensor listed. On a device with none it stays null, so every later
	 * call queries the sensor service again.
	 */
	private static Sensor getLightSensor() {
		if (null == lightSensor) {
			List<Sensor> sensors = ((SensorManager) MiClickApp.getInstance()
					.getSystemService(Context.SENSOR_SERVICE))
					.getSensorList(Sensor.TYPE_LIGHT);
			if (sensors.size() > 0) {
				lightSensor = sensors.get(0);
			}
		}
		return lightSensor;
	}

	public static synchronized void register() {
		if (registered)
			return;

		Sensor light = null;
		try {
			light = getLightSensor();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		((SensorManager) MiClickApp.getInstance().getSystemService(
				Context.SENSOR_SERVICE)).registerListener(sensorListener, light,
				SensorManager.SENSOR_DELAY_FASTEST);
		registered = true;

	}

	public static synchronized void unregister() {
		if (!registered)
			return;
		Sensor light = null;
		try {
			light = getLightSensor();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		((SensorManager) MiClickApp.getInstance().getSystemService(
				Context.SENSOR_SERVICE)).unregisterListener(sensorListener,
				light);
		registered = false;
	}
}
