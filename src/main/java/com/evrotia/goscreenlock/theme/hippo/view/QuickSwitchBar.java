/*
 * Builds a horizontal bar of five icons (wifi, APN, ring mode, bluetooth, flashlight). Each tap
 * sends a broadcast with an int switch code, flips the bar's own state field and brightens or dims
 * the icon. The constructor registers three receivers, for the SwitchActions actions and for the
 * hippo failed and clickable actions. release() must later unregister them and stop
 * FlashlightOpenService, which pause() starts.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.switcher.SwitchActions;
import com.evrotia.goscreenlock.theme.hippo.switcher.handler.FlashlightOpenService;
import com.evrotia.goscreenlock.theme.hippo.util.HippoLogger;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

public final class QuickSwitchBar extends LinearLayout implements View.OnClickListener, Releasable, Resettable, Pausable {
	private BroadcastReceiver stateReceiver;
	private BroadcastReceiver failedReceiver;
	private BroadcastReceiver clickableReceiver;
	ImageView apnIcon;
	ImageView wifiIcon;
	ImageView vibrateIcon;
	ImageView bluetoothIcon;
	ImageView flashlightIcon;
	/**
	 * Each flag is flipped in onClick right after its broadcast is sent, not from any reply. Alpha
	 * 255 means true and 92 means false, and all flags start false to match the dim alpha set
	 * below.
	 */
	boolean flashlightEnabled;
	boolean wifiEnabled;
	boolean apnEnabled;
	/**
	 * Ring mode stepped by the vibrate icon. onClick acts only on 0, 1 and 2; the field starts at
	 * 0 while the icon starts on the vibrate image.
	 */
	int bellMode;
	boolean bluetoothEnabled;

	public QuickSwitchBar(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		wifiIcon = new ImageView(context);
		wifiIcon.setImageResource(R.drawable.wifi_on);
		wifiIcon.setAlpha(92);
		wifiIcon.setOnClickListener(this);

		apnIcon = new ImageView(context);
		apnIcon.setImageResource(R.drawable.apn_on);
		apnIcon.setAlpha(92);
		apnIcon.setOnClickListener(this);

		vibrateIcon = new ImageView(context);
		vibrateIcon.setImageResource(R.drawable.vibrate);
		vibrateIcon.setOnClickListener(this);

		flashlightIcon = new ImageView(context);
		flashlightIcon.setImageResource(R.drawable.flashlight_on);
		flashlightIcon.setAlpha(92);
		
		// Without a camera flash the flashlight icon gets no listener, so it is shown dimmed and
		// taps on it do nothing.
		if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			flashlightIcon.setOnClickListener(this);
		}

		bluetoothIcon = new ImageView(context);
		bluetoothIcon.setImageResource(R.drawable.bluetooth);
		bluetoothIcon.setOnClickListener(this);
		addIcon(wifiIcon);
		addIcon(apnIcon);
		addIcon(vibrateIcon);
		addIcon(bluetoothIcon);
		addIcon(flashlightIcon);

		postDelayed(new ViewRefreshTask(this), 200);
		// Must be paired with release(), or the three receivers stay registered on the context
		// after the bar is dropped.
		registerReceivers(context);
	}

	private void addIcon(ImageView img) {
		if (img != null) {
			// Each icon gets a square box 50 scaled units wide, or 42 for bluetooth, with weight 1
			// so the bar's spare width is shared equally.
			int size = ScaleUtil.scaleWidth(50);
			if (img == bluetoothIcon) {
				size = ScaleUtil.scaleWidth(42);
			}
			img.setLayoutParams(new LinearLayout.LayoutParams(size, size, 1));
			addView(img);
		}
	}

	// Lets the helper classes of this package send switch state 0
	static void sendInitialBroadcast(QuickSwitchBar bar) {
		bar.sendSwitchBroadcast(0);
	}

	/**
	 * Codes used here: 0 from sendInitialBroadcast, 1 wifi, 2 APN, 3 ring mode, 4 bluetooth, 5
	 * flashlight. The code travels in the switch_state extra of a broadcast to the fixed action.
	 */
	private void sendSwitchBroadcast(int switchState) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.hippo.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", switchState);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	private void registerReceivers(Context context) {

		IntentFilter intentFilter = new IntentFilter();
		final int count = SwitchActions.ACTIONS.length;
		for (int i = 0; i < count; i++) {
			intentFilter.addAction(SwitchActions.ACTIONS[i]);
		}
		stateReceiver = new SwitchStateReceiver(this);
		context.registerReceiver(stateReceiver, intentFilter);

		IntentFilter failedIntentFilter = new IntentFilter();
		failedIntentFilter.addAction("hippo_failed_wifi_change");
		failedIntentFilter.addAction("hippo_failed_apn_change");
		failedIntentFilter.addAction("hippo_failed_bluth_change");
		failedIntentFilter.addAction("hippo_failed_ring_change");

		Intent failedIntent = new Intent();
		failedReceiver = new FailedStateReceiver(this, failedIntent);
		context.registerReceiver(failedReceiver, failedIntentFilter);

		IntentFilter clickableIntentFilter = new IntentFilter();
		clickableIntentFilter.addAction("hippo_failed_wifi_clickable");
		clickableIntentFilter.addAction("hippo_failed_apn_clickable");
		clickableIntentFilter.addAction("hippo_failed_bluth_clickable");
		clickableIntentFilter.addAction("hippo_failed_ring_clickable");
		clickableReceiver = new ClickableStateReceiver(this);
		context.registerReceiver(clickableReceiver, clickableIntentFilter);
	}

	@Override
	public final void onClick(View v) {
		if (v == wifiIcon) {
			sendSwitchBroadcast(1);
			wifiEnabled = !wifiEnabled;
			if (wifiEnabled) {
				wifiIcon.setAlpha(255);
			} else {
				wifiIcon.setAlpha(92);
			}
		} else if (v == bluetoothIcon) {
			sendSwitchBroadcast(4);
			bluetoothEnabled = !bluetoothEnabled;
			if (bluetoothEnabled) {
				bluetoothIcon.setAlpha(255);
			} else {
				bluetoothIcon.setAlpha(92);
			}
		} else if (v == apnIcon) {
			sendSwitchBroadcast(2);
			apnEnabled = !apnEnabled;
			if (apnEnabled) {
				apnIcon.setAlpha(255);
			} else {
				apnIcon.setAlpha(92);
			}
		} else if (v == flashlightIcon) {
			sendSwitchBroadcast(5);
			flashlightEnabled = !flashlightEnabled;
			if (flashlightEnabled) {
				flashlightIcon.setAlpha(255);
			} else {
				flashlightIcon.setAlpha(92);
			}
		} else if (v == vibrateIcon) {
			sendSwitchBroadcast(3);
			// Cycles the ring mode 0 -> 2 -> 1 -> 0
			if (bellMode == 0) {
				bellMode = 2;
				vibrateIcon.setImageResource(R.drawable.bell);
			} else if (bellMode == 1) {
				bellMode = 0;
				vibrateIcon.setImageResource(R.drawable.no_bell);
			} else if (bellMode == 2) {
				bellMode = 1;
				vibrateIcon.setImageResource(R.drawable.vibrate);
				// Example from the start value 0: taps give 2 (bell image), then 1 (vibrate image
				// plus a direct setVibrateMode call), then 0 (no_bell image). Only the step into 1
				// does more than the broadcast.
				LockScreenHelper.setVibrateMode(getContext());
			}
		}
	}

	@Override
	public final void release() {
		Context context = getContext();
		context.unregisterReceiver(stateReceiver);
		context.unregisterReceiver(failedReceiver);
		context.unregisterReceiver(clickableReceiver);
		Intent intent = new Intent();
		intent.setClass(getContext(), FlashlightOpenService.class);
		getContext().stopService(intent);
	}

	@Override
	public final void pause() {
		Intent intent = new Intent();
		intent.setClass(getContext(), FlashlightOpenService.class);
		getContext().startService(intent);
		HippoLogger.log(null, "Switer: onStart");
	}

	@Override
	public final void reset() {
		// Acts only when the flashlight is on. It sends the same code 5 a tap sends and flips the
		// flag, which leaves the flag false and the icon at alpha 92.
		if (flashlightEnabled) {
			sendSwitchBroadcast(5);
			flashlightEnabled = !flashlightEnabled;
			if (flashlightEnabled) {
				flashlightIcon.setAlpha(255);
			} else {
				flashlightIcon.setAlpha(92);
			}
		}
	}

}
