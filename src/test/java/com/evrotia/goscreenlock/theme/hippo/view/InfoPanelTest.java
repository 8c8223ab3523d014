/*
 * Checks the panel that the + button slides up: its text against monitor events and host settings,
 * the slide itself, and the theme tiles. Each test builds its own ThemeHost, after first changing
 * the settings or installed packages it needs, and tearDown destroys it.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evrotia.goscreenlock.theme.hippo.R;

@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest {
	private ThemeHost host;

	@After
	public void tearDown() {
		this.host.destroy();
	}

	private String text() {
		return this.host.panel.infoPanel.infoText.getText().toString();
	}

	private void monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		// Sends the same "type"/"param" bundle the host passes to RootView.onMonitor.
		this.host.root.onMonitor(bundle);
	}

	@Test
	public void monitorEventsShowInTheText() {
		this.host = new ThemeHost();
		monitor("call", 3);
		monitor("sms", 2);
		monitor("batterylevel", 80);
		// batterystate 2 is BatteryManager.BATTERY_STATUS_CHARGING, so "Charging" follows the 80%.
		monitor("batterystate", 2);
		assertEquals(3, ThemeConstants.callState);
		assertTrue(text(), text().endsWith("Battery 80% Charging\n3 missed calls\n2 unread messages"));
	}

	@Test
	public void plusSlidesThePanelUpAndDownIgnoringTapsDuringTheSlide() {
		this.host = new ThemeHost();
		UnlockPanel panel = this.host.panel;
		panel.addButton.performClick();
		// Runs one task at a time only until the slide starts, so the next click lands mid-slide.
		while (panel.isIdle) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// That click is ignored: the panel stays expanded with the + at full alpha.
		panel.addButton.performClick();
		assertTrue(UnlockPanel.isExpanded);
		assertEquals(255, panel.addButton.getImageAlpha());
		assertEquals(0, panel.infoParams.topMargin);
		ThemeHost.idle(500);
		assertTrue(panel.isIdle);
		// Once the panel is idle again, a click collapses it and leaves the + at alpha 92.
		panel.addButton.performClick();
		ThemeHost.idle(500);
		assertFalse(UnlockPanel.isExpanded);
		assertEquals(92, panel.addButton.getImageAlpha());
	}

	@Test
	public void textShowsTimeAndDateAsSet() {
		Bundle settings = ThemeHost.settings();
		settings.putString("dateformat", "dd/MM/yyyy");
		settings.putInt("istime24", 0);
		this.host = new ThemeHost(settings);
		// istime24 0 selects the 12-hour "h:mm a" pattern, and (?s) lets .* match across the
		// remaining lines.
		assertTrue(text(), text().matches("(?s)\\d{1,2}:\\d\\d [AP]M\n" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "\n.*"));
		ThemeConstants.is24Hour = 1;
		ThemeConstants.isDisplayDate = false;
		// onResume redraws from ThemeConstants: HH:mm gives two-digit hours, and with the date off
		// the battery line comes straight after.
		this.host.root.onResume();
		assertTrue(text(), text().matches("(?s)\\d\\d:\\d\\d\nBattery.*"));
	}

	private View tile(int index) {
		// Child 2 is the tile row, after the text and the switch bar, and each tile index matches
		// InfoPanel.packageNames.
		return ((ViewGroup) this.host.panel.infoPanel.getChildAt(2)).getChildAt(index);
	}

	@Test
	public void tilesBadgeThisThemeAndOpenTheStoreForMissingOnes() {
		// Only packageNames[2] is installed before the host is built.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(InfoPanel.packageNames[2]);
		this.host = new ThemeHost();
		ViewGroup applying = (ViewGroup) ((ViewGroup) tile(1)).getChildAt(1);
		assertEquals(View.VISIBLE, applying.getVisibility());
		assertEquals(R.drawable.applying, shadowOf(((ImageView) applying.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, ((ViewGroup) tile(0)).getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) tile(2)).getChildAt(1).getVisibility());
		// The installed tile sends nothing; tile 0 is missing and unlocks to the web page, since
		// no store app is installed.
		tile(2).performClick();
		tile(0).performClick();
		assertEquals("[unlock https://play.google.com/store/apps/details?id=" + InfoPanel.packageNames[0] + "]",
				this.host.commands().toString());
		shadowOf(this.host.app.getPackageManager()).addPackage("com.android.vending");
		this.host.destroy();
		this.host = new ThemeHost();
		tile(0).performClick();
		assertEquals("unlock market://details?id=" + InfoPanel.packageNames[0], this.host.commands().get(1));
	}
}
