/*
 * Builds and runs the lock screen's main panel: a full-screen background, a hidden info panel, an
 * add button that slides the info panel in and out, and a loading indicator for theme previews.
 * Each lifecycle method resets the panel's own state and then sends a numbered event to every
 * descendant through dispatchEvent, so child views follow the same start, stop, pause, resume and
 * restore sequence. onStop, onPause and restoreState use views that onStart creates, so onStart
 * must run first.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.hippo.R;

/**
 * 用来做锁屏总显示
 * 
 */
public final class UnlockPanel extends FrameLayout implements ViewLifecycle, StateRestorable {
	/**
	 * Static, so the expanded state is shared by every panel instance and survives a rebuilt
	 * panel.
	 */
	public static boolean isExpanded = false;

	ImageView addButton;
	InfoPanel infoPanel;
	ImageView progressView;
	ImageView loadingView;
	FrameLayout.LayoutParams infoParams;
	private Bundle initialBundle;
	private Bundle lastBundle;
	private HippoFaceView backgroundView;
	private FrameLayout.LayoutParams defaultParams;
	boolean isPreviewing = false;
	boolean isIdle = true;
	AlphaAnimation blinkAnimation; // 闪烁动画
	/**
	 * Loaded once from the assets and shared; later panels reuse it.
	 */
	public static Typeface fontTypeface;

	public UnlockPanel(Context context) {
		super(context);
		// 设置基础属性
		defaultParams = new FrameLayout.LayoutParams(ThemeConstants.screenWidth,
				ThemeConstants.screenHeight, Gravity.TOP);
		setLayoutParams(defaultParams);
		setBackgroundColor(0xff887360);
		// Font.

		if (fontTypeface == null) {
			fontTypeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/cwisdom.ttf");
		}
		
		// Fades from opaque to transparent and back every 500 ms, repeating until cleared.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);
		blinkAnimation.setFillAfter(true);
		blinkAnimation.setDuration(500);
		blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		
	}

	/**
	 * 在此方法中对内部及其子对象作基础化属性控制
	 */
	public void onStart() {
		Context context = getContext();
		LayoutParams params;
		// 首先添加全屏的背景view
		backgroundView = new HippoFaceView(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.TOP);
		addView(backgroundView, params);

		// 添加InfoPanel
		infoPanel = new InfoPanel(context);
		infoParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.TOP);
		// Starts one screen height down, below the visible area, until the add button slides it
		// in.
		infoParams.topMargin = ThemeConstants.screenHeight;
		addView(infoPanel, infoParams);
		// 添加加号
		addButton = new ImageView(context);
		addButton.setImageResource(R.drawable.add);
		addButton.setAlpha(92);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		params.topMargin = ScaleUtil.scaleHeight(30);
		params.rightMargin = ScaleUtil.scaleWidth(20);
		addView(addButton, params);
		addButton.setVisibility(VISIBLE);
		addButton.setOnClickListener(new ToggleClickListener(this));

