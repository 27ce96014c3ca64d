/*
 * Keeps at most one open Camera per process, through the shared instance from CameraHelperHolder.
 * openCamera releases any camera it holds before opening another. releaseCamera clears the field
 * in finally, so a later open goes ahead even if release threw.
 */
package com.xiaomi.miclick.util;

import android.hardware.Camera;

public class CameraHelper {
	private Camera camera;

	CameraHelper() {

	}

	public static CameraHelper getInstance() {
		return CameraHelperHolder.instance;
	}

	public synchronized Camera openCamera(int cameraId) {
		if (camera != null) {
			releaseCamera();
		}
		camera = Camera.open(cameraId);
		return camera;
	}

	public Camera openDefaultCamera() {
		return openCamera(0);
	}

	public synchronized void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				camera = null;
			}

		}
	}
}
