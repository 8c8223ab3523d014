package com.evrotia.goscreenlock.theme.hippo.util;

import android.util.Log;

public final class HippoLogger {
	private static final String DEFAULT_TAG = "HippoTheme";

	/**
	 * Logs at debug level; a null tag falls back to the theme's own tag.
	 */
	public static void log(String tag, String msg) {
		Log.d(tag == null ? DEFAULT_TAG : tag, msg);
	}
}
