/*
 * Hosts the lock screen and passes the host's lifecycle and monitor calls on to it. Construction
 * records the screen size, initialises startup helpers and broadcasts the lock action. onStart
 * copies the host's settings bundle into ThemeConstants and builds the UnlockPanel that later
 * calls rely on. Monitor bundles update the shared state and then go to the panel. Resume, pause
 * and destroy set the screen-on flag and call the panel's own lifecycle methods.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.hippo.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.hippo.util.StartupHelper;
import com.evrotia.goscreenlock.theme.hippo.util.ThemeResourceManager;

public class RootView extends FrameLayout {

	private UnlockPanel lockView;

	public RootView(Context context) {
		super(context);
		initTheme(context);
	}
	
	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTheme(context);
	}

	/**
	 * Runs in both constructors, before onStart has read isfullscreen, so the screen height
	 * measured here is recomputed in onStart.
	 */
	private static void initTheme(final Context context) {
		// 初始化常量
		ThemeConstants.initScreenSize(context); // 获取屏幕高宽
		StartupHelper.init(context);
		
		Intent intent = new Intent("com.evrotia.goscreenlock.action.islock");
		context.sendBroadcast(intent);
		// Resets preview mode for each new view; a themepreview monitor bundle can switch it back
		// on.
		ThemeConstants.isThemePreview = false;
	}
	
	public void updateBG(int index) {
	}

	/**
	 * The bundle must carry a non-null "type". The bundle is passed on to the panel, when onStart
	 * has built one, even when the type matches none of these.
	 */
	public void onMonitor(Bundle bundle) {
		String type = bundle.getString("type");
		if (type.equals("call")) {
			ThemeConstants.callState = bundle.getInt("param");
		} else if (type.equals("sms")) {
			ThemeConstants.smsState = bundle.getInt("param");
		} else if (type.equals("batterystate")) {
			ThemeConstants.batteryState = bundle.getInt("param");
		} else if (type.equals("batterylevel")) {
			ThemeConstants.batteryLevel = bundle.getInt("param");
		} else if (type.equals("themepreview")) {
			ThemeConstants.isThemePreview = bundle.getInt("param") != 0;
		}
		if (lockView != null) {
			lockView.restoreState(bundle);
		}
	}

	/**
	 * A null bundle leaves lockView null, so every later call to the panel is skipped.
	 */
	public void onStart(Bundle bundle) {
		if (bundle != null) {
			ThemeConstants.isDisplayDate = bundle.getBoolean("isdisplaydate");
			ThemeConstants.dateFormat = bundle.getString("dateformat");
			ThemeConstants.isLockSound = bundle.getBoolean("islocksound");
			ThemeConstants.isUnlockSound = bundle.getBoolean("isunlocksound");
			ThemeConstants.isQuake = bundle.getBoolean("isquake");
			ThemeConstants.is24Hour = bundle.getInt("istime24");
			ThemeConstants.callState = bundle.getInt("call");
			ThemeConstants.smsState = bundle.getInt("sms");
			int bgIndex = bundle.getInt("lockbg");
			ThemeConstants.isFullScreen = bundle.getBoolean("isfullscreen");
			ThemeConstants.batteryState = bundle.getInt("batterystate");
			ThemeConstants.batteryLevel = bundle.getInt("batterylevel");
			// Measured again here because isFullScreen was just read; in full screen the status
			// bar height is not subtracted.
			ThemeConstants.initScreenSize(getContext());
			

			boolean isWeatherServiceOpened = bundle.getBoolean("isweatherserviceopened");
			updateBG(bgIndex);
			// 新添加的控件均会在dispatchEvent中得到回调
			// 添加一些基础View， 该View供主要的绘制功能
			lockView = new UnlockPanel(getContext());
			addView(lockView);
			lockView.onStart();
		}
	}

	/**
	 * Marks the screen on and calls the panel's onStop, which collapses and refreshes the info
	 * panel before notifying children.
	 */
	public void onResume() {
		ThemeConstants.isScreenOn = true;
		if (lockView != null) {
			lockView.onStop();
		}
	}

	public void onPause() {
		ThemeConstants.isScreenOn = false;
        if(lockView != null){
        	lockView.onPause();
        }
	}
	
	public void onStop() {
		ThemeConstants.isScreenOn = false;
	}

	/**
	 * Releases shared theme resources, then calls the panel's onResume, which sends the final
	 * event to its children and removes them.
	 */
	public void onDestroy() {
		ThemeResourceManager.getInstance().release();
		ThemeSetProvider.reset();
		if(lockView != null){
        	lockView.onResume();
        }
	}
}
