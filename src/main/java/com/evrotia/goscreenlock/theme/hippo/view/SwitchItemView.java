/*
 * Shows one item of InfoPanel's list: a background chosen by index from
 * InfoPanel.backgroundResources, under a half-transparent overlay with a centred icon. For index 1
 * the overlay is shown with the applying image. Otherwise it is shown with the download image when
 * the package at InfoPanel.packageNames[index] is not installed, and stays hidden when it is.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.hippo.R;

final class SwitchItemView extends FrameLayout {
	private ImageView iconView;
	private FrameLayout overlay;
	private ImageView downloadIcon;
	int index;

	final InfoPanel panel;

	public SwitchItemView(InfoPanel panel, Context context, int index) {
		super(context);

		this.panel = panel;
		this.index = index;
		iconView = new ImageView(context);
		iconView.setBackgroundResource(InfoPanel.backgroundResources[index]);

		addView(iconView, new FrameLayout.LayoutParams(ScaleUtil.scaleHeight(190), LayoutParams.MATCH_PARENT, Gravity.CENTER));

		overlay = new FrameLayout(context);
		// An alpha of 0x80 is 128 of 255, so the overlay is black at about half opacity.
		overlay.setBackgroundColor(0x80000000);
		overlay.setVisibility(View.GONE);
		addView(overlay, new FrameLayout.LayoutParams(ScaleUtil.scaleHeight(190), LayoutParams.MATCH_PARENT, Gravity.CENTER));

		downloadIcon = new ImageView(context);
		downloadIcon.setImageResource(R.drawable.download);
		overlay.addView(downloadIcon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		if (this.index == 1) {
			overlay.setVisibility(View.VISIBLE);
			downloadIcon.setImageResource(R.drawable.applying);
		} else if (!InfoPanel.isPackageInstalled(context, InfoPanel.packageNames[this.index])) {
			overlay.setVisibility(View.VISIBLE);
		}
	}
}
