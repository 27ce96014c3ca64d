/*
 * Consumer loop for FileLogger, run as MiClickService's worker thread. While holding the queue's
 * lock, it writes the oldest pending entry, or waits on the queue for a notify when nothing is
 * queued.
 */
package com.xiaomi.miclick.util;

public class LogWriterTask implements Runnable {

	FileLogger logger;

	public LogWriterTask() {
		logger = FileLogger.getInstance();
	}

	@Override
	public void run() {
		while (true) {
			synchronized (logger.pendingLogs) {
				String content = logger.pendingLogs.poll();
				if (content == null) {
					try {
						logger.pendingLogs.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					logger.writeToFile(content);
				}
			}

		}

	}

}
