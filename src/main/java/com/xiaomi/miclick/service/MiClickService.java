/*
 * Long-running service that, when created, registers the preference listener, headset,
 * media-button, SMS and system-event receivers, a repeating wake-up alarm, a worker thread and an
 * optional notification toolbar, and tears most of them down in onDestroy. Start commands with the
 * "ex_register" or "ex_unregister" extra add or remove the media-button registration. The package
 * helpers read shared state through package access: WakeLockReceiver uses wakeLock and TAG, and
 * PreferenceChangeListener calls cancelAlarm and setupAlarm.
 */
package com.xiaomi.miclick.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.xiaomi.miclick.receiver.HeadsetPlugReceiver;
import com.xiaomi.miclick.receiver.MediaButtonReceiver;
import com.xiaomi.miclick.receiver.SmsSentReceiver;
import com.xiaomi.miclick.receiver.SystemEventReceiver;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.FileLogger;
import com.xiaomi.miclick.util.LogWriterTask;
import com.xiaomi.miclick.util.MiuiHelper;
import com.xiaomi.miclick.view.NotificationActionBar;

public class MiClickService extends Service {
    /**
     * Also used by WakeLockReceiver for logging and as the wake lock's tag.
     */
    static final String TAG = MiClickService.class.getName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        Log.d(TAG, "onCreate() executed");
		// Created on the main thread before registerMediaButton runs, because that method posts
		// delayed mikey-mode tasks to it.
		handler = new Handler();
		registerPreferenceListener();
		registerHeadsetReceiver();
		registerMediaButton();
		registerSmsReceiver();
        registerSystemEventReceiver();
		setupAlarm();
        startWorkerThread();
        showToolbar();
	}
	
	private AudioManager audioManager;

	private HeadsetPlugReceiver headsetReceiver;

	private ComponentName mediaButtonComponent;

	private SmsSentReceiver smsReceiver;

    private SystemEventReceiver systemEventReceiver;

	private Handler handler;
	
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * Created once per service instance; startWorkerThread starts it only while it is not alive.
	 */
	private Thread workerThread = null;

    private void startWorkerThread() {
        if ( workerThread == null) {
            workerThread = new Thread(new LogWriterTask());
        }
        if (!workerThread.isAlive()) {
            workerThread.start();
        }
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// A null intent arrives when the system restarts this START_STICKY service, so the media
		// button is registered again in that case.
		if (intent != null) {
			if (intent.getBooleanExtra("ex_register", false)) {
				registerMediaButton();
			} else if (intent.getBooleanExtra("ex_unregister", false)) {
				unregisterMediaButton();
			}
		} else {
			registerMediaButton();
		}

		// Sticky, so the system recreates the service after killing it and redelivers a null
		// intent, which takes the re-register branch above.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        Log.d(TAG, "onDestroy() executed");
		unregisterPreferenceListener();

		unregisterMediaButton();
		// Both receivers are always created and registered in onCreate, so these fields are
		// non-null here.
		unregisterReceiver(headsetReceiver);
		unregisterReceiver(smsReceiver);
		// Registered by setupAlarm, which onCreate always runs.
		unregisterReceiver(alarmReceiver);
        unregisterSystemEventReceiver();
		unregisterMediaButton();

		cancelAlarm();
	}
	/**
	 * Broadcast PendingIntent for the repeating alarm; it stays null until setupAlarm runs, so
	 * cancelAlarm does nothing before then.
	 */
	private PendingIntent pintent;
    final void cancelAlarm() {
        FileLogger.getInstance().logEvent(TAG, "stop Alarm service");
        if (pintent != null) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(pintent);
        }
    }

	/**
	 * Created lazily and managed by WakeLockReceiver on each alarm firing.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * Receives the "com.xiaomi.action.alarm" broadcast that the alarm fires; registered in
	 * setupAlarm.
	 */
	BroadcastReceiver alarmReceiver = new WakeLockReceiver(MiClickService.this);

	final void setupAlarm() {

        FileLogger log = FileLogger.getInstance();
        log.logEvent(TAG, "setup Alarm Service");

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent("com.xiaomi.action.alarm");
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call, so
        // cancelAlarm can cancel an alarm set by an earlier setupAlarm.
        pintent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        IntentFilter filter = new IntentFilter("com.xiaomi.action.alarm");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(alarmReceiver, filter);

        // Default interval is 5 × 60 × 1000 = 300000 ms (5 minutes); keep-alive shortens it to
        // 5000 ms.
        long trigger = 5 * 60 * 1000;
        if(UserConfiguration.getInstance().wantKeepAlive(this)) {
            trigger = 5000;
        }
        // The first trigger is the current time, so the alarm fires at once; RTC_WAKEUP wakes the
        // device for each firing.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), trigger, pintent);
    }

	/**
	 * Does nothing if registerMediaButton has never run; any exception from the audio manager is
	 * swallowed.
	 */
	public void unregisterMediaButton() {
		if (audioManager != null && mediaButtonComponent != null) {
			try {
				audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
			} catch (Exception e) {
			}
		}
	}

	private void registerHeadsetReceiver() {
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		// Maximum priority so this receiver is among the first to get the headset-plug broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(headsetReceiver, filter);
	}

    private void registerSystemEventReceiver() {
        // The same receiver object is kept, so unregisterSystemEventReceiver removes the instance
        // that was registered.
        if (systemEventReceiver == null) {
            systemEventReceiver = new SystemEventReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(Intent.ACTION_CALL);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(systemEventReceiver, filter);
    }

    private void unregisterSystemEventReceiver() {
        if (systemEventReceiver != null) {
            unregisterReceiver(systemEventReceiver);
        }
    }

	private void registerSmsReceiver() {
		smsReceiver = new SmsSentReceiver();
		IntentFilter filter = new IntentFilter("com.xiaomi.miclick.ACTION_SMS_END");
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * Enables the button-jack profile and registers MediaButtonReceiver for media keys, then sets
	 * mikey mode if available: earphone mode and silent with silent mode 1 turns it off; earphone
	 * mode and silent otherwise, or not earphone mode, turns it on and again after 2000 ms;
	 * earphone mode without silent leaves it unchanged.
	 */
	public void registerMediaButton() {
		DebugLog.log("registerMediaButtonReceiver");
		MiuiHelper.setButtonJackProfile(true);
		// Stored so unregisterMediaButton can use the same manager.
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (mediaButtonComponent == null) {
			mediaButtonComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
		}

		audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);

		if (MiuiHelper.isMikeyModeAvailable(this)) {
			UserConfiguration configuration = UserConfiguration.getInstance();
			if (configuration.isEarphoneMode()) {
				if (configuration.isSilent()) {
					if (configuration.getSilentMode() == 1) {
						MiuiHelper.setMikeyMode(this, false);
					} else {
						DebugLog.log("registerMediaButtonEventReceiver-earphonemode-enable-mikey");
						MiuiHelper.setMikeyMode(this, true);
						if(handler == null) {
						    handler = new Handler();	
						}
						handler.postDelayed(new EarphoneEnableTask(this), 2000);
					}
				}
			} else {
				MiuiHelper.setMikeyMode(this, true);
				if(handler == null) {
				    handler = new Handler();	
				}
				handler.postDelayed(new DefaultEnableTask(this), 2000);
			}
		}
	}

	private void registerPreferenceListener() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		this.preferenceListener = new PreferenceChangeListener(this);
		// The listener is kept in a field because SharedPreferences holds listeners weakly, and
		// unregisterPreferenceListener must pass this same instance.
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	private void unregisterPreferenceListener() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
	}
	
	private void showToolbar() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A default of 1 means the toolbar is shown when the key has never been written.
		int toolEnabled = preferences.getInt("toolbar_enable", 1);
		if (toolEnabled == 1) {
			// enabled
			NotificationActionBar.show(getApplicationContext());
	    }
	}
}
