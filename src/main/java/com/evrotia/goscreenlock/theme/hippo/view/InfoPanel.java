package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

/**
 * The panel that + slides up: the info text, the quick-switch bar and one tile for each theme of
 * the family.
 */
public final class InfoPanel extends LinearLayout implements StateRestorable, View.OnClickListener, Runnable {
	/**
	 * Tile pictures and their packages, index for index. Index 1 is this theme.
	 */
	static final int[] backgroundResources = { R.drawable.theme_panda, R.drawable.theme_hippo,
			R.drawable.theme_koala };
	static final String[] packageNames = { "com.evrotia.goscreenlock.theme.panda",
			"com.evrotia.goscreenlock.theme.hippo", "com.evrotia.goscreenlock.theme.koala" };

	/**
	 * Set by MarketCheckTask: whether the store app can open a tile's page.
	 */
	boolean marketInstalled;
	TextView infoText;
	QuickSwitchBar switchBar;

	public InfoPanel(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xe0302218);

		this.infoText = new TextView(context);
		this.infoText.setTypeface(UnlockPanel.fontTypeface);
		this.infoText.setTextColor(Color.WHITE);
		this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtil.scaleHeight(40));
		this.infoText.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = ScaleUtil.scaleHeight(150);
		addView(this.infoText, params);

		this.switchBar = new QuickSwitchBar(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, ScaleUtil.scaleHeight(120));
		params.topMargin = ScaleUtil.scaleHeight(60);
		addView(this.switchBar, params);

		LinearLayout tiles = new LinearLayout(context);
		for (int i = 0; i < packageNames.length; i++) {
			SwitchItemView tile = new SwitchItemView(this, context, i);
			tile.setOnClickListener(this);
			tiles.addView(tile, new LayoutParams(0, ScaleUtil.scaleHeight(300), 1));
		}
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = ScaleUtil.scaleHeight(60);
		addView(tiles, params);

		refresh();
		post(new MarketCheckTask(this));
	}

	static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Brings the time, date, battery, missed calls and unread messages up to date.
	 */
	void refresh() {
		Date now = new Date();
		StringBuilder text = new StringBuilder(new SimpleDateFormat(
				ThemeConstants.is24Hour == 1 ? "HH:mm" : "h:mm a").format(now));
		if (ThemeConstants.isDisplayDate && ThemeConstants.dateFormat != null) {
			text.append('\n').append(new SimpleDateFormat(ThemeConstants.dateFormat).format(now));
		}
		text.append('\n').append(getResources().getString(R.string.info_battery, ThemeConstants.batteryLevel));
		if (ThemeConstants.batteryState == BatteryManager.BATTERY_STATUS_CHARGING) {
			text.append(' ').append(getResources().getString(R.string.info_charging));
		} else if (ThemeConstants.batteryState == BatteryManager.BATTERY_STATUS_FULL) {
			text.append(' ').append(getResources().getString(R.string.info_full));
		}
		text.append('\n').append(getResources().getString(R.string.info_calls, ThemeConstants.callState));
		text.append('\n').append(getResources().getString(R.string.info_sms, ThemeConstants.smsState));
		this.infoText.setText(text);
	}

	/**
	 * The minute tick: refreshes and runs again at the next minute while the panel is up.
	 */
	@Override
	public void run() {
		refresh();
		postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
	}

	void onShown() {
		removeCallbacks(this);
		run();
	}

	void onHide() {
		removeCallbacks(this);
	}

	@Override
	public void restoreState(Bundle bundle) {
		refresh();
	}

	/**
	 * A tile whose theme is not installed unlocks to its store page; the others do nothing.
	 */
	@Override
	public void onClick(View view) {
		String packageName = packageNames[((SwitchItemView) view).index];
		if (!isPackageInstalled(getContext(), packageName)) {
			LockScreenHelper.unlock(getContext(), this.marketInstalled
					? "market://details?id=" + packageName
					: "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}
}
