package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

final class ToggleClickListener implements android.view.View.OnClickListener {
	final UnlockPanel owner;

	ToggleClickListener(UnlockPanel ls) {
		super();
		owner = ls;
	}

	public final void onClick(View view) {
		// Clicks are ignored while a slide animation is running.
		if (owner.isIdle) {
			if (!UnlockPanel.isExpanded) {
				// Rotates 225 degrees around the button's own centre.
				RotateAnimation rotateanimation = new RotateAnimation(0.0f,
						225.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateanimation.setDuration(400L);
				rotateanimation.setFillAfter(true);
				owner.addButton.startAnimation(rotateanimation);
				owner.addButton.setAlpha(255);
				UnlockPanel.isExpanded = true;
				owner.infoPanel.clearAnimation();
				// The panel is laid out at its final position first, and the translation then
				// slides it up from one screen-height below.
				owner.infoParams.topMargin = 0;
				owner.infoPanel.setLayoutParams(owner.infoParams);
				TranslateAnimation translateanimation = new TranslateAnimation(0.0f,
						0.0f, ThemeConstants.screenHeight, 0.0f);
				translateanimation.setDuration(400L);
				translateanimation.setAnimationListener(new SlideInListener(owner));
				owner.infoPanel.startAnimation(translateanimation);
			} else {
				RotateAnimation rotateanimation = new RotateAnimation(225.0f,
						0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateanimation.setDuration(400L);
				rotateanimation.setFillAfter(true);
				owner.addButton.startAnimation(rotateanimation);
				owner.addButton.setAlpha(92);
				UnlockPanel.isExpanded = false;
				owner.infoPanel.clearAnimation();
				// topMargin stays 0. fillAfter keeps the panel translated off-screen until onStop
				// or onPause moves the margin back.
				TranslateAnimation translateanimation = new TranslateAnimation(0.0f,
						0.0f, 0.0f, ThemeConstants.screenHeight);
				translateanimation.setDuration(400L);
				translateanimation.setFillAfter(true);
				translateanimation.setAnimationListener(new SlideOutListener(owner));
				owner.infoPanel.startAnimation(translateanimation);
			}
		}
	}
}
