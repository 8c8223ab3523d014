/*
 * Starts one blink on the host's eye, then reposts while the host is active. Otherwise it clears
 * the eye's animation, ending the chain.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

final class EyeBlinkRunnable implements Runnable {
	final HippoFaceView host;
	
	EyeBlinkRunnable(final HippoFaceView host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		this.host.eye.startAnimation(this.host.eyeScaleAnimation);
		if (host.active) {
			this.host.scheduleEyeBlink();
		} else {
			this.host.eye.clearAnimation();
		}
	}
}
