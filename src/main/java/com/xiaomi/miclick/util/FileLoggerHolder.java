/*
 * Holds the FileLogger singleton, created once when this class is first initialized.
 */
package com.xiaomi.miclick.util;

class FileLoggerHolder {
	public static FileLogger instance;
	
	static {
		instance = new FileLogger();
	}
}
