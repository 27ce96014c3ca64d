/*
 * Keeps the app's user settings and daily click statistics in the default SharedPreferences, and
 * reports click events to AnalyticsHelper and ReportManager. One shared instance is reached
 * through getInstance, and most getters and setters read or commit a single preference key,
 * clamping numbers into range. Click counters are kept per click type (0 to 10) and per hour of
 * day. They are zeroed whenever the stored day of month differs from today; updateClickCount,
 * getAllClickCount and getTypeClickCount each do that roll-over under the instance lock and then
 * upload and flush pending reports. The settings list is built once by reflection over the classes
 * named in R.array.setting_infos and cached in static fields.
 */
package com.xiaomi.miclick.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.gesture.SettingInfo;
import com.xiaomi.miclick.core.gesture.ShareData;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.ReportManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Singleton class
 */
public class UserConfiguration {
    public static final String TOOLBOX_VALUE_KEY = "toolbox_key";
    public static final String TOOLBOX_ITEM_PLACEHOLDER = "0";
    /**
     * Resolved when the class is first loaded, so MiClickApp.getInstance() must already return the
     * application by the time any member of this class is touched.
     */
    private static final String DEFAULT_TOOLBOX_ITEM =MiClickApp.getInstance().getString(R.string.default_toolbox_items);
    private static final String STATE_KEY = "state_key";
    /**
     * Holds an int silent mode (SILENT_DEFAULT or SILENT_DUST_CAP), unlike SILENT_MODE_KEY below,
     * which holds a boolean on/off flag.
     */
    private static final String SILENT_ENABLE_MODE_KEY = "silent_mode_key_multi";
    private static final String SILENT_MODE_KEY = "silent_mode_key";
    private static final String BUTTON_JACK_MODE_KEY = "button_jack_mode_key";
    /**
     * Hourly counters are stored as time_0 to time_23, indexed by the hour returned from
     * Date.getHours.
     */
    private static final String TIME_PREFIX = "time_";
    public static final String COUNT_KEY = "all_count";
    /**
     * Stores the day of month (1 to 31) of the last counter write; a missing value reads as -1, so
     * the first check always counts as a new day.
     */
    private static final String UPDATE_DATE = "update_date";
    /**
     * Running total of clicks that the daily reset never clears, unlike COUNT_KEY.
     */
    private static final String POST_KEY = "post_count";
    private static final String WANT_FEEDBACK_KEY = "want_feedback";
    private static final String WANT_FOCUS_KEY = "want_focus";
    private static final String SPEED_KEY = "speed";
    private static final String SEEKBAR_SPEED_KEY = "seekbar_speed_key";
    private static final String USER_UUID_KEY = "user_uuid";
    /**
     * Per-type counters are stored as press_count_0 to press_count_10, one per click type passed
     * to updateClickCount.
     */
    private static final String COUNT_KEY_TYPE_PREFIX = "press_count_";
    private static final String APP_DOWNLOAD = "app_download_";
    public static final String KEY_PREFIX = "key_";
    /**
     * Report event ids are built from this prefix, e.g. type 3 with an action whose toString is
     * "X" gives "miclick_3_X".
     */
    private static final String STAT_KEY_PREFIX = "miclick_";
    private static final String STAT_BANNER = "_";
    /**
     * Names of the no-argument static methods that generateSettingModel calls reflectively on each
     * setting class.
     */
    private static final String METHOD_SETTING_DESC = "settingDesc";
    private static final String METHOD_SETTING_LAYOUT = "settingLayout";
    private static final String METHOD_SETTING_HANDLER = "settingHandler";
    private static final String SETTING_EXPAND_STRING_PREFIX = ".";
    /**
     * Searched in this order for names starting with ".", so a class in the first namespace wins
     * over one with the same simple name in the second.
     */
    private static final String[] SETTING_NAMESPACES = {
            "com.xiaomi.miclick.user", "com.xiaomi.miclick.dispatcher.action"
    };
    private static final String VERSION_FILE = ".version";
    /**
     * Index of the last hour of the day, used as the inclusive upper bound for the hourly
     * counters.
     */
    private static final int DATE_HOURS = 23;
    private static final String TAG = UserConfiguration.class.getName();
    private static final int INTERVAL_TIME = 120;
    private static final int INIT_THREAD_SIZE = 1;
    private static final int INIT_DELAY_TIME = 60;
    /**
     * Fallbacks returned by the want* getters while the matching preference has never been
     * written.
     */
    private static boolean DEFAULT_WANT_FEEDBACK = true;
    private static boolean DEFAULT_WANT_FOCUS = true;
    private static boolean DEFAULT_WANT_PROXIMITY = true;
    private static boolean DEFAULT_WANT_KEEPALIVE = false; //do not keep alive default.

