/*
 * Holds process-wide screen metrics and lock screen settings as static fields that the views in
 * this package read and write. initScreenSize measures the display, subtracts the status bar
 * height unless full screen is set, and derives scale factors against a 720 by 1280 design. The
 * status bar height is looked up once and cached.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import com.evrotia.goscreenlock.theme.hippo.util.HippoLogger;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

/**
 * 记录Screen的相关信息，以供其它类作方便引用
 */
public final class ThemeConstants {

	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int statusBarHeight = 0;

	public static boolean isDisplayDate = true;
	public static String dateFormat = "yyyy-MM-dd";
	public static boolean isLockSound = false;
	public static boolean isUnlockSound = true;
	public static boolean isQuake = true;
	public static int is24Hour = 1;
	public static int callState = 0;
	public static int smsState = 0;
	public static boolean isFullScreen = false;
	public static int batteryState = 0;
	public static int batteryLevel = 50;
	public static boolean isScreenOn = false;	
	public static boolean isThemePreview = false;
	
	private static int getStatusBarHeight(Context context) {
		// Cached after the first successful lookup; a result of zero means the lookup is tried
		// again on the next call.
		if (statusBarHeight > 0) {
			return statusBarHeight;
		}
		// 获取status_bar_height资源的ID
		try {
			// Reads the platform's internal status_bar_height resource id by reflection; any
			// failure leaves the height at 0, so no status bar is subtracted.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HippoLogger.log("jdoe", "statusBarHeight = " + statusBarHeight);
		return statusBarHeight;
	}

	public static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		LockScreenHelper.displayWidth = dm.widthPixels;
		LockScreenHelper.displayHeight = dm.heightPixels;
		screenWidth = LockScreenHelper.displayWidth;
		if (isFullScreen) {
			screenHeight = LockScreenHelper.displayHeight;
		} else {
			screenHeight = LockScreenHelper.displayHeight - getStatusBarHeight(context);
		}
		HippoLogger.log("jdoe", "initScreenSize: screenHeight = " + screenHeight);
		// For example, a 1080 by 1920 display with a 60-pixel status bar gives scaleX 1.5 and
		// scaleY 1.453.
		scaleX = screenWidth / 720.0f;
		scaleY = screenHeight / 1280.0f;

	}
}
