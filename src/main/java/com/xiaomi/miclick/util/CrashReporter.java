/*
 * Uncaught-exception handler that uploads a trimmed stack trace with the device id and app
 * version. It then passes the exception on to the default handler that was in place when it was
 * built. install only creates the instance and does not register it with Thread.
 */
package com.xiaomi.miclick.util;

import android.content.Context;

import com.xiaomi.miclick.remote.RemoteService$CrashLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashReporter install(Context context) {
		return new CrashReporter(context);
	}

	private CrashReporter(Context context) {
		this.context = context;
		// Read before this instance can be installed, so chaining reaches the earlier handler and
		// never this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private void reportCrash(Throwable ex) {
		if (null != ex) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);

			String stacktrace = writer.toString();
			// Only the first 2000 characters are uploaded, so very long traces lose their deepest
			// frames.
			if (stacktrace.length() > 2000) {
				stacktrace = stacktrace.substring(0, 2000);
			}

			String deviceId = DeviceUtils.getDeviceUniqueId(this.context);
			String version = DeviceUtils.getAppVersion(this.context);
			RemoteService$CrashLog.uploadLog(deviceId, version, stacktrace, ex,
					new CrashLogCallback(this));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reporting errors are swallowed so that the earlier handler is always reached.
		try {
			reportCrash(ex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != defaultHandler) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
