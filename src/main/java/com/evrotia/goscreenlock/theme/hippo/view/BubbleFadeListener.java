package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bubble once its full-size stage ends and lets the nose take taps again.
 */
final class BubbleFadeListener implements Animation.AnimationListener {
	final HippoFaceView host;

	BubbleFadeListener(final HippoFaceView host) {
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
		this.host.bubble.setVisibility(View.INVISIBLE);
		this.host.bubble.clearAnimation();
		this.host.nosePlaying = false;
	}
}