    public static final String WANT_PROXIMITY_KEY = "want_proximity";
    public static final String WANT_KEEP_ALIVE_KEY = "want_keepalive";
    public static final String PREF_LAST_CHOOSE = "pref_last_choose";
    public static final String PREF_LAST_CHOOSE_TIME = "pref_last_choose_time";

    //silent mode definition
    public static final int SILENT_DEFAULT = 1;
    public static final int SILENT_DUST_CAP = 2;

    public static final String MAD_CLICK_COUNT_KEY = "mad_click_count_key";
    public static final int MAD_CLICK_MAX_COUNT = 10000;

    public static boolean forceHandleStickyEvent = false;

    private ScheduledThreadPoolExecutor uploadExecutor;
    private Context appContext;
    /**
     * Shared data cache
     */
    private static ArrayList<ShareData> cachedSettingListModel;

    /**
     * SettingInfo data cache
     */
    private static ArrayList<SettingInfo> cachedSettingInfoModel;

    /**
     * Returns the single instance held by UserConfigurationHolder; the package-private constructor
     * below keeps other packages from creating more.
     */
    public static UserConfiguration getInstance() {
        return UserConfigurationHolder.configuration;
    }

    UserConfiguration() {
    }

    public void setContext (Context context) {
        appContext = context;
    }


