/*
 * Re-enables clicks on the owning quick switch bar's Wi-Fi or APN icon when a broadcast with the
 * matching action arrives; any other action leaves both icons untouched.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClickableStateReceiver extends BroadcastReceiver {
	final QuickSwitchBar owner;

	ClickableStateReceiver(QuickSwitchBar quickSwitchBar) {
		super();
		owner = quickSwitchBar;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("hippo_failed_wifi_clickable")) {
			owner.wifiIcon.setClickable(true);
		} else if (intent.getAction().equals("hippo_failed_apn_clickable")) {
			owner.apnIcon.setClickable(true);
		}
	}
}
