/*
 * Drives the theme's RootView through a whole host lifecycle under Robolectric and prints each
 * call, the view tree and every broadcast the theme sends. One receiver on the activity prints the
 * broadcasts. step() runs before each call and lets the work left by the previous call finish, so
 * each "host:" line follows the output of the call before it. step() also starts or stops
 * FlashlightOpenService when the theme asks.
 */
package com.evrotia.goscreenlock.theme.hippo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import com.evrotia.goscreenlock.theme.hippo.switcher.SwitchActions;
import com.evrotia.goscreenlock.theme.hippo.switcher.handler.FlashlightOpenService;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;
import com.evrotia.goscreenlock.theme.hippo.view.RootView;

/**
 * A stand-in for the locker app that hosts the theme: Robolectric gives it an Activity and the
 * system services. It drives RootView through its lifecycle, runs the service the theme asks for,
 * and prints what the theme broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerHostExample {
	private Activity activity;
	/**
	 * Null while no service runs; step builds at most one at a time and clears this when it
	 * destroys it.
	 */
	private ServiceController<FlashlightOpenService> service;

	@Test
	public void runTheTheme() {
		this.activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Covers the command broadcast, the bar's switch request and every state answer, so each
		// appears in the output.
		IntentFilter filter = new IntentFilter("com.evrotia.goscreenlock.action.islock");
		filter.addAction(LockScreenHelper.ACTION_COMMAND);
		filter.addAction(FlashlightOpenService.ACTION_SWITCH);
		for (String action : SwitchActions.ACTIONS) {
			filter.addAction(action);
		}
		this.activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle extras = intent.getExtras();
				// An intent sent without extras prints its action alone.
				System.out.println("  theme broadcast: " + intent.getAction() + (extras == null ? "" : " " + extras));
			}
		}, filter);

		step("new RootView(activity)");
		RootView root = new RootView(this.activity);
		this.activity.setContentView(root);
		// istime24 1 picks the 24-hour clock, and batterystate 2 is
		// BatteryManager.BATTERY_STATUS_CHARGING, so the info text shows charging.
		Bundle settings = new Bundle();
		settings.putBoolean("isdisplaydate", true);
		settings.putString("dateformat", "yyyy-MM-dd");
		settings.putBoolean("isquake", true);
		settings.putInt("istime24", 1);
		settings.putInt("batterylevel", 64);
		settings.putInt("batterystate", 2);
		step("onStart(" + settings + ")");
		root.onStart(settings);
		print(root, "  ");
		step("onResume()");
		root.onResume();
		// Paired with params by index, so "call" carries 2 and "themepreview" carries 1.
		String[] types = { "call", "sms", "batterylevel", "themepreview" };
		int[] params = { 2, 5, 80, 1 };
		for (int i = 0; i < types.length; i++) {
			Bundle event = new Bundle();
			event.putString("type", types[i]);
			event.putInt("param", params[i]);
			step("onMonitor(" + event + ")");
			root.onMonitor(event);
		}
		print(root, "  ");
		step("onPause()");
		root.onPause();
		step("onStop()");
		root.onStop();
		step("onDestroy()");
		root.onDestroy();
		step("done");
	}

	/**
	 * Lets the theme's posted work and broadcasts run, and starts or stops the service it asks for.
	 */
	private void step(String call) {
		ShadowApplication app = shadowOf(this.activity.getApplication());
		// The start request is taken before idling so that the service's ACTION_SWITCH receiver,
		// registered in onCreate, is in place before the looper delivers what the previous call
		// queued.
		Intent start = app.getNextStartedService();
		if (start != null && this.service == null) {
			System.out.println("  host starts " + start.getComponent().getShortClassName());
			// Always builds FlashlightOpenService from the started intent; a second start while
			// one runs is taken from the queue and ignored.
			this.service = Robolectric.buildService(FlashlightOpenService.class, start).create();
		}
		// 300 ms of main-looper time runs the posted and delayed work due within it and delivers
		// queued broadcasts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		if (app.getNextStoppedService() != null && this.service != null) {
			System.out.println("  host stops FlashlightOpenService");
			this.service.destroy();
			this.service = null;
		}
		System.out.println("host: " + call);
	}

	/**
	 * Prints depth first, indenting two more spaces per level. Text newlines become '|' so each
	 * view stays on one line. Image alpha shows only when it is not 255, so the collapsed + button
	 * prints "alpha 92". Any view that is not VISIBLE is marked hidden.
	 */
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof android.widget.TextView) {
			line += " \"" + ((android.widget.TextView) view).getText().toString().replace('\n', '|') + "\"";
		} else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getImageAlpha() != 255) {
			line += " alpha " + ((android.widget.ImageView) view).getImageAlpha();
		}
		System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
