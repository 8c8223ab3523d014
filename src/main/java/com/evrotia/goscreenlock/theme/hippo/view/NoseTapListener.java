/*
 * Drives the nose-tap sequence. When the squash animation starts, it marks the host busy so a
 * further nose release cannot restart it. When the squash ends, it shows the bubble and runs it
 * through two chained scale animations.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class NoseTapListener implements Animation.AnimationListener {
	final HippoFaceView host;

	NoseTapListener(final HippoFaceView host) {
		this.host = host;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
		this.host.nosePlaying = true;
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.host.bubble.setVisibility(View.VISIBLE);
		// Second stage: grows from nothing to full size over 1500 ms, then shrinks back once
		// reversed, 3000 ms in all. The pivot is the right edge, 30% down.
		ScaleAnimation bubbleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.3f);
		bubbleAnimation.setDuration(1500);
		bubbleAnimation.setRepeatCount(1);
		bubbleAnimation.setRepeatMode(Animation.REVERSE);
        BubbleFadeListener listener = new BubbleFadeListener(host);
		bubbleAnimation.setAnimationListener(listener);
        
        // First stage: grows to half size over 1200 ms and back, 2400 ms in all. Its listener
        // plays the sound, then starts the second stage.
        ScaleAnimation bubbleStartAnimation = new ScaleAnimation(0, 0.5f, 0, 0.5f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.3f);
        bubbleStartAnimation.setDuration(1200);
        bubbleStartAnimation.setRepeatCount(1);
        bubbleStartAnimation.setRepeatMode(Animation.REVERSE);
        BubbleScaleListener scaleListener = new BubbleScaleListener(host, bubbleAnimation);
        bubbleStartAnimation.setAnimationListener(scaleListener);
        this.host.bubble.startAnimation(bubbleStartAnimation);
	}
}
