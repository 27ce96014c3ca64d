/*
 * Holds the single CameraHelper, which is created when getInstance first loads this class.
 */
package com.xiaomi.miclick.util;

class CameraHelperHolder {

	public static CameraHelper instance = new CameraHelper();

}
