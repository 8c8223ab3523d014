/*
 * Runs one ear twitch, then reposts itself through the host while the host is active. Otherwise it
 * clears both ears' animations, ending the chain.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

final class EarTwitchRunnable implements Runnable {
	final HippoFaceView host;
	
	EarTwitchRunnable(final HippoFaceView host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		this.host.twitchEars();
		if (this.host.active) {
			this.host.scheduleEarTwitch();
		} else {
			this.host.leftEar.clearAnimation();
			this.host.rightEar.clearAnimation();
		}
	}
}
