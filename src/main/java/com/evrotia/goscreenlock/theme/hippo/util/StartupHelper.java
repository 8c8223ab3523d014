package com.evrotia.goscreenlock.theme.hippo.util;

import android.content.Context;

import com.evrotia.goscreenlock.theme.hippo.view.UnlockPanel;

public final class StartupHelper {

	/**
	 * Runs for every new RootView: its panel is built collapsed, so the shared expanded flag is
	 * cleared, and the sounds start loading now, since SoundPool loads them in the background.
	 */
	public static void init(Context context) {
		UnlockPanel.isExpanded = false;
		EffectManager.getInstance(context);
	}
}
