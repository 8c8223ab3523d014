/*
 * Stands in for the locker host. It shows a RootView in a Robolectric Activity and starts the
 * theme with a settings bundle. When the theme started FlashlightOpenService, it creates that
 * service from the recorded intent so the switch handlers run. Tests reach the panel, face and bar
 * through its fields, advance time with idle, fake taps with tap, and read the theme's broadcasts
 * with sent and commands. destroy tears down both the theme and the service.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import com.evrotia.goscreenlock.theme.hippo.switcher.handler.FlashlightOpenService;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

/**
 * Plays the locker app in tests, as the example host does: a RootView in an Activity, started
 * with settings, and the switcher service run when the theme asks for it.
 */
final class ThemeHost {
	/**
	 * Field initialisers run in order, so the activity exists before its application and the
	 * RootView are taken from it.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final Application app = activity.getApplication();
	final RootView root = new RootView(activity);
	UnlockPanel panel;
	HippoFaceView face;
	QuickSwitchBar bar;
	Intent startedService;
	ServiceController<FlashlightOpenService> service;

	static Bundle settings() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isdisplaydate", true);
		bundle.putString("dateformat", "yyyy-MM-dd");
		bundle.putBoolean("isquake", true);
		bundle.putInt("istime24", 1);
		bundle.putInt("batterylevel", 50);
		return bundle;
	}

	ThemeHost() {
		this(settings());
	}

	ThemeHost(Bundle settings) {
		// The root is attached to the activity before onStart, so the theme builds inside a
		// window.
		this.activity.setContentView(this.root);
		this.root.onStart(settings);
		// With null settings onStart adds no views, so panel, face, bar, startedService and
		// service all stay null.
		if (this.root.getChildCount() > 0) {
			this.panel = (UnlockPanel) this.root.getChildAt(0);
			this.face = (HippoFaceView) this.panel.getChildAt(0);
			this.bar = this.panel.infoPanel.switchBar;
			// Robolectric only records startService calls, so the service is built here from that
			// intent and only its onCreate runs.
			this.startedService = shadowOf(this.app).getNextStartedService();
			this.service = Robolectric.buildService(FlashlightOpenService.class, this.startedService).create();
			// Runs the work posted during startup before any test looks at the views.
			idle(300);
		}
	}

	/**
	 * Runs the main-looper tasks due within the given time while advancing the fake clock; idle(0)
	 * runs only what is already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x is always 0 and only y varies. The down time and event time are both now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, y, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 0);
		touch(view, MotionEvent.ACTION_UP, 0);
	}

	/**
	 * Scans every broadcast the application has sent so far, in send order, so the results include
	 * those sent during startup. An action that was never sent yields an empty list.
	 */
	List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(this.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	List<String> commands() {
		List<String> found = new ArrayList<String>();
		for (Intent intent : sent(LockScreenHelper.ACTION_COMMAND)) {
			// A missing extra prints as "null".
			found.add(intent.getStringExtra(LockScreenHelper.EXTRA_COMMAND) + " "
					+ intent.getStringExtra(LockScreenHelper.EXTRA_PARAM1));
		}
		return found;
	}

	void destroy() {
		this.root.onDestroy();
		// The service is null when the theme was started without settings.
		if (this.service != null) {
			this.service.destroy();
		}
	}
}
