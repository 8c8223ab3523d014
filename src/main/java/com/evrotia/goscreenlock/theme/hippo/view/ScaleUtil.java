/*
 * Scales sizes designed for a 720 by 1280 layout to the current screen; for example, a height of
 * 30 with a screenHeight of 800 gives 18.75, which rounds to 19.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public final class ScaleUtil {
	public static float heightScale = 0.0f;
	public static float widthScale = 0.0f;

	public static int scaleHeight(int heightSize) {
		heightScale = ThemeConstants.screenHeight / 1280.0f;
		return Math.round(heightSize * heightScale);
	}

	public static int scaleWidth(int widthSize) {
		widthScale = ThemeConstants.screenWidth / 720.0f;
		return Math.round(widthSize * widthScale);
	}
}
