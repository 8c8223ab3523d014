/*
 * Runs as a started service that answers the quick-switch bar. onCreate reads the ringer mode and
 * registers for ACTION_SWITCH, and each broadcast's "switch_state" code either reports every state
 * (0) or toggles one setting (1 to 5). Each reply goes out on that code's STATE_ACTIONS entry with
 * an int STATUS extra. When a toggle throws, codes 1 to 4 reply with their FAILED_ACTIONS
 * broadcast, and code 5 re-sends the torch state. The ringer is re-read only on code 0 and the
 * torch is never asked for, so ringerMode and torchOn hold those two states between calls.
 */
package com.evrotia.goscreenlock.theme.hippo.switcher.handler;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.hippo.switcher.SwitchActions;
import com.evrotia.goscreenlock.theme.hippo.util.HippoLogger;

/**
 * Answers the quick-switch bar while it runs: takes the bar's switch broadcast, changes the real
 * setting and answers with the new state, or with the failed broadcast when the system refuses.
 * The camera torch that code 5 opens stays open while the service runs.
 */
public class FlashlightOpenService extends Service {
	public static final String ACTION_SWITCH = "com.evrotia.goscreenlock.theme.hippo.switch";

	// Indexed by the bar's switch code: 1 wifi, 2 apn, 3 ring, 4 bluetooth, 5 flashlight.
	private static final String[] STATE_ACTIONS = { null, SwitchActions.WIFI_CHANGE,
			SwitchActions.GPRS_CHANGE, SwitchActions.RINGER_CHANGE, SwitchActions.BLUETOOTH_CHANGE,
			SwitchActions.FLASHLIGHT_CHANGE };
	/**
	 * Entry 5 is null, so a refused torch toggle has no failed broadcast and onSwitch re-sends its
	 * state instead.
	 */
	private static final String[] FAILED_ACTIONS = { null, "hippo_failed_wifi_change",
			"hippo_failed_apn_change", "hippo_failed_ring_change", "hippo_failed_bluth_change", null };

	private BroadcastReceiver switchReceiver;
	private int ringerMode;
	private boolean torchOn;

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.ringerMode = audio().getRingerMode();
		this.switchReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra gives -1, which onSwitch ignores, as it does any code above 5.
				onSwitch(intent.getIntExtra("switch_state", -1));
			}
		};
		registerReceiver(this.switchReceiver, new IntentFilter(ACTION_SWITCH));
	}

	@Override
	public void onDestroy() {
		// Unregistered before the torch is turned off, and a failing torch call is only logged, so
		// super.onDestroy still runs.
		unregisterReceiver(this.switchReceiver);
		if (this.torchOn) {
			try {
				setTorch(false);
			} catch (Exception e) {
				HippoLogger.log(null, "torch off failed: " + e);
			}
		}
		super.onDestroy();
	}

	final void onSwitch(int code) {
		if (code == 0) {
			// Re-read here because change(3) steps on from the cached mode, so a ringer change
			// made elsewhere is picked up by the next full report.
			this.ringerMode = audio().getRingerMode();
			for (int i = 1; i < STATE_ACTIONS.length; i++) {
				try {
					sendState(i, state(i));
				} catch (RuntimeException e) {
					// Caught per state, so one state that throws does not stop the reports after
					// it.
					HippoLogger.log(null, "state " + i + " unreadable: " + e);
				}
			}
		} else if (code > 0 && code < STATE_ACTIONS.length) {
			try {
				sendState(code, change(code));
			} catch (Exception e) {
				// Catches Exception rather than only RuntimeException because setTorch declares
				// it.
				HippoLogger.log(null, "switch " + code + " refused: " + e);
				if (FAILED_ACTIONS[code] != null) {
					sendBroadcast(new Intent(FAILED_ACTIONS[code]));
				} else {
					// Only code 5 reaches here. torchOn still holds the old value because setTorch
					// sets it only after setTorchMode returns, so a refused switch-on re-sends
					// STATUS 0.
					sendState(code, state(code));
				}
			}
		}
	}

	private int state(int code) {
		switch (code) {
		case 1:
			return ((WifiManager) getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() ? 1 : 0;
		case 2:
			return ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled() ? 1 : 0;
		case 3:
			return this.ringerMode;
		case 4:
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			return adapter != null && adapter.isEnabled() ? 1 : 0;
		default:
			return this.torchOn ? 1 : 0;
		}
	}

	/**
	 * Makes the change and returns the new state; throws when the system refuses it.
	 */
	private int change(int code) throws Exception {
		// The target is the opposite state: a current state of 1 gives 0, anything else gives 1.
		// The ringer case replaces this value.
		int status = state(code) == 1 ? 0 : 1;
		switch (code) {
		case 1:
			refuseIf(!((WifiManager) getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(status == 1));
			break;
		case 2:
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(status == 1);
			break;
		case 3:
			// silent -> ring -> vibrate -> silent, as the bar shows it
			if (this.ringerMode == AudioManager.RINGER_MODE_SILENT) {
				status = AudioManager.RINGER_MODE_NORMAL;
			} else if (this.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				status = AudioManager.RINGER_MODE_VIBRATE;
			} else {
				status = AudioManager.RINGER_MODE_SILENT;
			}
			audio().setRingerMode(status);
			// The cache changes only after setRingerMode returns, so a throw leaves the old mode
			// for the next step.
			this.ringerMode = status;
			break;
		case 4:
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// A missing adapter counts as refused, as does enable or disable returning false.
			refuseIf(adapter == null || !(status == 1 ? adapter.enable() : adapter.disable()));
			break;
		default:
			setTorch(status == 1);
			break;
		}
		return status;
	}

	private void setTorch(boolean on) throws Exception {
		CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		// Uses the first camera id; an empty list throws, which onSwitch handles like any other
		// refusal.
		cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
		this.torchOn = on;
	}

	private static void refuseIf(boolean refused) {
		if (refused) {
			throw new IllegalStateException("refused by the system");
		}
	}

	private void sendState(int code, int status) {
		// code must be 1 to 5, since entry 0 holds no action.
		Intent intent = new Intent(STATE_ACTIONS[code]);
		intent.putExtra("STATUS", status);
		sendBroadcast(intent);
	}

	private AudioManager audio() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
}
