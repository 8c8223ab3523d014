/*
 * Checks the hippo face's touch reactions and two shared helpers against a fresh ThemeHost per
 * test, which tearDown destroys. Touches go through ThemeHost.touch with an offset scaled by
 * ScaleUtil.scaleHeight, and time is advanced with ThemeHost.idle. The vibrator and SoundPool
 * shadows show the effects, and host.commands() lists what was sent to the host.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadow.api.Shadow;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.hippo.util.EffectManager;

@RunWith(RobolectricTestRunner.class)
public class HippoFaceViewTest {
	private final ThemeHost host = new ThemeHost();

	@After
	public void tearDown() {
		this.host.destroy();
	}

	private boolean vibrating() {
		return shadowOf((Vibrator) this.host.app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	private ShadowSoundPool sounds() throws Exception {
		// soundPool is private, so it is read by reflection from the manager the face holds, and
		// its Robolectric shadow is returned.
		java.lang.reflect.Field pool = EffectManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return Shadow.extract(pool.get(this.host.face.effectManager));
	}

	/**
	 * Touches down at 0, moves once per offset, lifts, then idles 500 ms before the caller checks.
	 */
	private void pull(View tooth, int... moves) {
		ThemeHost.touch(tooth, MotionEvent.ACTION_DOWN, 0);
		for (int move : moves) {
			ThemeHost.touch(tooth, MotionEvent.ACTION_MOVE, ScaleUtil.scaleHeight(move));
		}
		ThemeHost.touch(tooth, MotionEvent.ACTION_UP, 0);
		ThemeHost.idle(500);
	}

	@Test
	public void toothPulledPastTheThresholdUnlocksAndVibratesOnce() throws Exception {
		View tooth = this.host.face.getChildAt(1);
		ThemeHost.touch(tooth, MotionEvent.ACTION_DOWN, 0);
		// Pressing a tooth starts the effect sound at once.
		assertTrue(sounds().wasResourcePlayed(R.raw.effect));
		ThemeHost.touch(tooth, MotionEvent.ACTION_MOVE, ScaleUtil.scaleHeight(90));
		// 90 scaled units crosses the threshold, while 60 does not in the next test.
		assertTrue(vibrating());
		ThemeHost.idle(100);
		ThemeHost.touch(tooth, MotionEvent.ACTION_MOVE, ScaleUtil.scaleHeight(150));
		// After 100 ms the vibration has ended, and moving on to 150 does not start it again, so
		// one pull vibrates once.
		assertFalse(vibrating());
		ThemeHost.touch(tooth, MotionEvent.ACTION_UP, 0);
		// A release past the threshold sends one unlock command with an empty uri, which opens
		// nothing.
		assertEquals("[unlock ]", this.host.commands().toString());
	}

	@Test
	public void toothReleasedShortOfTheThresholdOrBackUnderItDoesNotUnlock() {
		pull(this.host.face.getChildAt(0), 60);
		assertFalse(vibrating());
		// Going to 100 and back to 60 before release still sends nothing.
		pull(this.host.face.getChildAt(0), 100, 60);
		assertTrue(this.host.commands().isEmpty());
	}

	@Test
	public void eyesPressedBlushAndComeBackAfterTheFade() {
		View eyes = this.host.face.getChildAt(2);
		ThemeHost.touch(eyes, MotionEvent.ACTION_DOWN, 0);
		assertEquals(View.VISIBLE, this.host.face.confusedEye.getVisibility());
		assertEquals(View.VISIBLE, this.host.face.blushFace.getVisibility());
		assertEquals(View.GONE, this.host.face.eye.getVisibility());
		ThemeHost.touch(eyes, MotionEvent.ACTION_UP, 0);
		// 2000 ms covers the fade back, after which active is set again.
		ThemeHost.idle(2000);
		assertEquals(View.GONE, this.host.face.confusedEye.getVisibility());
		assertEquals(View.GONE, this.host.face.blushFace.getVisibility());
		assertEquals(View.VISIBLE, this.host.face.eye.getVisibility());
		assertTrue(this.host.face.active);
	}

	@Test
	public void noseTapBlowsTheBubbleThenTakesTapsAgain() throws Exception {
		View nose = this.host.face.getChildAt(4);
		ThemeHost.tap(nose);
		// After 7000 ms the bubble has played, and BubbleFadeListener has hidden it and cleared
		// nosePlaying, so the second tap starts a new nose animation.
		ThemeHost.idle(7000);
		assertTrue(sounds().wasResourcePlayed(R.raw.bubble));
		assertEquals(View.INVISIBLE, this.host.face.bubble.getVisibility());
		assertFalse(this.host.face.nosePlaying);
		ThemeHost.tap(nose);
		assertNotNull(nose.getAnimation());
	}

	@Test
	public void earTapTwitchesBothEars() {
		ThemeHost.tap(this.host.face.leftEar);
		assertNotNull(this.host.face.leftEar.getAnimation());
		// One Animation object drives both ears.
		assertSame(this.host.face.leftEar.getAnimation(), this.host.face.rightEar.getAnimation());
	}

	@Test
	public void bitmapsAreScaledAndRecycledOnClear() {
		Bitmap bitmap = BitmapLoader.getInstance().decodeResource(this.host.app.getResources(), R.drawable.tears1, 40, 30);
		assertEquals(40, bitmap.getWidth());
		assertEquals(30, bitmap.getHeight());
		BitmapLoader.getInstance().clear();
		// clear recycles every bitmap handed out, including one a caller still holds.
		assertTrue(bitmap.isRecycled());
	}

	@Test
	public void releasedSoundsAreLoadedAgainByTheNextInstance() {
		EffectManager effects = EffectManager.getInstance(this.host.app);
		assertSame(this.host.face.effectManager, effects);
		EffectManager.release();
		// After release the singleton is rebuilt, so the next start loads its sounds again.
		assertNotSame(effects, EffectManager.getInstance(this.host.app));
	}
}
