/*
 * Handles taps on the unlock panel's loading view: the first tap enters the preview state with a
 * blinking indicator, and a later tap sends the theme preview command.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

final class PreviewClickListener implements View.OnClickListener {
	final UnlockPanel owner;

	PreviewClickListener(UnlockPanel unlockPanel) {
		super();
		owner = unlockPanel;
	}

	public final void onClick(View view) {
		if (owner.isPreviewing) {
			LockScreenHelper.sendCommand(owner.getContext(), "themepreview", null, null, null);
		} else {
			// Clears any running animation so the blink starts fresh.
			owner.loadingView.clearAnimation();
			owner.isPreviewing = true;
			owner.loadingView.setBackgroundResource(R.drawable.juhua2);
			owner.loadingView.startAnimation(owner.blinkAnimation);
			owner.progressView.setVisibility(View.VISIBLE);
		}
	}
}
