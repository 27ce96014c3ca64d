/*
 * Decides whether MIUI mikey mode can be used, and toggles it and the button jack profile on
 * installs signed like the system. isMikeyModeAvailable runs the costly probe in enableMikeyMode
 * only once. That probe first needs isMiuiSupported and a signature matching the "android"
 * package, and its outcome is cached in mikeyModeState for the life of the process. setMikeyMode
 * writes the secure setting only after that check passes. setButtonJackProfile writes its
 * persistent property only under the same signature check.
 */
package com.xiaomi.miclick.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;

import java.lang.reflect.Field;

public class MiuiHelper {
	static final String tag = MiuiHelper.class.getSimpleName();
	
	/**
	 * Cached probe outcome: -1 means not probed yet, 0 unavailable and 1 available. Only
	 * isMikeyModeAvailable assigns it, and only to 0 or 1, so it never returns to -1.
	 */
	private static int mikeyModeState = -1;
	
	// open/close mikeymode
    public static void setMikeyMode(Context context, boolean enable) {
        DebugLog.log("mikey", "toggleMikeymode=" + enable);
        // On the first call this runs the probe, which flips and then restores the same setting.
        // Any exception from the write is swallowed, so a failed toggle stays silent.
        if (isMikeyModeAvailable(context)) {
            try {
                Settings.Secure.putInt(context.getContentResolver(),
                        "enable_mikey_mode", (enable ? 1 : 0));
            } catch (Exception e) {

            }
        }
    }

	public static boolean isMikeyModeAvailable(Context context) {
		boolean isAvailable = false;
		if (mikeyModeState==0)
			isAvailable = false;
		else if (mikeyModeState==1)
			isAvailable = true;
		else {
			// Only a call made while the state is -1 gets here; later calls return the cached
			// value even if the device changes.
			isAvailable = enableMikeyMode(context);
			mikeyModeState = isAvailable ? 1 : 0;
		}
		return isAvailable;
	}
	
	public static void showUnsupportedDialog(Activity activity)	{
		AlertDialog.Builder	builder	=	new AlertDialog.Builder(activity);  
		builder.setTitle(R.string.unsupport_title);
		builder.setMessage(R.string.unsupport_content);
		// DismissListener only closes the dialog; nothing else happens on OK.
		builder.setPositiveButton(android.R.string.ok, new DismissListener());
		builder.show();
	}
	
