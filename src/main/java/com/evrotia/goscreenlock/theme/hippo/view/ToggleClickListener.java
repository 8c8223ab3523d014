/*
 * Toggles the unlock panel's info panel when the add button is tapped, and ignores taps while a
 * slide animation runs. Expanding rotates the button 225 degrees, brightens it, moves the panel to
 * the top and slides it up from one screen height below. Collapsing reverses the rotation, dims
 * the button and slides the panel back down.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

final class ToggleClickListener implements View.OnClickListener {
	final UnlockPanel owner;

	ToggleClickListener(UnlockPanel unlockPanel) {
		super();
		owner = unlockPanel;
	}

	public final void onClick(View view) {
		if (owner.isIdle) {
			if (!UnlockPanel.isExpanded) {
				// Rotates 225 degrees around the button's own centre.
				RotateAnimation rotateAnimation = new RotateAnimation(0.0f,
						225.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(400L);
				rotateAnimation.setFillAfter(true);
				owner.addButton.startAnimation(rotateAnimation);
				owner.addButton.setAlpha(255);
				UnlockPanel.isExpanded = true;
				owner.infoPanel.clearAnimation();
				// While collapsed the panel rests one screen height down, so its margin is reset
				// before the slide-in, which starts offset by that same height.
				owner.infoParams.topMargin = 0;
				owner.infoPanel.setLayoutParams(owner.infoParams);
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
						0.0f, ThemeConstants.screenHeight, 0.0f);
				translateAnimation.setDuration(400L);
				translateAnimation.setAnimationListener(new SlideInListener(owner));
				owner.infoPanel.startAnimation(translateAnimation);
			} else {
				RotateAnimation rotateAnimation = new RotateAnimation(225.0f,
						0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(400L);
				rotateAnimation.setFillAfter(true);
				owner.addButton.startAnimation(rotateAnimation);
				owner.addButton.setAlpha(92);
				UnlockPanel.isExpanded = false;
				owner.infoPanel.clearAnimation();
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
						0.0f, 0.0f, ThemeConstants.screenHeight);
				translateAnimation.setDuration(400L);
				// Fill-after keeps the panel off screen once the slide-out ends, because its top
				// margin is left at 0.
				translateAnimation.setFillAfter(true);
				translateAnimation.setAnimationListener(new SlideOutListener(owner));
				owner.infoPanel.startAnimation(translateAnimation);
			}
		}
	}
}
