/*
 * String helpers: number words from resources, HH:MM:SS elapsed time for the recorder
 * notification, an all-zeros test, UTF-8 bytes and an uppercase hexadecimal MD5.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FormatUtil {
	public static String formatNumber(Context context, int num) {
		// Values up to 10, including zero and negatives, are looked up by resource names such as
		// cn_7; larger values are printed as digits.
		if (num > 10)
			return "" + num;
		else {
			Resources res = context.getResources();
			return res.getString(ResourceUtil.getResourceId("cn_" + num));
		}
	}

	public static String formatElapsed(long startTime, long nowTime) {
		// Partial seconds are dropped. For example, 3725500 ms gives 3725 s, then 62 min 5 s, then
		// 1 h 2 min, printed as 01:02:05. Hours are not capped.
		long elapsed = (nowTime - startTime) / 1000;

		long minutes = elapsed / 60;
		long seconds = elapsed % 60;
		long hours = minutes / 60;
		minutes = minutes % 60;
		String secStr = "";
		secStr = seconds >= 10 ? seconds + "" : ("0" + seconds);

		String minStr = "";
		minStr = minutes >= 10 ? minutes + "" : ("0" + minutes);

		String hourStr = "";
		hourStr = hours >= 10 ? hours + "" : ("0" + hours);

		return String.format("%s:%s:%s", hourStr, minStr, secStr);
	}
	
	/**
	 * Returns true for an empty string, because the loop finds no other character.
	 */
	public static boolean isAllZeros(String str) {
		boolean flag = false;
		for (int i = 0; i < str.length(); ++i) {
			if (str.charAt(i) != '0') return flag;
		}
		flag = true;
		return flag;
	}
	
	public static byte[] toUtf8Bytes(String input) {
		byte[] inputBytes = null;
		try {
			inputBytes = input.getBytes(Xml.Encoding.UTF_8.name());

		} catch (UnsupportedEncodingException e) {
			inputBytes = input.getBytes();
		}
		return inputBytes;
	}

	public static String md5Hex(String input) {
		
		String result = input;
		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");

			digest.update(toUtf8Bytes(input));
			byte[] outputBytes = digest.digest(); 
			BigInteger bigInt = new BigInteger(1, outputBytes);
			// Signum 1 keeps the value positive, and %032X pads it to 32 uppercase hex digits.
			// Without MD5, the input is returned unchanged.
			result = String.format("%1$032X", bigInt);
		} catch (NoSuchAlgorithmException e) {

		}
		return result;
	}
}
