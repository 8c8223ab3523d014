/*
 * Marks the unlock panel busy during the info panel's slide-in, so toggle taps are ignored, then
 * tells the info panel it is shown and marks the unlock panel idle.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {
	final UnlockPanel owner;

	SlideInListener(UnlockPanel unlockPanel) {
		super();
		owner = unlockPanel;
	}

	public final void onAnimationStart(Animation animation) {
		owner.isIdle = false;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		owner.infoPanel.onShown();
		owner.isIdle = true;
	}
}
