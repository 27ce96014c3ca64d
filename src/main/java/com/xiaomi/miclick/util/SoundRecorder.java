/*
 * Singleton that starts and stops a recording into a time-named .mp3 file in a Sound storage
 * folder and mirrors its state in one notification with id 16. toggleRecording creates or releases
 * the encoder, then calls updateNotification. Starting registers RecorderActionReceiver once,
 * posts the ongoing notification and runs a one-second Timer of RecordingTimerTask, which
 * refreshes the elapsed time through TimeUpdateTask. Stopping cancels the timer and rewrites the
 * notification so that it opens the file. setContext must be called first, because every system
 * service comes from that context.
 */
package com.xiaomi.miclick.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.StartPlayerActivity;
import com.xiaomi.miclick.pop.ToastHelper;

import java.io.File;
import java.security.SecureRandom;
import java.util.Timer;

public class SoundRecorder {
	/**
	 * Read by TimeUpdateTask on the dispatch thread so it can skip tick updates that arrive after
	 * stopping.
	 */
	boolean recording = false;
	static final String TAG = SoundRecorder.class.getName();
	File outputFile;
	private com.android.lame.a_2 encoder;
	Context context;
	View floatView;
	private BroadcastReceiver receiver;
	private Timer timer;
	RemoteViews notificationViews;
	/**
	 * Random per-instance token put on the notification's broadcast. RecorderActionReceiver drops
	 * intents that lack the same value.
	 */
	final String actionToken = Long.toHexString(new SecureRandom().nextLong());

	SoundRecorder() {

	}

	public static SoundRecorder getInstance() {
		return SoundRecorderHolder.instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Branches on encoder, not on recording: a non-null encoder means a recording is in progress.
	 */
	public void toggleRecording() {
		if (null == encoder) {
			// Each start creates a new file named from the current time. outputFile keeps pointing
			// at it after stopping so the finished notification can open it.
			String filePath = FileUtils.createStorageFile("Sound",
					FileUtils.formatDateName("XiaoMi_SOUND_%d%d%d_%d%d%d.mp3"),
					true);
			outputFile = new File(filePath);

			encoder = new com.android.lame.a_2(outputFile
					.getAbsolutePath(), 44100);

			encoder.a();
			recording = true;

		} else {

			encoder.b();

			// Clearing encoder makes the next toggle start a new file.
			encoder = null;
			recording = false;

		}

		// true posts the ongoing notification and starts the timer; false replaces it with the
		// finished-file notification.
		updateNotification(recording);

	}

	/**
	 * Adds the overlay only when show is true, recording is active and the view is not attached.
	 * Any other call detaches an attached view, so calling with false or after stopping removes
	 * it.
	 */
	public void updateFloatView(boolean show) {
		if (null == context)
			return;
		WindowManager manager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		if (null == floatView) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated once and reused; getParent tells whether it is currently added to the
			// window.
			floatView = layoutInflater.inflate(R.layout.status_notification,
					null, false);
		}

		if (show && floatView.getParent() == null && recording) {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			int statusBarHeight = ImageUtils.getStatusBarHeight();
			// Full display width by status-bar height, pinned to the top, and neither focusable
			// nor touchable, so it covers the status bar without taking input.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(point.x,
					statusBarHeight, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP;
			manager.addView(floatView, params);
		} else if (floatView.getParent() != null) {
			manager.removeView(floatView);
		}
	}

