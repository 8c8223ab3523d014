/*
 * Drives RootView through the lifecycle a locker host uses and checks the views, broadcasts and
 * services that result: onStart with settings, onResume and onPause for screen on and off,
 * onMonitor for host events, and onDestroy. ThemeHost supplies the activity, the started switcher
 * service and the helpers. Some checked flags, such as UnlockPanel.isExpanded and the
 * ThemeConstants fields, are static, so they are read from the class and not from a view.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import com.evrotia.goscreenlock.theme.hippo.switcher.handler.FlashlightOpenService;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {
	private ThemeHost host;

	@After
	public void tearDown() {
		this.host.destroy();
	}

	@Test
	public void startBuildsTheLockScreenAndAsksForTheSwitchStates() {
		this.host = new ThemeHost();
		assertEquals(1, this.host.sent("com.evrotia.goscreenlock.action.islock").size());
		// The info panel starts collapsed, with its top margin set to the full screen height.
		assertEquals(ThemeConstants.screenHeight, this.host.panel.infoParams.topMargin);
		assertEquals(View.VISIBLE, this.host.panel.addButton.getVisibility());
		assertEquals(View.GONE, this.host.panel.loadingView.getVisibility());
		assertEquals(View.GONE, this.host.panel.progressView.getVisibility());
		assertEquals(FlashlightOpenService.class.getName(), this.host.startedService.getComponent().getClassName());
		// On start the theme asks the service for the flashlight state with switch_state 0 and
		// asks for the ringer state. A bellMode of 2 is AudioManager.RINGER_MODE_NORMAL.
		assertEquals(0, this.host.sent(FlashlightOpenService.ACTION_SWITCH).get(0).getIntExtra("switch_state", -1));
		assertEquals(1, this.host.sent("hippo_switch_ringer_change").size());
		assertEquals(2, this.host.bar.bellMode);
	}

	@Test
	public void startWithoutSettingsBuildsNothingAndTheScreenStillTurnsOn() {
		// With null settings, onStart adds no views and starts no service, but onResume and
		// onMonitor must still update the shared screen and call state.
		this.host = new ThemeHost(null);
		assertEquals(0, this.host.root.getChildCount());
		assertNull(shadowOf(this.host.app).getNextStartedService());
		this.host.root.onResume();
		Bundle calls = new Bundle();
		calls.putString("type", "call");
		// The param of a "call" event is copied unchanged into ThemeConstants.callState.
		calls.putInt("param", 3);
		this.host.root.onMonitor(calls);
		assertTrue(ThemeConstants.isScreenOn);
		assertEquals(3, ThemeConstants.callState);
	}

	@Test
	public void screenOnCollapsesThePanelAndBouncesTheTeethAfterScreenOff() {
		this.host = new ThemeHost();
		// A tap on the add button expands the panel, and idling 500 ms lets that finish before the
		// check.
		ThemeHost.tap(this.host.panel.addButton);
		ThemeHost.idle(500);
		assertTrue(UnlockPanel.isExpanded);
		this.host.root.onResume();
		assertFalse(UnlockPanel.isExpanded);
		assertEquals(ThemeConstants.screenHeight, this.host.panel.infoParams.topMargin);
		// The first resume after start leaves the teeth still. Only a resume that follows onPause
		// starts the teeth animation and queues work on the eye and ear handlers.
		assertTrue(this.host.face.active);
		assertNull(this.host.face.getChildAt(0).getAnimation());
		this.host.root.onPause();
		this.host.root.onResume();
		assertNotNull(this.host.face.getChildAt(0).getAnimation());
		assertTrue(this.host.face.eyeHandler.hasMessagesOrCallbacks());
		assertTrue(this.host.face.earHandler.hasMessagesOrCallbacks());
	}

	@Test
	public void screenOffRestsTheFaceAndSwitchesALitFlashlightOff() {
		Context context = RuntimeEnvironment.getApplication();
		// Declaring the flash feature and one camera "0" gives the bar a torch to switch, so the
		// flashlight icon takes taps.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		CameraManager camera = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		this.host = new ThemeHost();
		this.host.root.onResume();
		this.host.bar.flashlightIcon.performClick();
		ThemeHost.idle(100);
		// The tap goes through the running FlashlightOpenService, which turns the torch of camera
		// 0 on.
		assertTrue(shadowOf(camera).getTorchMode("0"));
		// onPause must rest the face and, through the service, turn the torch off and clear the
		// bar's flag.
		this.host.root.onPause();
		ThemeHost.idle(100);
		assertFalse(this.host.face.active);
		assertFalse(this.host.bar.flashlightEnabled);
		assertFalse(shadowOf(camera).getTorchMode("0"));
	}

	@Test
	public void destroyUnregistersStopsTheServiceAndRemovesTheViews() {
		this.host = new ThemeHost();
		// Counting before destroy makes the check relative to receivers that others registered.
		int receivers = shadowOf(this.host.app).getRegisteredReceivers().size();
		this.host.root.onDestroy();
		// onDestroy unregisters exactly three receivers, stops the switcher service, empties the
		// panel and clears the shared typeface.
		assertEquals(receivers - 3, shadowOf(this.host.app).getRegisteredReceivers().size());
		assertEquals(FlashlightOpenService.class.getName(),
				shadowOf(this.host.app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, this.host.panel.getChildCount());
		assertNull(UnlockPanel.fontTypeface);
	}

	@Test
	public void previewShowsTheButtonBlinksThenSendsTheCommand() {
		this.host = new ThemeHost();
		Bundle preview = new Bundle();
		// A themepreview event with param 1 turns preview mode on and shows the loading button.
		preview.putString("type", "themepreview");
		preview.putInt("param", 1);
		this.host.root.onMonitor(preview);
		assertTrue(ThemeConstants.isThemePreview);
		assertEquals(View.VISIBLE, this.host.panel.loadingView.getVisibility());
		// The first click only animates the button and shows progress. The second click sends the
		// themepreview command with no first parameter, which commands() prints as "null".
		this.host.panel.loadingView.performClick();
		assertNotNull(this.host.panel.loadingView.getAnimation());
		assertEquals(View.VISIBLE, this.host.panel.progressView.getVisibility());
		assertTrue(this.host.commands().isEmpty());
		this.host.panel.loadingView.performClick();
		assertEquals("[themepreview null]", this.host.commands().toString());
	}
}
