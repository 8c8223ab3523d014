/*
 * Updates the quick switch bar's icons and flags from switch state broadcasts. For Wi-Fi, mobile
 * data, Bluetooth and flashlight, a STATUS of 1 makes the icon fully opaque and sets the flag,
 * while any other value dims the icon and clears the flag. The ringer action instead swaps the
 * icon image and records bellMode. Broadcasts with no extras or an unknown action are ignored, as
 * are those that arrive before the matching icon exists.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.hippo.R;

final class SwitchStateReceiver extends BroadcastReceiver {

	final QuickSwitchBar owner;

	SwitchStateReceiver(QuickSwitchBar quickSwitchBar) {
		super();
		owner = quickSwitchBar;
	}

	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		try {
			if (bundle != null) {
				// A missing STATUS extra reads as 0, which counts as off for the toggles and
				// silent for the ringer.
				int status = bundle.getInt("STATUS");
				if (intent.getAction().equals("hippo_switch_wifi_change")) {
					if (owner.wifiIcon == null) {
						return;
					} else {
						if (1 == status) {
							// Alpha 255 is fully opaque; 92 is the dimmed look also used for the
							// collapsed add button.
							owner.wifiIcon.setAlpha(255);
							owner.wifiEnabled = true;
						} else {
							owner.wifiIcon.setAlpha(92);
							owner.wifiEnabled = false;
						}
						return;
					}
				} else if (intent.getAction().equals("hippo_switch_gprs_change")) {
					if (owner.apnIcon == null) {
						return;
					} else {
						if (1 == status) {
							owner.apnIcon.setAlpha(255);
							owner.apnEnabled = true;
						} else {
							owner.apnIcon.setAlpha(92);
							owner.apnEnabled = false;
						}
						return;
					}
				} else if (intent.getAction().equals("hippo_switch_blue_tooth_change")) {
					if (owner.bluetoothIcon == null) {
						return;
					} else {
						if (1 == status) {
							owner.bluetoothIcon.setAlpha(255);
							owner.bluetoothEnabled = true;
						} else {
							owner.bluetoothIcon.setAlpha(92);
							owner.bluetoothEnabled = false;
						}
						return;
					}
				} else if (intent.getAction().equals("hippo_flash_light_change")) {
					if (owner.flashlightIcon == null) {
						return;
					} else {
						if (1 == status) {
							owner.flashlightIcon.setAlpha(255);
							owner.flashlightEnabled = true;
						} else {
							owner.flashlightIcon.setAlpha(92);
							owner.flashlightEnabled = false;
						}
						return;
					}
				} else if (intent.getAction().equals("hippo_switch_ringer_change")) {
					if (owner.vibrateIcon == null) {
						return;
					} else {
						// Values other than 0, 1 and 2 leave the ringer icon and bellMode
						// unchanged.
						if (status == 0) {
							owner.vibrateIcon.setImageResource(R.drawable.no_bell);
							owner.bellMode = 0;
						} else if (2 == status) {
							owner.vibrateIcon.setImageResource(R.drawable.bell);
							owner.bellMode = 2;
						} else if (1 == status) {
							owner.vibrateIcon.setImageResource(R.drawable.vibrate);
							owner.bellMode = 1;
						}
						return;
					}
				} else {
					return;
				}

			} else {
				return;
			}

		} catch (Exception e) {

		}
	}
}
