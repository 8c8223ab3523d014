package com.evrotia.goscreenlock.theme.hippo;

import com.evrotia.goscreenlock.theme.hippo.view.ThemeConstants;

/**
 * The host's settings that RootView copies into ThemeConstants.
 */
public final class ThemeSetProvider {

	/**
	 * Puts every host setting back to its starting value, so a theme destroyed by one host leaves
	 * nothing behind for the next start.
	 */
	public static void reset() {
		ThemeConstants.isDisplayDate = true;
		ThemeConstants.dateFormat = "yyyy-MM-dd";
		ThemeConstants.isLockSound = false;
		ThemeConstants.isUnlockSound = true;
		ThemeConstants.isQuake = true;
		ThemeConstants.is24Hour = 1;
		ThemeConstants.callState = 0;
		ThemeConstants.smsState = 0;
		ThemeConstants.isFullScreen = false;
		ThemeConstants.batteryState = 0;
		ThemeConstants.batteryLevel = 50;
		ThemeConstants.isThemePreview = false;
	}
}
