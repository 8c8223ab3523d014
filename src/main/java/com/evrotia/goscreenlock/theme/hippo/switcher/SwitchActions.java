package com.evrotia.goscreenlock.theme.hippo.switcher;

/**
 * The state answers to the quick-switch bar; each carries the int extra STATUS (1 on, 0 off, or
 * the ringer mode).
 */
public final class SwitchActions {
	public static final String WIFI_CHANGE = "hippo_switch_wifi_change";
	public static final String GPRS_CHANGE = "hippo_switch_gprs_change";
	public static final String BLUETOOTH_CHANGE = "hippo_switch_blue_tooth_change";
	public static final String FLASHLIGHT_CHANGE = "hippo_flash_light_change";
	public static final String RINGER_CHANGE = "hippo_switch_ringer_change";

	public static final String[] ACTIONS = { WIFI_CHANGE, GPRS_CHANGE, BLUETOOTH_CHANGE,
			FLASHLIGHT_CHANGE, RINGER_CHANGE };
}