		// The loading and progress views share these params, so both sit at the same spot; width
		// and height both scale by scaleX to keep the 120 by 134 shape.
		params = new LayoutParams((int) (120 * ThemeConstants.scaleX),
				(int) (134 * ThemeConstants.scaleX), Gravity.TOP
						| Gravity.CENTER_HORIZONTAL);
		params.topMargin = ScaleUtil.scaleHeight(50);
		loadingView = new ImageView(getContext());
		loadingView.setOnClickListener(new PreviewClickListener(this));
		loadingView.setVisibility(View.GONE);
		addView(loadingView, params);
		progressView = new ImageView(getContext());
		progressView.setBackgroundResource(R.drawable.juhua1);
		progressView.setVisibility(View.GONE);
		addView(progressView, params);
		// Every child has been added above, so event 1 reaches each of them.
		dispatchEvent(this, 1);
	}

	/**
	 * 收起信息面板并刷新，再通知子对象
	 */
	public void onStop() {
		// Collapsing here skips the animation: the button loses its rotation and the panel jumps
		// back below the screen.
		if (isExpanded) {
			addButton.clearAnimation();
			addButton.setAlpha(92);
			isExpanded = false;
			infoPanel.clearAnimation();
			infoParams.topMargin = ThemeConstants.screenHeight;
			infoPanel.setLayoutParams(infoParams);
		}
		infoPanel.refresh();
		isIdle = true;
		dispatchEvent(this, 2);
	}

	/**
	 * 在此方法中对挂起时对内部及其子对象作基础化属性恢复
	 */
	public void onPause() {
		clearAnimation();
		isPreviewing = false;
		if (!isPreviewing && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.clearAnimation();
			loadingView.setBackgroundResource(R.drawable.juhua1);
		}
		if (isExpanded) {
			addButton.clearAnimation();
			addButton.setAlpha(92);
			isExpanded = false;
			infoPanel.clearAnimation();
			infoParams.topMargin = ThemeConstants.screenHeight;
			infoPanel.setLayoutParams(infoParams);
		}
		dispatchEvent(this, 3);
	}

	/**
	 * 通知子对象后移除所有子View
	 */
	public void onResume() {
		// Children get event 4 before removal, while they are still attached.
		dispatchEvent(this, 4);
		removeAllViews();
		
	}

	/**
	 * 需要记录中间状态信息的状态回复
	 */
	public void restoreState(Bundle bundle) {
		// As in RootView.onMonitor, type must be non-null.
		String type = bundle.getString("type");
		if (type.equals("themepreview")) {
			int preview = bundle.getInt("param");
			if (preview != 0) {
				loadingView.setBackgroundResource(R.drawable.juhua1);
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		// Kept so that event 6 can hand the same bundle to each descendant that restores state.
		lastBundle = bundle;
		dispatchEvent(this, 6);
	}

	/**
	 * 将生命周期事件递归分发给所有子View
	 * 
	 * @param viewgroup
	 * @param event
	 */
	private void dispatchEvent(ViewGroup viewgroup, int event) {
		// Each child receives the event before its own children. A child implementing
		// ViewLifecycle gets the lifecycle call; otherwise it gets the matching single-purpose
		// interface. An exception from one child does not stop the rest.
		int size = viewgroup.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = viewgroup.getChildAt(i);
			switch (event) {
			case 1:
				try {
					if (view instanceof ViewLifecycle) {
						((ViewLifecycle) view).onStart();
					} else if (view instanceof Pausable) {
						((Pausable) view).pause();
					}
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					if (view instanceof ViewLifecycle) {
						((ViewLifecycle) view).onStop();
					} else if (view instanceof Resumable) {
						((Resumable) view).resume();
					}
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					if (view instanceof ViewLifecycle) {
						((ViewLifecycle) view).onPause();
					} else if (view instanceof Resettable) {
						((Resettable) view).reset();
					}
				} catch (Exception e) {
				}
				break;
			case 4:
				try {
					if (view instanceof ViewLifecycle) {
						((ViewLifecycle) view).onResume();
					} else if (view instanceof Releasable) {
						((Releasable) view).release();
					}
				} catch (Exception e) {
				}
				break;
			case 5:
				try {
					if (view instanceof HippoMarker && initialBundle != null) {
						Bundle bundle = initialBundle;
					}
				} catch (Exception e) {
				}
				// 继续分发最近的状态
			case 6:
				// Event 5 also falls through to here; nothing is passed on until restoreState has
				// stored a bundle.
				try {
					if (view instanceof StateRestorable) {
						StateRestorable restorable = (StateRestorable) view;
						Bundle bundle = lastBundle;
						if (bundle != null) {
							restorable.restoreState(bundle);
						}
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
			// Descends after handling the child, so nested views are reached depth first.
			if (view instanceof ViewGroup)
				dispatchEvent((ViewGroup) view, event);
		}
	}
}
