package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FailedStateReceiver extends BroadcastReceiver {
	final QuickSwitchBar owner;
	final Intent clickableIntent;

	FailedStateReceiver(QuickSwitchBar quickSwitchBar, Intent intent) {
		super();
		owner = quickSwitchBar;
		clickableIntent = intent;
	}

	/**
	 * A change failed: the real states are asked for again, so the icons show them. Wi-Fi and data
	 * stay unclickable until their hippo_failed_*_clickable, sent a moment later, reaches
	 * ClickableStateReceiver.
	 */
	public final void onReceive(final Context context, Intent intent) {
		QuickSwitchBar.sendInitialBroadcast(owner);
		final Intent clickable = new Intent(clickableIntent);
		if (intent.getAction().equals("hippo_failed_wifi_change")) {
			owner.wifiIcon.setClickable(false);
			clickable.setAction("hippo_failed_wifi_clickable");
		} else if (intent.getAction().equals("hippo_failed_apn_change")) {
			owner.apnIcon.setClickable(false);
			clickable.setAction("hippo_failed_apn_clickable");
		} else {
			return;
		}
		owner.postDelayed(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(clickable);
			}
		}, 1000);
	}
}
