package com.evrotia.goscreenlock.theme.hippo.util;

import com.evrotia.goscreenlock.theme.hippo.view.UnlockPanel;

/**
 * Owns what the theme loads once for the whole process: the panel's font and the sounds that
 * StartupHelper loads. release() drops them; the next start loads them again.
 */
public final class ThemeResourceManager {
	private static ThemeResourceManager instance;

	public static synchronized ThemeResourceManager getInstance() {
		if (instance == null) {
			instance = new ThemeResourceManager();
		}
		return instance;
	}

	public void release() {
		UnlockPanel.fontTypeface = null;
		EffectManager.release();
	}
}
