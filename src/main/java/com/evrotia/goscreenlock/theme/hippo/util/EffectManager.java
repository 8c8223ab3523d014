/*
 * Keeps one process-wide SoundPool with the bubble and effect sounds. The pool is created by the
 * first getInstance and freed by release, after which getInstance builds a new one. startEffect
 * stops the effect stream it last started before playing again, so repeated presses do not stack
 * effect sounds.
 */
package com.evrotia.goscreenlock.theme.hippo.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evrotia.goscreenlock.theme.hippo.R;

/**
 * The theme's sounds: the bubble's sound and the effect sound of a tooth press.
 */
public final class EffectManager {
	private static EffectManager instance;
	private final SoundPool soundPool;
	private final int bubbleSound;
	private final int effectSound;
	/**
	 * The id of the last effect stream, or 0 before any play and after stopEffect.
	 */
	private int effectStream;

	private EffectManager(Context context) {
		this.soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
		this.bubbleSound = this.soundPool.load(context, R.raw.bubble, 1);
		this.effectSound = this.soundPool.load(context, R.raw.effect, 1);
	}

	public static synchronized EffectManager getInstance(Context context) {
		if (instance == null) {
			instance = new EffectManager(context);
		}
		return instance;
	}

	public void playSound() {
		this.soundPool.play(this.bubbleSound, 1, 1, 1, 0, 1);
	}

	public void startEffect() {
		this.soundPool.stop(this.effectStream);
		this.effectStream = this.soundPool.play(this.effectSound, 1, 1, 1, 0, 1);
	}

	public void stopEffect() {
		this.soundPool.stop(this.effectStream);
		this.effectStream = 0;
	}

	/**
	 * Frees the sounds; the next getInstance loads them again.
	 */
	public static synchronized void release() {
		if (instance != null) {
			instance.soundPool.release();
			instance = null;
		}
	}
}