	private void updateNotification(boolean show) {
		NotificationManager notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Registered once per recorder and left registered. Its onReceive runs on the dispatch
		// handler's thread.
		if (null == receiver) {
			receiver = new RecorderActionReceiver(this);
			context.registerReceiver(
					receiver,
					new IntentFilter("com.xiaomi.miclick.action_recorder"), null,
					ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch"));

		}

		if (null == notificationViews) {
			notificationViews = new RemoteViews(
					this.context.getPackageName(),
					R.layout.notification_sound_recorder);

		}
		// Dropping the previous notification first means each call starts from a fresh one with
		// the same id.
		notificationManager.cancel(16);
		if (show) {
			Log.d(TAG, "isOpen");
			notificationViews.setImageViewResource(R.id.notification_icon,
					R.drawable.recorder_notification);
			notificationViews.setTextViewText(R.id.notification_text,
					"00:00:00");
			notificationViews.setTextViewText(R.id.notification_control,
					this.context.getString(R.string.notification_control_stop));
			notificationViews.setTextViewTextSize(R.id.notification_text,
					TypedValue.COMPLEX_UNIT_SP, 24f);
			Intent intent = new Intent("com.xiaomi.miclick.action_recorder");
			intent.setPackage(this.context.getPackageName());
			// Action 1 makes RecorderActionReceiver toggle, so tapping the control stops the
			// recording.
			intent.putExtra("action", 1);
			intent.putExtra("token", actionToken);

			// FLAG_UPDATE_CURRENT with the fixed request code 32 replaces the extras of an earlier
			// pending intent for the same action.
			PendingIntent operation = PendingIntent.getBroadcast(this.context,
					32, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationViews.setOnClickPendingIntent(R.id.notification_control,
					operation);

			Notification.Builder builder = new Notification.Builder(this.context);
			builder.setSmallIcon(R.drawable.status_small_icon)
					.setOngoing(true)
					.setTicker(
							this.context
									.getString(R.string.notification_recorder_start))
					.setWhen(System.currentTimeMillis())
					.setContent(notificationViews);

			notificationManager.notify(16, builder.build());
			ToastHelper.makeToast(this.context,
					R.string.notification_recorder_start, Toast.LENGTH_SHORT)
					.show();

			// Non-daemon timer: first tick after one second, then one per second, each measuring
			// time from startRecord.
			timer = new Timer("updateTime", false);

			long startRecord = System.currentTimeMillis();
			timer.scheduleAtFixedRate(new RecordingTimerTask(this,
					startRecord, notificationManager, builder), 1000, 1000);
		} else {

			Log.d(TAG, "isClose1");
			// A stop with no timer leaves nothing shown, since the cancel above already removed
			// the notification.
			if (null != timer) {
				Log.d(TAG, "isClose2");
				// A tick already posted before this cancel still runs, but finds recording false
				// and changes nothing.
				timer.purge();
				timer.cancel();
				timer = null;
				notificationViews.setTextViewText(R.id.notification_control,
						this.context.getString(R.string.notification_control_play));
				// The control now opens StartPlayerActivity on the finished file instead of
				// sending the toggle broadcast.
				Intent intent = new Intent(this.context, StartPlayerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

				Uri uri = Uri.fromFile(outputFile);
				intent.setDataAndType(uri, "audio/mpeg");
				PendingIntent operation = PendingIntent.getActivity(this.context,
						32, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationViews.setOnClickPendingIntent(R.id.notification_control,
						operation);
				String res = this.context
						.getString(R.string.file_delimiter);
				// Storage location built from string resources joined by file_delimiter; shown in
				// both the notification and a toast.
				String displayMessage = this.context
						.getString(R.string.notification_recorder_file_location)
						+ "\n"
						+ this.context.getString(R.string.sdcard)
						+ res
						+ "MiClick" + res + "Sound";
				notificationViews.setTextViewTextSize(R.id.notification_text,
						TypedValue.COMPLEX_UNIT_SP, 12f);
				notificationViews.setTextViewText(R.id.notification_text,
						displayMessage);

				// Posted as not ongoing, so the user can dismiss it.
				Notification.Builder builder = new Notification.Builder(this.context);
				builder.setSmallIcon(R.drawable.status_small_icon)
						.setOngoing(false)
						.setTicker(this.context.getString(R.string.close_recorder))
						.setWhen(System.currentTimeMillis())
						.setContent(notificationViews);
				notificationManager.notify(16, builder.build());
				ToastHelper.makeToast(this.context, displayMessage, Toast.LENGTH_LONG).show();
			}
		}
	}
}
