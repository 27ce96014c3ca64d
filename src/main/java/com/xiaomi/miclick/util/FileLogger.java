/*
 * Singleton, reached through FileLoggerHolder, that appends text to a per-day file in a Log
 * storage folder. LogWriterTask drains pendingLogs and calls writeToFile for each entry while it
 * holds the queue's monitor.
 */
package com.xiaomi.miclick.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileLogger {

	ConcurrentLinkedQueue<String> pendingLogs = new ConcurrentLinkedQueue<String>();

	static public FileLogger getInstance() {
		return FileLoggerHolder.instance;
	}

	public void logEvent(String category, String content) {
		synchronized (pendingLogs) {
			pendingLogs.add(category + ": " + content + "\n");
			pendingLogs.notify();
		}
	}

	final void writeToFile(String content) {
		Date date = new Date();

		String toWrite = content;
		// Date counts years from 1900 and months from zero, hence the offsets. The parts are not
		// zero-padded.
		String path = FileUtils.createStorageFile("Log", String.format(
				"%d_%d_%d.%s", date.getYear() + 1900, date.getMonth() + 1,
				date.getDate(), "log"), true);
		if (path == null)
			return;
		// Each call opens the day's file in append mode and closes it in finally. On failure the
		// stack trace is printed and the text is dropped.
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(path, true);
			outStream.write(toWrite.getBytes());
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	FileLogger() {
	}
}
