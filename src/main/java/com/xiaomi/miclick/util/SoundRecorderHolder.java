/*
 * Holds the SoundRecorder singleton, created once when this class is first initialized.
 */
package com.xiaomi.miclick.util;

class SoundRecorderHolder {

	public static SoundRecorder instance;
	
	static {
		instance = new SoundRecorder();
	}
}