    /**
     * Get the statistics data
     */
    public HashMap<String, String> getStatData(Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // Types 0 to 10 inclusive, the same range that resetClickCounts zeroes.
            for (int i = 0; i <= 10; i++) {
                long count = sharedPreferences.getLong(COUNT_KEY_TYPE_PREFIX + i, 0l);
                if (count != 0) {
                    map.put(COUNT_KEY_TYPE_PREFIX + i, String.valueOf(count));
                }
                String key = sharedPreferences.getString(KEY_PREFIX + i, "");
                // A missing key reads as the empty string, so only stored values are copied into
                // the map.
                if (key.length() != 0) {
                    map.put(KEY_PREFIX + i, key);
                }
            }
        } else {
            map = null;
        }
        return map;
    }

    public boolean isEarphoneMode() {
        // An active silent mode forces earphone mode on regardless of the stored STATE_KEY flag.
        return isSilent() ?
                true :
                PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getBoolean(STATE_KEY, false);
    }

    public void setEarphoneMode(boolean isEarphoneMode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(STATE_KEY, isEarphoneMode);
        editor.commit();
    }

    public void setLastChoose(int appChoose) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_LAST_CHOOSE, appChoose);
        // The choice and the moment it was made are written in the same commit so the two values
        // always stay paired.
        editor.putLong(PREF_LAST_CHOOSE_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public int getLastChoose() {
        return PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getInt(PREF_LAST_CHOOSE, 0);
    }

    public long getLastChooseTime() {
        return PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getLong(PREF_LAST_CHOOSE_TIME, 0);
    }

    public void setSilent(boolean isSilent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SILENT_MODE_KEY, isSilent);
        editor.commit();
    }

    public boolean isSilent() {
        return PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getBoolean(SILENT_MODE_KEY, false);
    }

    public int getSilentMode() {
        // Defaults to SILENT_DUST_CAP when no mode has been stored.
        return PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getInt(SILENT_ENABLE_MODE_KEY, SILENT_DUST_CAP);
    }

    public void setSilentMode(int mode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SILENT_ENABLE_MODE_KEY, mode);
        long value = mode;
        // The analytics event is sent before the commit, carrying the mode number as its value.
        AnalyticsHelper.trackEventWithDuration("setting", SILENT_ENABLE_MODE_KEY, value);
        editor.commit();
    }

    public String getButtonJackMode() {
        // Returns null until setButtonJackMode has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance()).getString(BUTTON_JACK_MODE_KEY, null);
    }

    public void setButtonJackMode(String mode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MiClickApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BUTTON_JACK_MODE_KEY, mode);
        editor.commit();
    }

    /**
     * Compares the app's versionName with the one saved in the .version file in the files
     * directory: returns true and stores the current name when the file is missing or holds a
     * different name, false when they match. Any exception is swallowed and yields false.
     */
    public boolean isNewInstall(Context context) {
        boolean newInstalled = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String currentInfo = pi.versionName;
            File dir = context.getFilesDir();
            File file = new File(dir, VERSION_FILE);
            if (file.exists()) {
                FileInputStream fin = new FileInputStream(file);
                int length;
                byte[] buffer = new byte[1024];
                String lastInfo;
                // A single read of at most 1024 bytes; the stored name is expected to fit in that.
                length = fin.read(buffer);
                lastInfo = new String(buffer, 0, length);
                fin.close();
                if (!lastInfo.equals(currentInfo)) {
                    // Opened in overwrite mode so the old version name is replaced rather than
                    // appended to.
                    FileOutputStream fout = new FileOutputStream(file, false);
                    byte[] currentinfobyte = currentInfo.getBytes();
                    fout.write(currentinfobyte);
                    fout.close();
                    newInstalled = true;
                }
            } else {
                FileOutputStream out = new FileOutputStream(file, true);
                out.write(currentInfo.getBytes());
                out.close();
                newInstalled = true;
            }
        } catch (Exception e) {
        }
        return newInstalled;
    }

    public void stopUploadClickCount() {
        if (uploadExecutor != null) {
            uploadExecutor.shutdown();
        }
    }

    /**
     * Uploads pending reports and then flushes them; called right after the daily counters are
     * reset.
     */
    private static void uploadAndCleanLocalLog(Context context) {
        ReportManager.uploadPending(context);
        ReportManager.flushReports(context);
    }


    /**
     * Records one click event of type count (0 to 10 in the counter range); the type number also
     * sets how much is added to the total, hourly and post counters, while the per-type counter
     * always grows by one.
     */
    public void updateClickCount(Context context, long count) {
        //update the total/level/hour click count number
        int cTime = 0, cDate = 0;
        // The whole read-modify-commit runs under the instance lock so concurrent callers,
        // including the getters that also reset on a new day, cannot lose increments.
        synchronized (this) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            Date date = new Date();
            // Only the day of month is compared, so a new day is detected when it changes, e.g. 14
            // to 15, or 31 to 1.
            cDate = date.getDate();
            cTime = date.getHours();
            long allCount = pref.getLong(COUNT_KEY, 0L);
            long typeCount = pref.getLong(COUNT_KEY_TYPE_PREFIX + count, 0L);
            long timeCount = pref.getLong(TIME_PREFIX + cTime, 0L);
            int cacheDate = pref.getInt(UPDATE_DATE, -1);
            long postCount = pref.getLong(POST_KEY, 0L);

            SharedPreferences.Editor editor = pref.edit();

            // On a new day the local values are zeroed and resetClickCounts queues zeroes for
            // every counter in the same editor; the puts below then overwrite the keys for the
            // current type and hour, because a later put to the same key wins when the editor
            // commits.
            if (cacheDate != cDate) {
                allCount = 0;
                typeCount = 0;
                timeCount = 0;
                resetClickCounts(context, editor, false);

                uploadAndCleanLocalLog(context);

                Log.d(TAG, "Date is expired, clear data in update click count");
            }

            // a click type of 0 still adds one click to the totals
            long increment = count;
            // Example: type 3 adds 3 to the total, the hour and the post count and 1 to
            // press_count_3, while type 0 adds 1 to each.
            if (count == 0) {
                increment = 1;
            }
            AnalyticsHelper.trackEvent("mikey_click_type", String.valueOf(count));

            editor.putLong(COUNT_KEY, allCount + increment);
            editor.putLong(COUNT_KEY_TYPE_PREFIX + count, typeCount + 1);
            editor.putLong(TIME_PREFIX + cTime, timeCount + increment);
            // Saving today's day of month here is what stops the next call from resetting again.
            editor.putInt(UPDATE_DATE, cDate);
            editor.putLong(POST_KEY, postCount + increment);
            editor.commit();

            // Sent after the commit so receivers reading the preferences see the new counts.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.xiaomi.miclick.action.current_click_count"));

            //report the click count to the tracker
            Action clickAction = ActionRepository.getAction(context, (int) count);
            if (clickAction != null) {
                String action = clickAction.toString();
                String eventId = STAT_KEY_PREFIX + count + STAT_BANNER + action;
                AnalyticsHelper.trackEvent("action_call", action);
                AnalyticsHelper.trackEvent( "action_click", eventId);
                ReportManager.reportEvent(context, eventId, 1);
            }
        }
    }

    public void increaseToolbarClickCount(Context context, String action) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + "toolbar_" + action, 1);
    }

    public void increaseMainActivityCount(Context context) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + "main_activity", 1);
    }

    public void increaseTopBannerClickCount(Context context, String action) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + "top_banner_" + action, 1);
    }


    public void increaseKuaidiDownloadCount(Context context) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + APP_DOWNLOAD + "kuaidi", 1);
    }

    public void increaseBaiduSearchDownloadCount(Context context) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + APP_DOWNLOAD + "baidusearch", 1);
    }


    /**
     * @param action description of the action
     */
    public void increaseMiClickCount(Context context, String action) {
        ReportManager.reportEvent(context, STAT_KEY_PREFIX + action, 1);
    }


    /**
     * Resolves a setting class; names starting with "." are looked up in each setting namespace
     *
     * @param name
     * @return the class, or null if it cannot be found
     */
    private static Class getSettingClass(String name) {
        Class aClass = null;
        if (name.startsWith(SETTING_EXPAND_STRING_PREFIX)) {
            for (String namespace : SETTING_NAMESPACES) {
                String className = namespace + name;
                try {
                    aClass = Class.forName(className);
                    return aClass;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                aClass = Class.forName(name);
                return aClass;
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Only queues zeroes for the 11 type counters, the 24 hourly counters and the total; POST_KEY
     * and UPDATE_DATE are left alone, and the editor is committed only when commit is true.
     */
    private void resetClickCounts(Context context, SharedPreferences.Editor edit, boolean commit) {
        for (int i = 0; i <= 10; i++) {
            edit.putLong(COUNT_KEY_TYPE_PREFIX + i, 0);
        }
        for (int i = 0; i <= DATE_HOURS; i++) {
            edit.putLong(TIME_PREFIX + i, 0);
        }
        edit.putLong(COUNT_KEY, 0);
        if (commit) {
            edit.commit();
        }
    }

    public synchronized boolean wantFeedback(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(WANT_FEEDBACK_KEY, DEFAULT_WANT_FEEDBACK);
    }

    public synchronized void setWantFeedback(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(WANT_FEEDBACK_KEY, value);
        edit.commit();
        AnalyticsHelper.trackEventWithDuration("setting", WANT_FEEDBACK_KEY, value ? 1L : 0L);
    }

    public synchronized boolean wantFocus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(WANT_FOCUS_KEY, DEFAULT_WANT_FOCUS);
    }

    public synchronized void setWantFocus(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(WANT_FOCUS_KEY, value);
        edit.commit();
        AnalyticsHelper.trackEventWithDuration("setting", WANT_FOCUS_KEY, value ? 1L : 0L);
    }

    /**
     * Clamps the speed into the speed_min to speed_max resource range before storing it.
     */
    public synchronized void setClickSpeed(Context context, long speed) {
        int max = context.getResources().getInteger(R.integer.speed_max);
        int min = context.getResources().getInteger(R.integer.speed_min);

        if (speed > max) {
            speed = max;
        } else if (speed < min) {
            speed = min;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(SPEED_KEY, speed);
        edit.commit();
        long value = speed;
        // Dividing and multiplying by min rounds the reported value down to a multiple of min,
        // e.g. with a min of 50 a speed of 230 is reported as 200.
        AnalyticsHelper.trackEventWithDuration("setting", SPEED_KEY, value / min * min);
    }

    public synchronized void setSeekbarClickSpeed(Context context, long speed) {
        int max = context.getResources().getInteger(R.integer.speed_max);
        // Unlike setClickSpeed, the seek bar value is only kept non-negative, so it may be stored
        // below speed_min.
        int min = 0;

        if (speed > max) {
            speed = max;
        } else if (speed < min) {
            speed = min;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(SEEKBAR_SPEED_KEY, speed);
        edit.commit();
    }

    public synchronized long getSeekbarClickSpeed(final Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A never-set value reads as 500 and is then clamped into 0 to speed_max.
        long speed = pref.getLong(SEEKBAR_SPEED_KEY, 500);
        int max = context.getResources().getInteger(R.integer.speed_max);
        if (speed < 0) {
            speed = 0;
        } else if (speed > max) {
            speed = max;
        }
        return speed;
    }

    public synchronized long getClickSpeed(final Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long speed = pref.getLong(SPEED_KEY, 500);

        int max = context.getResources().getInteger(R.integer.speed_max);
        int min;
        // Legacy devices use a fixed lower bound of 400 instead of the speed_min resource, so
        // stored values below it are raised on read.
        if(DeviceUtils.isLegacyDevice()) {
            min = 400;
        } else {
            min = context.getResources().getInteger(R.integer.speed_min);
        }

        if (speed < min) {
            speed = min;
        } else if (speed > max) {
            speed = max;
        }
        return speed;
    }

    public synchronized boolean wantProximity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(WANT_PROXIMITY_KEY, DEFAULT_WANT_PROXIMITY);
    }

    public synchronized void setWantProximity(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(WANT_PROXIMITY_KEY, value);
        edit.commit();
        AnalyticsHelper.trackEventWithDuration("setting", WANT_PROXIMITY_KEY, value ? 1L : 0L);
    }

    public synchronized boolean wantKeepAlive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(WANT_KEEP_ALIVE_KEY, DEFAULT_WANT_KEEPALIVE);
    }

    public synchronized void setWantKeepAlive(Context context, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(WANT_KEEP_ALIVE_KEY, value);
        edit.commit();
        AnalyticsHelper.trackEventWithDuration("setting", WANT_KEEP_ALIVE_KEY, value ? 1L : 0L);
    }

    /**
     * Returns the click count for hour time (0 to 23); any other hour returns 0 without reading
     * the preferences.
     */
    public long getClickCountForTime(Context context, int time) {
        long total = 0l;
        synchronized (this) {
            if (time <= DATE_HOURS && time >= 0) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                total = pref.getLong(TIME_PREFIX + time, 0);
            }
            return total;
        }
    }

    public long getAllClickCount(Context context) {
        synchronized (this) {
            int cDate;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Performs the same new-day reset as updateClickCount, so a caller on a new day sees 0
            // before any click has been recorded.
            int cacheDate = pref.getInt(UPDATE_DATE, -1);
            Date date = new Date();
            cDate = date.getDate();
            if (cacheDate != cDate) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong(COUNT_KEY, 0);
                resetClickCounts(context, editor, false);
                editor.putInt(UPDATE_DATE, cDate);
                editor.commit();

                uploadAndCleanLocalLog(context);

                Log.d(TAG, "Date is expired, clear data in get click count");
            }
            return pref.getLong(COUNT_KEY, 0L);
        }
    }

    public int getMadClickCount(Context context) {
        // Stored values are clamped into 0 to 10000 on read; 10 is used when nothing is stored.
        int DEFAULT_MAD_CLICK_COUNT = 10;
        int count = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(
                        MAD_CLICK_COUNT_KEY,
                        DEFAULT_MAD_CLICK_COUNT);
        return (count < 0) ? 0 : ((count > MAD_CLICK_MAX_COUNT) ? MAD_CLICK_MAX_COUNT : count);
    }

    public void setMadClickCount(Context context, int count) {
        if (count < 0) {
            count = 0;
            // Out-of-range input is clamped and the user is told with a toast, so this must be
            // called on a thread that can show toasts.
            Toast.makeText(context, R.string.madclick_toast_min, Toast.LENGTH_SHORT).show();
        } else if (count > MAD_CLICK_MAX_COUNT) {
            count = MAD_CLICK_MAX_COUNT;
            Toast.makeText(context, R.string.madclick_toast_max, Toast.LENGTH_SHORT).show();
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(MAD_CLICK_COUNT_KEY, count);
        edit.commit();
    }

    /**
     * Sums the per-type counters for types 4 to 10; unlike the other getters it does no new-day
     * reset, so after midnight it can return the previous day's total until a reset happens.
     */
    public long getSuperDifficultClickCount(Context context) {
        long count = 0l;
        synchronized (this) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            for (int i = 4; i <= 10; i++) {
                long typeCount = pref.getLong(COUNT_KEY_TYPE_PREFIX + i, 0L);
                count += typeCount;
            }
            return count;
        }
    }

    public long getTypeClickCount(Context context, int type) {
        synchronized (this) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int cacheDate = pref.getInt(UPDATE_DATE, -1);
            Date date = new Date();
            int cDate = date.getDate();
            if (cacheDate != cDate) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong(COUNT_KEY, 0);
                resetClickCounts(context, editor, false);
                editor.putInt(UPDATE_DATE, cDate);
                editor.commit();

                uploadAndCleanLocalLog(context);

                Log.d(TAG, "Date is expired, clear data in get click count");
            }
            // Read after the possible reset, so on a new day every type returns 0.
            return pref.getLong(COUNT_KEY_TYPE_PREFIX + type, 0);
        }
    }

    public static String getUserUUID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_UUID_KEY, null);
    }

    public static void putUserUUID(Context context, String uuid) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(USER_UUID_KEY, uuid);
        edit.commit();
    }

    /**
     * Turns each SettingInfo into list rows in order: a type 1 row when it has a layout resource
     * and then a type 2 row when it has a description resource, so one setting yields zero, one or
     * two rows.
     */
    public static ArrayList<ShareData> generateSettingListModel() {
        if (cachedSettingListModel != null) {
            return cachedSettingListModel;
        }
        ArrayList<SettingInfo> infos = generateSettingModel();
        cachedSettingListModel = new ArrayList<ShareData>();
        for (SettingInfo info : infos) {
            ShareData data;
            // type 1: setting row, type 2: description row
            if (info.layoutRes != 0) {
                data = new ShareData();
                data.type = 1;
                data.path = info;
                cachedSettingListModel.add(data);
            }
            if (info.descRes != 0) {
                data = new ShareData();
                data.path = info;
                data.type = 2;
                cachedSettingListModel.add(data);
            }
        }
        return cachedSettingListModel;
    }

    /**
     * Builds the setting models from the setting classes listed in R.array.setting_infos
     *
     * @return SettingInfo: every SettingInfo points to a handler, a layout resource and a description resource
     */
    public static ArrayList<SettingInfo> generateSettingModel() {
        // Later calls return the cached list, so a change to R.array.setting_infos is only picked
        // up after the process restarts.
        if (cachedSettingInfoModel != null) {
            return cachedSettingInfoModel;
        }
        ArrayList<SettingInfo> infos = new ArrayList<SettingInfo>();
        cachedSettingInfoModel = infos;
        String[] settings = MiClickApp.getInstance().getResources().getStringArray(R.array.setting_infos);
        for (String setting : settings) {
            // Names that cannot be resolved come back as null and are skipped.
            Class clazz = getSettingClass(setting);
            if (clazz != null) {
                try {
                    // All three methods must be declared directly on the class, take no arguments
                    // and be static, since they are invoked with a null receiver.
                    Method metSettingHandler = clazz.getDeclaredMethod(METHOD_SETTING_HANDLER);
                    Method metLayoutRes = clazz.getDeclaredMethod(METHOD_SETTING_LAYOUT);
                    Method metDescRes = clazz.getDeclaredMethod(METHOD_SETTING_DESC);

                    SettingHandler handler = (SettingHandler) metSettingHandler.invoke(null);
                    int layoutRes = (Integer) metLayoutRes.invoke(null);
                    int descRes = (Integer) metDescRes.invoke(null);

                    SettingInfo info = new SettingInfo();
                    info.descRes = descRes;
                    info.handler = handler;
                    info.layoutRes = layoutRes;

                    // A class missing any of the three methods, or returning values of other
                    // types, throws before reaching this add and is left out of the list silently.
                    infos.add(info);
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
        return cachedSettingInfoModel;
    }

    /**
     * Binds the rows of one setting: type 1 is the setting row, type 2 its description row.
     */
    public interface SettingHandler {
        void initView(SettingViewHolder holder);

        void initDescView(SettingViewHolder holder);

        /**
         * Looks up the row's views by name and attaches its click listeners; null for a row type
         * the setting does not have.
         */
        SettingViewHolder prepareHolder(View row, int rowType);
    }

    /**
     * The views of one settings row, kept by short names such as "text" or "switch".
     */
    public interface SettingViewHolder {
        TextView getTextView(String name);

        ImageView getImageView(String name);

        View getView(String name);

        void setView(String name, View view);
    }
}
