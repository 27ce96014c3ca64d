/*
 * Static helpers that query the package manager and activity manager about installed and running
 * apps, open market pages and URLs, read single values from content provider URIs, and call hidden
 * platform methods by reflection. The app-list path starts in getInstalledAppInfos, which fetches
 * the installed applications once. It hands that list to getSortedAppLabels for filtering and sort
 * keys, then builds AppInfo objects from the indices that come back. No state is shared beyond the
 * log tag, and several methods use the MiClickApp singleton instead of a passed context.
 */
package com.xiaomi.miclick.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.pop.ToastHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AppUtils {

	/**
	 * Tag for the error logged when collapsing the status bar fails.
	 */
	private static final String logTag = AppUtils.class.getName();

	/**
	 * Returns 0 both when the package is not installed and when no PackageInfo comes back, so
	 * callers cannot tell a missing app from version code 0.
	 */
	public static int getAppVersionCode(Context context, String appPackageName) {
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(appPackageName, 0);
			return pi == null ? 0 : pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Reads the default display's metrics through the application context's WindowManager, so any
	 * context works, not only an activity.
	 */
	public static DisplayMetrics getDisplayMetrics(Context activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		Context applicationContext = activity.getApplicationContext();
		WindowManager windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * True only for a non-null context, a non-empty name and a package with a launch intent; an
	 * installed app with no launcher entry counts as not launchable.
	 */
	public static boolean isAppLaunchable(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

		return intent != null;
	}

	public static void openInMarket(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return;
		}
		// The same market details URI is tried first against one explicit activity and, if nothing
		// resolves it, as a plain implicit VIEW intent; any exception from either start, such as
		// no handler at all, ends in the app_not_installed toast.
		try {
			String marketUrl = "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets this start from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(marketUrl));
			intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
			if (AppUtils.canHandleIntent(context, intent)) {
				context.startActivity(intent);
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(marketUrl));
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.makeToast(context, context.getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for only the most recent task; an empty or null list makes get(0) throw, which is
	 * swallowed so the method returns null.
	 */
	public static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskList = am.getRunningTasks(1);
		try {
			RunningTaskInfo runningTask = runningTaskList.get(0);
			return runningTask.topActivity;
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isTaskRunning(Context context, String taskClassName) {
		boolean taskRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans at most 100 tasks and matches the class name against either the top or the base
		// activity; an exception midway stops the scan and returns false, since a match would
		// already have broken out.
		List<RunningTaskInfo> runningTaskList = am.getRunningTasks(100);
		try {
			for (int i = 0; i < runningTaskList.size(); i++) {
				RunningTaskInfo taskInfo = runningTaskList.get(i);
				if (taskInfo == null)
					continue;

				if (taskClassName.equals(taskInfo.topActivity.getClassName())
						|| taskClassName.equals(taskInfo.baseActivity.getClassName())) {
					taskRunning = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return taskRunning;
	}

	public static boolean canHandleIntent(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		// True when at least one activity resolves the intent; openInMarket uses this to decide
		// whether its explicit target exists.
		int intentActCount = packageManager.queryIntentActivities(intent, 0).size();
		if (intentActCount > 0) {
			return true;
		}

		return false;
	}

	public static String getBasePackageName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskList = am.getRunningTasks(1);
		try {
			RunningTaskInfo runningTask = runningTaskList.get(0);
			if (runningTask.baseActivity != null) {
				return runningTask.baseActivity.getPackageName();
			}
		} catch (Exception e) {
		}
		// Sentinel returned when there is no task or it has no base activity; callers must compare
		// against this string rather than test for null.
		return "NOT FOUND";
	}

	/**
	 * Converts the labels of launchable apps to pinyin and sorts them.
	 *
	 * @param isSecondScreen whether this app itself is left out.
	 * @param context used to resolve labels and launch intents.
	 * @param appInfoList apps to be sorted.
	 * @return a ArrayList of [pinyin, original position] in sorted order.
	 */
	private static ArrayList<Pair<String, Integer>> getSortedAppLabels(boolean isSecondScreen, Context context, List<ApplicationInfo> appInfoList) {
		// Configured once and reused for every character of every label below.
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

		PackageManager pm = context.getPackageManager();
		ArrayList<Pair<String, Integer>> dataList = new ArrayList<Pair<String, Integer>>();
		// pos is the index in appInfoList, not in the result, so the caller must look entries up
		// in the same list it passed in.
		for (int pos = 0; pos < appInfoList.size(); pos++) {
			ApplicationInfo appInfo = appInfoList.get(pos);
			if(isSecondScreen) {
				if(appInfo.packageName.equals(context.getPackageName())) {
					continue;
				}
			}
			// These two system packages are always excluded, as is anything without a launch
			// intent.
			if(appInfo.packageName.equals("com.android.stk")) {
				continue;
			}
			if(appInfo.packageName.equals("com.android.systemui")) {
				continue;
			}

			if (pm.getLaunchIntentForPackage(appInfo.packageName) == null) {
				continue;
			}

			String label = appInfo.loadLabel(pm).toString();
			String pinyin = "";
			try {
				// The key is built one char at a time from the trimmed label: a char in U+4E00 to
				// U+9FA5 is replaced by the first string PinyinHelper.toHanyuPinyinStringArray returns for it, and any other
				// char is kept as is.
				char[] chars = label.trim().toCharArray();
				for (int charId = 0; charId < chars.length; charId++) {
					if (Character.toString(chars[charId]).matches("[\\u4E00-\\u9FA5]")) {
						pinyin += net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[charId], format)[0];
					} else {
						pinyin += Character.toString(chars[charId]);
					}
				}
				dataList.add(new Pair<String, Integer>(pinyin, pos));
			} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}

		// Plain String order, so uppercase sorts before lowercase: a key "Zoom" comes before
		// "apps" because 'Z' is 90 and 'a' is 97.
		Collections.sort(dataList, new LabelComparator());

		return dataList;
	}

	public static ArrayList<AppInfo> getInstalledAppInfos(Context context, boolean isSecondScreen) {
		PackageManager pm = context.getPackageManager();
		// Fetched once and reused below, which keeps the indices from getSortedAppLabels valid.
		List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		ArrayList<Pair<String, Integer>> sortedList = getSortedAppLabels(isSecondScreen, context, appInfoList);
		ArrayList<AppInfo> infoList = new ArrayList<AppInfo>(sortedList.size());
		for (Pair<String, Integer> pair : sortedList) {
			ApplicationInfo info = appInfoList.get(pair.second);
			// The label is reloaded from the package manager, so the converted sort key never
			// reaches callers.
			infoList.add(new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm), info.loadLogo(pm), info.packageName));
		}
		return infoList;
	}

	/**
	 * Returns null for a package that is not installed.
	 */
	public static AppInfo getAppInfo(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			return new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm), info.loadLogo(pm), info.packageName);
		} catch (NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Reads the phone number column of the first row behind the URI in a picker result. A null
	 * intent or URI gives null, and a null cursor or empty result throws inside the try and also
	 * gives null.
	 */
	public static String getContactNumber(Context context, Intent data) {
		Cursor cursor = null;
		String num = null;
		try {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String[] projection = { Phone.NUMBER };
					cursor = context.getContentResolver().query(uri, projection, null, null, null);
					cursor.moveToFirst();
					num = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return num;
	}

	/**
	 * Reads this app's own version name through the application singleton; null if the lookup
	 * fails.
	 */
	public static String getAppVersionName() {
		Context context = MiClickApp.getInstance();
		PackageManager manager = context.getPackageManager();
		String versionName = null;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// Starting from the application context needs NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MiClickApp.getInstance().startActivity(i);
	}

	/**
	 * When the resolver returns no cursor the URI's own path is used; otherwise the DATA column of
	 * the first row is returned, or null when there is no row or no such column.
	 */
	public static String getImagePath(Context context, Uri uri) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

		if (cursor == null) {
			path = uri.getPath();
		} else {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst() && column_index >= 0) {
				path = cursor.getString(column_index);
			}
			cursor.close();
		}

		return path;
	}

	public static void collapseStatusBar(Context context) {

		try {
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse;

			// API 16 and below expose collapse and later levels collapsePanels; both are looked up
			// by name on the statusbar service object.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
				collapse = statusBarService.getClass().getMethod("collapse");
			else
				collapse = statusBarService.getClass().getMethod("collapsePanels");

			collapse.invoke(statusBarService);
		} catch (Exception ex) {
			// Any failure, including a missing service or method, is only logged.
			Log.e(logTag, "collapseStatusBar failed");
		}
	}

	/**
	 * Calls the hidden SystemProperties.get(String) through reflection; any failure yields null
	 * instead of throwing.
	 */
	public static String getSystemProperty(String propertyName) {
		String propertyValue = null;
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getDeclaredMethod("get", String.class);
			propertyValue = (String) get.invoke(null, propertyName);
			DebugLog.log("getSystemProperty,result=" + propertyValue);
		} catch (Exception e) {
			DebugLog.log(e.toString());
			propertyValue = null;
		}
		return propertyValue;
	}

	public static void setSystemProperty(String propertyName, String value) {
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method set = c.getDeclaredMethod("set",String.class,String.class);
			set.invoke(null, propertyName,value);
			DebugLog.log("setSystemProperty,value=" + value);
			// Reads the property back only so the stored value shows in the debug log; the result
			// is discarded.
			getSystemProperty(propertyName);
		} catch (Exception e) {
			DebugLog.log(e.toString());
		}
	}

    public static void insertImageToMediaStore(Context context, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues newValues = new ContentValues();
        // One timestamp is written to all three date columns: in seconds for the added and
        // modified dates, in milliseconds for the date taken, as the media store reads them.
        long dateTaken = new Date().getTime();
        newValues.put(MediaStore.Images.ImageColumns.DATA, filePath);
        newValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
        newValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
        newValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
    }
}
