/*
 * Checks, under Robolectric, that taps on the quick switch bar change the real Wi-Fi and ringer
 * settings through the system services, and that the icons follow those settings. Each test builds
 * a fresh ThemeHost, taps an icon, then drains the main looper with ThemeHost.idle so posted work
 * runs before the asserts; tearDown destroys the host.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evrotia.goscreenlock.theme.hippo.R;

@RunWith(RobolectricTestRunner.class)
public class QuickSwitchBarTest {
	/**
	 * Robolectric's shadow Wi-Fi manager is shared with the bar, so the test can preset the state
	 * and read back what the bar did.
	 */
	private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	private ThemeHost host;

	@After
	public void tearDown() {
		this.host.destroy();
	}

	@Test
	public void wifiAndRingerTapsChangeTheRealSettings() {
		// Starting with Wi-Fi off means the first tap must turn it on.
		this.wifi.setWifiEnabled(false);
		this.host = new ThemeHost();
		QuickSwitchBar bar = this.host.bar;
		bar.wifiIcon.performClick();
		ThemeHost.idle(0);
		assertTrue(this.wifi.isWifiEnabled());
		// An enabled switch is drawn at full opacity (255), and the off state is drawn dimmed at
		// alpha 92.
		assertEquals(255, bar.wifiIcon.getImageAlpha());
		bar.wifiIcon.performClick();
		ThemeHost.idle(0);
		assertFalse(this.wifi.isWifiEnabled());
		assertEquals(92, bar.wifiIcon.getImageAlpha());

		AudioManager audio = (AudioManager) this.host.app.getSystemService(Context.AUDIO_SERVICE);
		// Each tap moves the ringer one step through vibrate, silent and normal, starting from
		// normal, and the icon resource must match the new mode.
		int[] modes = { AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL };
		int[] icons = { R.drawable.vibrate, R.drawable.no_bell, R.drawable.bell };
		for (int i = 0; i < modes.length; i++) {
			bar.vibrateIcon.performClick();
			ThemeHost.idle(0);
			assertEquals(modes[i], audio.getRingerMode());
			assertEquals(modes[i], bar.bellMode);
			assertEquals(icons[i], shadowOf(bar.vibrateIcon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void refusedChangeShowsTheRealStateAndBlocksTheIconForAMoment() {
		// The shadow then ignores setWifiEnabled, so Wi-Fi stays at its default enabled state and
		// the bar's change fails.
		shadowOf(this.wifi).setWifiModifiable(false);
		this.host = new ThemeHost();
		QuickSwitchBar bar = this.host.bar;
		bar.wifiIcon.performClick();
		ThemeHost.idle(0);
		// On failure the bar broadcasts once, shows the actual state, and leaves the icon
		// unclickable until up to 1000 ms later.
		assertEquals(1, this.host.sent("hippo_failed_wifi_change").size());
		assertTrue(this.wifi.isWifiEnabled());
		assertEquals(255, bar.wifiIcon.getImageAlpha());
		assertFalse(bar.wifiIcon.isClickable());
		ThemeHost.idle(1000);
		assertTrue(bar.wifiIcon.isClickable());
	}

	@Test
	public void flashlightTakesNoTapWithoutACameraFlash() {
		// No camera flash feature is declared here, so the bar must leave the flashlight icon with
		// no click listener.
		this.host = new ThemeHost();
		assertFalse(this.host.bar.flashlightIcon.hasOnClickListeners());
	}
}
