/*
 * Runs when the blush fade-out ends and returns the face to its normal look. It hides the blush
 * and the confused eye, then shows the regular eye.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;
import android.view.animation.Animation;

final class RedFaceListener implements Animation.AnimationListener {
	final HippoFaceView host;

	RedFaceListener(final HippoFaceView host) {
		this.host = host;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.host.blushFace.setVisibility(View.GONE);
		this.host.blushFace.clearAnimation();
		this.host.eye.setVisibility(View.VISIBLE);
		this.host.confusedEye.setVisibility(View.GONE);
		// Re-enables the blink and ear loops that the eye press paused, then twitches the ears once.
		this.host.active = true;
		this.host.scheduleEarTwitch();
		this.host.scheduleEyeBlink();
		// The ears twitch immediately, in addition to the newly scheduled twitch chain.
		this.host.twitchEars();
	}
}
