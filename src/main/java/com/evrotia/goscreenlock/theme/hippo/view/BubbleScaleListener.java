/*
 * Chains the two bubble stages. When the first scale animation starts, it plays the effect sound.
 * When that animation ends, it restarts the bubble view with the second animation handed in by
 * NoseTapListener.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class BubbleScaleListener implements Animation.AnimationListener {
	final HippoFaceView host;
	private final ScaleAnimation bubbleAnimation;

	BubbleScaleListener(final HippoFaceView host, final ScaleAnimation bubbleAnimation) {
		this.host = host;
		this.bubbleAnimation = bubbleAnimation;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		this.host.effectManager.playSound();
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Clearing drops the finished first stage before the second stage is attached to the same
		// view.
		this.host.bubble.clearAnimation();
		this.host.bubble.startAnimation(this.bubbleAnimation);
	}
}
