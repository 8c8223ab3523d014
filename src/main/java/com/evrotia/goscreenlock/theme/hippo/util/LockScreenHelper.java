package com.evrotia.goscreenlock.theme.hippo.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

/**
 * Talks to the locker app that hosts the theme, and to the device for the theme's small effects.
 */
public final class LockScreenHelper {
	/**
	 * The broadcast that carries a command to the host, with the extras below.
	 */
	public static final String ACTION_COMMAND = "com.evrotia.goscreenlock.action.command";
	public static final String EXTRA_COMMAND = "command";
	public static final String EXTRA_PARAM1 = "param1";
	public static final String EXTRA_PARAM2 = "param2";
	public static final String EXTRA_PARAM3 = "param3";

	public static int displayWidth;
	public static int displayHeight;

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
	}

	public static void setVibrateMode(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	/**
	 * Tells the host to run the command; the parameters may be null.
	 */
	public static void sendCommand(Context context, String command, String param1, String param2, String param3) {
		Intent intent = new Intent(ACTION_COMMAND);
		intent.putExtra(EXTRA_COMMAND, command);
		intent.putExtra(EXTRA_PARAM1, param1);
		intent.putExtra(EXTRA_PARAM2, param2);
		intent.putExtra(EXTRA_PARAM3, param3);
		context.sendBroadcast(intent);
	}

	/**
	 * Asks the host to unlock and then open the given uri; "" opens nothing.
	 */
	public static void unlock(Context context, String uri) {
		sendCommand(context, "unlock", uri, null, null);
	}
}
