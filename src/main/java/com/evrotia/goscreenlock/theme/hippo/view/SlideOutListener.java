/*
 * Tells the info panel it is being hidden as the slide-out starts, and marks the unlock panel busy
 * until the animation ends, so toggle taps are ignored meanwhile.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
	final UnlockPanel owner;

	SlideOutListener(UnlockPanel unlockPanel) {
		super();
		owner = unlockPanel;
	}

	public final void onAnimationStart(Animation animation) {
		owner.infoPanel.onHide();
		owner.isIdle = false;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		owner.isIdle = true;
	}

}
