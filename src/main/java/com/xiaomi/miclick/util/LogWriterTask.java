/*
 * Consumer loop for FileLogger. While holding the queue's lock, it writes the oldest pending
 * entry, or waits on the queue for a notify when nothing is queued.
 */
package com.xiaomi.miclick.util;

class LogWriterTask implements Runnable {

	FileLogger logger;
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
