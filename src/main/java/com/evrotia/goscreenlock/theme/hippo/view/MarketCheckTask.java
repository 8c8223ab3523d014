/*
 * Runnable that stores the result of InfoPanel.isPackageInstalled for "com.android.vending" in the
 * panel's marketInstalled field.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

final class MarketCheckTask implements Runnable {
	final InfoPanel panel;

	MarketCheckTask(InfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.marketInstalled = InfoPanel.isPackageInstalled(panel.getContext(), "com.android.vending");
	}
}
