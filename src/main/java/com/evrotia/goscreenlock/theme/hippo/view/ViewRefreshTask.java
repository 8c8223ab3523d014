/*
 * Runnable that asks the owning quick switch bar to send its initial broadcast, ignoring any
 * exception it throws.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

final class ViewRefreshTask implements Runnable {
	final QuickSwitchBar owner;

	ViewRefreshTask(QuickSwitchBar quickSwitchBar) {
		owner = quickSwitchBar;
	}

	public final void run() {
		try {
			QuickSwitchBar.sendInitialBroadcast(owner);
		} catch (Exception e) {
		}
	}
}