	private static boolean isEngBuild() {
		try {
			// Matches only a version string that begins with this exact prefix. Any exception,
			// such as a null INCREMENTAL, counts as no match.
			if (Build.VERSION.INCREMENTAL.startsWith("eng.novia")) {
				return true; 
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isMiuiSupported() {
		boolean isSupported = false;
		String miuiVersionName = AppUtils.getSystemProperty("ro.miui.ui.version.name");
		DebugLog.log("miui-ver", miuiVersionName);
		// Only these two version names can pass; every other name returns false. Inside, a support
		// level of 2 or more, or the matching build prefix, skips the date check.
		if (miuiVersionName.equals("V5") || miuiVersionName.equals("V6")) {
			if (getMikeySupportLevel()>=2) {
				return true;
			}
			
			if (isEngBuild()) {
				return true;
			}
			
			try {
				String version = Build.VERSION.INCREMENTAL;
				DebugLog.log("version=" + version);
				// A version string that does not start with a digit is accepted only under V6.
				if (!Character.isDigit(version.charAt(0))) {
					DebugLog.log("!Character.isDigit");
					if (miuiVersionName.equals("V6")) {
						isSupported = true;
					}
				} else {
					String[] dataStrings = version.split("\\.");
					if(dataStrings!=null && dataStrings.length==3)
					{
						int year = Integer.parseInt(dataStrings[0]);
						int month = Integer.parseInt(dataStrings[1]);
						int day = Integer.parseInt(dataStrings[2]);
						DebugLog.log("year=" + year + ",month=" + month + ",day="+day);
						// Accepts 4.8.15 or later. "4.8.15" gives year 4, month 8, day 15 and is
						// supported; "4.8.14" fails the day test and "4.7.30" the month test;
						// "5.1.1" passes because year is above 4. A string without exactly three
						// dot-separated parts leaves the result false.
						if (year < 4)
							isSupported = false;
						else if (year == 4 && month < 8)
							isSupported = false;
						else if (year == 4 && month == 8 && day < 15)
							isSupported = false;
						else 
							isSupported = true;
					} else {
						DebugLog.log("dataStrings==null||dataStrings.length!=3");
					}
				}
			} catch (Exception e) {
				// A parse failure, such as "4.8.x", still counts as supported, but only under V6.
				if (miuiVersionName.equals("V6")) {
					isSupported = true;
				}
			}
		}
		return isSupported;
	}

	/**
	 * Probes by writing the opposite of the current setting and reading it back. If the old value
	 * is -1 (absent), it writes 1 and expects 1; if the old value is 1, it writes 0 and expects 0.
	 * A read-back that differs means the write did not take, so the mode is unavailable.
	 */
	private static boolean enableMikeyMode(Context context) {
		boolean isAvailable = false;

		if (!isMiuiSupported()) {
			DebugLog.log("not support miui version");
		} else if (hasSystemSignature(MiClickApp.getInstance(), MiClickApp.getInstance().getPackageName())) {
			try {
				int oldResult = Settings.Secure.getInt(context.getContentResolver(), "enable_mikey_mode", -1);
                DebugLog.log("oldResult=" + oldResult);
                if (oldResult != 1) {
                	Settings.Secure.putInt(context.getContentResolver(), "enable_mikey_mode", 1);
                } else {
                	Settings.Secure.putInt(context.getContentResolver(), "enable_mikey_mode", 0);
                }

                int newResult = Settings.Secure.getInt(context.getContentResolver(),"enable_mikey_mode", -2);
                DebugLog.log("newResult=" + newResult);
                if((oldResult != 1 && newResult == 1) || (oldResult == 1 && newResult == 0)) {
                	isAvailable = true;
                } else {
                	isAvailable = false;
                }

                // Restores the user's value so the probe leaves the mode unchanged. A value other
                // than 0 or 1, including an absent one, is stored as 0 rather than removed.
                if (oldResult != 1 && oldResult != 0) {
                	Settings.Secure.putInt(context.getContentResolver(), "enable_mikey_mode", 0);
                } else {
                	Settings.Secure.putInt(context.getContentResolver(), "enable_mikey_mode", oldResult);
                }
			} catch (Exception e) {
				// A failing read or write, including a refused secure-settings write, makes the
				// mode unavailable.
				DebugLog.log(e.toString());
				isAvailable = false;
			}
		}
		
		return isAvailable;
	}

	/**
	 * Reads a static int constant by reflection and returns 0 when the class or field is missing
	 * or not accessible; isMiuiSupported treats 2 or more as supported outright. For a static
	 * field the argument to f.get is ignored.
	 */
	public static int getMikeySupportLevel() {
        try {
            Class<?> cls = Class.forName("android.provider.MiuiSettings$Secure");
            Field f = cls.getDeclaredField("MIKEY_MODE_SUPPORT_LEVEL");
            int mikey_support_level =  (Integer) f.get(cls);
            Log.d("mikey", "mikey_support_level=" + mikey_support_level);
            return mikey_support_level;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

	/**
	 * Compares only the first signature of each package with equals. A package that is not found
	 * gives false, because the exception is caught and result stays false.
	 */
	public static boolean hasSystemSignature(Context context, String checkPackageName) {
    	boolean result = false;
    	try {  
	        PackageManager pm = context.getPackageManager();  
	        PackageInfo mInfo = pm.getPackageInfo(checkPackageName, PackageManager.GET_SIGNATURES);
	        PackageInfo sInfo = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
	        if ((mInfo == null) || (mInfo.signatures == null)) {
	        	result = false;
	        } else {
	        	result = sInfo.signatures[0].equals(mInfo.signatures[0]);
	        }
    	} catch (PackageManager.NameNotFoundException e) {

    	}  
        return result;  
    }  
	
	/**
	 * Writes "music" when musicPlay is true and "volume" otherwise; without the system signature
	 * nothing is written.
	 */
	public static void setButtonJackProfile(boolean musicPlay) {
		if (hasSystemSignature(MiClickApp.getInstance(), MiClickApp.getInstance().getPackageName())) {
			if (musicPlay) {
				AppUtils.setSystemProperty("persist.sys.button_jack_profile", "music");
			} else {
				AppUtils.setSystemProperty("persist.sys.button_jack_profile", "volume");
			}
		}
	}

}
