/*
 * Builds a cartoon face from stacked image views and animates it in response to touches and
 * timers. Dragging either tooth down stretches the nose, and a release past a threshold unlocks.
 * Tapping the nose starts a wiggle whose listener chain shows a speech bubble. Pressing the eyes
 * shows a blush and a confused eye, which RedFaceListener undoes after the fade-out. While active
 * is true, EarTwitchRunnable and EyeBlinkRunnable repost themselves through scheduleEarTwitch and
 * scheduleEyeBlink. Tooth and eye presses clear active, which ends those loops. reset puts the
 * face at rest and marks it inactive; a later resume restarts the loops and bounces the teeth.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.hippo.R;
import com.evrotia.goscreenlock.theme.hippo.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.hippo.util.EffectManager;
import com.evrotia.goscreenlock.theme.hippo.util.LockScreenHelper;

import java.util.Random;

public final class HippoFaceView extends FrameLayout implements View.OnTouchListener,
		Releasable, Resettable, Resumable {
	/**
	 * Each handler is created lazily on the first schedule call, bound to the calling thread's
	 * Looper. The handlers are separate, so clearing one chain's pending post leaves the other
	 * chain's post in place.
	 */
	Handler earHandler;
	Handler eyeHandler;
	/**
	 * Reused for every blink by EyeBlinkRunnable.
	 */
	ScaleAnimation eyeScaleAnimation;
	/**
	 * Played on both teeth by resume once state is 1.
	 */
	private TranslateAnimation bounceAnimation;
	/**
	 * Stays 0 until reset first runs, then becomes 1. Nothing in this class sets it back, so every
	 * resume after a reset bounces the teeth.
	 */
	private int state = 0;
	/**
	 * Gate for the blink and ear loops: each runnable reposts only while this is true.
	 */
	boolean active = false;
	/**
	 * True from a tooth press until its release. TearsView draws tears only while it is set.
	 */
	boolean dragging;
	private FrameLayout leftTeeth;
	private FrameLayout.LayoutParams leftTeethParams;
	private FrameLayout rightTeeth;
	private FrameLayout.LayoutParams rightTeethParams;
	private ImageView leftToothImage;
	private ImageView rightToothImage;
	private FrameLayout eyesLayer;
	private ImageView nose;
	private FrameLayout.LayoutParams noseParams;
	private ImageView leftNostril;
	private ImageView rightNostril;
	private FrameLayout.LayoutParams leftNostrilParams;
	private FrameLayout.LayoutParams rightNostrilParams;
	/**
	 * Downward tooth drag in pixels, clamped to the range 0 through scaleHeight(100). It is kept
	 * after release for the snap-back animations.
	 */
	private float dragOffset;
	ImageView eye;
	ImageView confusedEye;
	ImageView blushFace;
	EffectManager effectManager;
	/**
	 * Set while the drag is past scaleHeight(80). If it is still set on release, the screen is
	 * unlocked.
	 */
	private boolean pulled;
	private ImageView tears;
	/**
	 * Two tear bitmaps, filled by TearsView on its first draw.
	 */
	Bitmap[] tearFrames;
	ImageView leftEar;
	ImageView rightEar;
	ImageView bubble;
	/**
	 * True from the start of a nose wiggle. A further nose release is ignored while it is set.
	 */
	boolean nosePlaying;
	/**
	 * Shared by both schedulers and created by whichever runs first.
	 */
	Random random;

	public HippoFaceView(final Context context) {
		super(context);
		
		// Children are added in drawing order, so later views sit on top. The teeth come first;
		// the eyes, blush, nose and nostrils go over them; the ears, bubble and toes come last.
		this.leftTeeth = new FrameLayout(context);
		this.leftTeeth.setOnTouchListener(this);
		// The tooth is centred, then pushed down by the top margin and left by the right margin;
		// the right tooth mirrors it with a left margin. The 130 top margin is the rest position
		// that every release, reset and resume restores.
		this.leftTeethParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(177), ScaleUtil.scaleHeight(450), Gravity.CENTER);
		this.leftTeethParams.topMargin = ScaleUtil.scaleHeight(130);
		this.leftTeethParams.rightMargin =  ScaleUtil.scaleWidth(150);
		addView(this.leftTeeth, this.leftTeethParams);

		this.rightTeeth = new FrameLayout(context);
		this.rightTeeth.setOnTouchListener(this);
		this.rightTeethParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(177), ScaleUtil.scaleHeight(450), Gravity.CENTER);
		this.rightTeethParams.topMargin = ScaleUtil.scaleHeight(130);
		this.rightTeethParams.leftMargin = ScaleUtil.scaleWidth(150);
		addView(this.rightTeeth, this.rightTeethParams);

		this.leftToothImage = new ImageView(context);
		this.leftToothImage.setImageResource(R.drawable.teeth_l);
		// The tooth image sits inside its touchable container, so moving the container moves the
		// image and the touch area together.
		LayoutParams layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(77), ScaleUtil.scaleHeight(250), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		layoutParams.topMargin = ScaleUtil.scaleHeight(90);
		this.leftTeeth.addView(this.leftToothImage, layoutParams);
		
		this.rightToothImage = new ImageView(context);
		this.rightToothImage.setImageResource(R.drawable.teeth_r);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(68), ScaleUtil.scaleHeight(261), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		layoutParams.topMargin = ScaleUtil.scaleHeight(90);
		this.rightTeeth.addView(this.rightToothImage, layoutParams);

		this.eyesLayer = new FrameLayout(context);
		this.eyesLayer.setOnTouchListener(this);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(403), ScaleUtil.scaleHeight(314), Gravity.CENTER);
		layoutParams.bottomMargin = ScaleUtil.scaleHeight(200);
		addView(this.eyesLayer, layoutParams);
 
		this.eye = new ImageView(context);
		this.eye.setImageResource(R.drawable.eye1);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(103), ScaleUtil.scaleHeight(14), Gravity.CENTER);
		this.eyesLayer.addView(this.eye, layoutParams);
		
		this.blushFace = new ImageView(context);
		this.blushFace.setImageResource(R.drawable.redface);
		this.blushFace.setVisibility(View.GONE);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(378), ScaleUtil.scaleHeight(58), Gravity.CENTER);
		layoutParams.bottomMargin = ScaleUtil.scaleHeight(160);
		addView(this.blushFace, layoutParams);

		this.confusedEye =new ImageView(context);
		this.confusedEye.setImageResource(R.drawable.confusedeye);
		this.confusedEye.setVisibility(View.GONE);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(222), ScaleUtil.scaleHeight(50), Gravity.CENTER);
		this.eyesLayer.addView(this.confusedEye, layoutParams);
		
		// Added visible, but it draws tear frames only while a tooth is dragged.
		this.tears =new TearsView(this, getContext());
		this.tears.setVisibility(View.VISIBLE);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(237), ScaleUtil.scaleHeight(278), Gravity.CENTER);
		// With centre gravity, a negative bottom margin shifts the tears below the eye layer's
		// centre.
		layoutParams.bottomMargin = - ScaleUtil.scaleHeight(105);
		this.eyesLayer.addView(this.tears, layoutParams);

		this.nose = new ImageView(context);
		this.nose.setImageResource(R.drawable.nose_bg);
		this.nose.setOnTouchListener(this);
		this.noseParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(613), ScaleUtil.scaleHeight(301), Gravity.CENTER);
		this.noseParams.topMargin =  ScaleUtil.scaleHeight(50);
		addView(this.nose, this.noseParams);

		this.leftNostril =new ImageView(context);
		this.leftNostril.setImageResource(R.drawable.nostril);
		this.leftNostrilParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(104), ScaleUtil.scaleWidth(66), Gravity.CENTER);
		this.leftNostrilParams.bottomMargin = ScaleUtil.scaleHeight(20);
		this.leftNostrilParams.rightMargin = ScaleUtil.scaleWidth(110);
		addView(this.leftNostril, this.leftNostrilParams);

		this.rightNostril =new ImageView(context);
		this.rightNostril.setImageResource(R.drawable.nostril);
		this.rightNostrilParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(104), ScaleUtil.scaleWidth(66), Gravity.CENTER);
		this.rightNostrilParams.bottomMargin = ScaleUtil.scaleHeight(10);
		this.rightNostrilParams.leftMargin = ScaleUtil.scaleWidth(110);
		addView(this.rightNostril, this.rightNostrilParams);
		
		this.leftEar = new ImageView(context);
		this.leftEar.setImageResource(R.drawable.ear_l);
		this.leftEar.setOnTouchListener(this);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(85), ScaleUtil.scaleHeight(88), Gravity.LEFT | Gravity.TOP);
		layoutParams.topMargin = ScaleUtil.scaleHeight(180);
		layoutParams.leftMargin = ScaleUtil.scaleWidth(10);
		addView(this.leftEar, layoutParams);

		this.rightEar = new ImageView(context);
		this.rightEar.setImageResource(R.drawable.ear_r);
		this.rightEar.setOnTouchListener(this);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(89), ScaleUtil.scaleHeight(88), Gravity.RIGHT | Gravity.TOP);
		layoutParams.topMargin = ScaleUtil.scaleHeight(180);
		layoutParams.rightMargin = ScaleUtil.scaleWidth(10);
		addView(this.rightEar, layoutParams);

		this.bubble = new ImageView(context);
		this.bubble.setImageResource(R.drawable.bubble);
		// Stays hidden until NoseTapListener shows it at the end of a nose wiggle.
		this.bubble.setVisibility(View.INVISIBLE);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(247), ScaleUtil.scaleWidth(208), Gravity.CENTER);
		layoutParams.topMargin = ScaleUtil.scaleHeight(40);
		layoutParams.rightMargin = ScaleUtil.scaleWidth(230);
		addView(this.bubble, layoutParams);

		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.toes);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(293), ScaleUtil.scaleHeight(93), Gravity.LEFT | Gravity.BOTTOM);
		// Negative margins push each toe image partly past the bottom and side edges.
		layoutParams.bottomMargin = - ScaleUtil.scaleHeight(50);
		layoutParams.leftMargin = - ScaleUtil.scaleWidth(30);
		addView(img, layoutParams);

		img = new ImageView(context);
		img.setImageResource(R.drawable.toes);
		layoutParams = new FrameLayout.LayoutParams(ScaleUtil.scaleWidth(293), ScaleUtil.scaleHeight(93), Gravity.RIGHT | Gravity.BOTTOM);
		layoutParams.bottomMargin = - ScaleUtil.scaleHeight(50);
		layoutParams.rightMargin = - ScaleUtil.scaleWidth(30);
		addView(img, layoutParams);
		
		// Squashes the eye vertically to zero height about its centre in 100 ms, then reverses
		// once, so a blink lasts 200 ms.
		this.eyeScaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.eyeScaleAnimation.setDuration(100);
        this.eyeScaleAnimation.setRepeatCount(1);
        this.eyeScaleAnimation.setRepeatMode(Animation.REVERSE);

        // Drops by 50 scaled pixels over 600 ms and returns, accelerating in each direction.
        this.bounceAnimation = new TranslateAnimation(0, 0, 0, ScaleUtil.scaleHeight(50));
        this.bounceAnimation.setDuration(600);
        this.bounceAnimation.setRepeatCount(1);
        this.bounceAnimation.setRepeatMode(Animation.REVERSE);
        this.bounceAnimation.setInterpolator(new AccelerateInterpolator());
		this.effectManager = EffectManager.getInstance(context);
	}

	/**
	 * Handles touches on the teeth, the eye layer, the nose and the ears, which all register this
	 * listener. Returning true claims each gesture, so its MOVE and UP events arrive here too.
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts unpulled and with no start point; only a tooth press records
			// one.
			pulled = false;
			this.touchStartY = 0;
			// A tooth press stops the idle loops, hides the normal eye and starts the effect. With
			// dragging now set, invalidating the tears view starts its draw loop. Clearing
			// nosePlaying lets a later nose tap wiggle again.
			if (view == this.rightTeeth || view == this.leftTeeth) {
				this.touchStartY = event.getRawY();
				this.dragging = true;
				this.tears.invalidate();
				this.active = false;
				this.eye.setVisibility(View.GONE);
				this.eye.clearAnimation();
				this.effectManager.startEffect();
				this.nosePlaying = false;
			}
			// An eye press swaps in the confused eye and fades the blush in over 1600 ms. The
			// loops stay stopped until RedFaceListener restarts them.
			if(view == eyesLayer){
				this.active = false;
				this.eye.setVisibility(View.GONE);
				this.eye.clearAnimation();
				this.confusedEye.setVisibility(View.VISIBLE);
				this.blushFace.setVisibility(View.VISIBLE);
				
				// fade the blush in
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(1600);
				this.blushFace.startAnimation(alphaAnimation);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(view == this.rightTeeth || view == this.leftTeeth){
				// Example at a scale of 1: the finger moves from 400 to 530, giving 130, which is
				// clamped to 100. Moving above the start point gives 0.
				this.dragOffset = event.getRawY() - this.touchStartY;
				if (this.dragOffset < 0){
					this.dragOffset = 0;
				}
				if (this.dragOffset > ScaleUtil.scaleHeight(100)){
					this.dragOffset = ScaleUtil.scaleHeight(100);
				}
				// Below 20, the whole face follows: the other tooth copies the offset, and the
				// nose moves down and grows taller by it. The nostrils also move down by the
				// offset. From 20 on, these parts stay where the last small move left them, and
				// only the dragged tooth keeps moving.
				if (this.dragOffset < ScaleUtil.scaleHeight(20)) {
					if (view == this.rightTeeth) {
						this.leftTeethParams.topMargin = (int) (ScaleUtil.scaleHeight(130) + this.dragOffset);
						this.leftTeeth.setLayoutParams(this.leftTeethParams);
					} else {
						this.rightTeethParams.topMargin = (int) (ScaleUtil.scaleHeight(130) + this.dragOffset);
						this.rightTeeth.setLayoutParams(this.rightTeethParams);
					}
					this.noseParams.height = (int) (ScaleUtil.scaleHeight(301) + this.dragOffset);
					this.nose.setLayoutParams(this.noseParams);
					this.noseParams.topMargin = (int) (ScaleUtil.scaleHeight(50) + this.dragOffset);
					this.nose.setLayoutParams(this.noseParams);

					this.leftNostrilParams.bottomMargin = (int) (ScaleUtil.scaleHeight(20) - this.dragOffset);
					this.leftNostril.setLayoutParams(this.leftNostrilParams);
					this.rightNostrilParams.bottomMargin = (int) (ScaleUtil.scaleHeight(10) - this.dragOffset);
					this.rightNostril.setLayoutParams(this.rightNostrilParams);
				}
				if (view == this.rightTeeth) {
					rightTeethParams.topMargin = (int) (ScaleUtil.scaleHeight(130) + this.dragOffset);
					this.rightTeeth.setLayoutParams(rightTeethParams);
				} else {
					leftTeethParams.topMargin = (int) (ScaleUtil.scaleHeight(130) + this.dragOffset);
					this.leftTeeth.setLayoutParams(leftTeethParams);
				}
				// Past 80 the drag is armed. Vibration fires only on the move that crosses the
				// line. Pulling back to 80 or less disarms it, so a release at that point does not
				// unlock.
				if (this.dragOffset > ScaleUtil.scaleHeight(80)) {
					if (!this.pulled && ThemeConstants.isQuake) {
						LockScreenHelper.vibrate(getContext());
					}
					this.pulled = true;
				} else {
					this.pulled = false;
				}	
			}
			break;
	    // UP and CANCEL are handled alike, so a cancelled drag that is still past 80 also unlocks.
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_CANCEL:
	    	// nosePlaying is cleared once the bubble is done (BubbleFadeListener) or on a tooth
	    	// press.
	    	if (!this.nosePlaying && view == this.nose) {
				// nose wiggle
		        TranslateAnimation squashAnimation = new TranslateAnimation(0, 0, 0, -ScaleUtil.scaleHeight(10));
		        // Wiggle: the nose moves up 10 scaled pixels in 150 ms, repeated three times in
		        // reverse, for four passes and 600 ms. One instance runs on the nose and both
		        // teeth. Its listener sets nosePlaying on start and shows the bubble on end.
		        squashAnimation.setDuration(150);
		        squashAnimation.setRepeatCount(3);
		        squashAnimation.setRepeatMode(Animation.REVERSE);
		        
		        NoseTapListener listener = new NoseTapListener(this);
		        squashAnimation.setAnimationListener(listener);
		        this.nose.startAnimation(squashAnimation);
		        this.leftTeeth.startAnimation(squashAnimation);
		        this.rightTeeth.startAnimation(squashAnimation);

		        AnimationSet nostrilAnimationSet = new AnimationSet(false);
		        
		        // The nostrils shrink to 80% about their top centre while rising 15 scaled pixels,
		        // on the same four-pass, 150 ms timing as the nose.
		        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
		        scaleAnimation.setRepeatCount(3);
		        scaleAnimation.setDuration(150);
		        scaleAnimation.setRepeatMode(Animation.REVERSE);
		        
		        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -ScaleUtil.scaleHeight(15));
		        translateAnimation.setRepeatCount(3);
		        translateAnimation.setDuration(150);
		        translateAnimation.setRepeatMode(Animation.REVERSE);
		        
		        nostrilAnimationSet.addAnimation(scaleAnimation);
		        nostrilAnimationSet.addAnimation(translateAnimation);
		        this.leftNostril.startAnimation(nostrilAnimationSet);
		        this.rightNostril.startAnimation(nostrilAnimationSet);
	        }
			if (view == this.rightTeeth || view == this.leftTeeth) {
				// The layout jumps straight back to rest, and each animation starts from the drag
				// offset, so the view appears to return from where it was. The dragged tooth comes
				// back from the full offset in 100 ms. The other tooth followed at most 20, so it
				// springs back from the offset capped at 20 in 200 ms with overshoot.
				if (view == this.rightTeeth) {
					this.rightTeethParams.topMargin = ScaleUtil.scaleHeight(130);
					this.rightTeeth.setLayoutParams(this.rightTeethParams);
					TranslateAnimation animation = new TranslateAnimation(0, 0, this.dragOffset, 0);
					animation.setDuration(100);
					animation.setInterpolator(new AccelerateInterpolator());
					this.rightTeeth.startAnimation(animation);
					
					this.leftTeethParams.topMargin = ScaleUtil.scaleHeight(130);
					this.leftTeeth.setLayoutParams(this.leftTeethParams);
					animation = new TranslateAnimation(0, 0,
							this.dragOffset > ScaleUtil.scaleHeight(20) ? ScaleUtil.scaleHeight(20) : this.dragOffset, 0);
					animation.setDuration(200);
					animation.setInterpolator(new OvershootInterpolator());
					this.leftTeeth.startAnimation(animation);
				} else {
					this.leftTeethParams.topMargin = ScaleUtil.scaleHeight(130);
					this.leftTeeth.setLayoutParams(this.leftTeethParams);
					TranslateAnimation animation = new TranslateAnimation(0, 0, this.dragOffset, 0);
					animation.setDuration(100);
					animation.setInterpolator(new AccelerateInterpolator());
					this.leftTeeth.startAnimation(animation);

					this.rightTeethParams.topMargin = ScaleUtil.scaleHeight(130);
					this.rightTeeth.setLayoutParams(this.rightTeethParams);
					animation = new TranslateAnimation(0, 0,
							this.dragOffset > ScaleUtil.scaleHeight(20) ? ScaleUtil.scaleHeight(20) : this.dragOffset, 0);
					animation.setDuration(200);
					animation.setInterpolator(new OvershootInterpolator());
					this.rightTeeth.startAnimation(animation);
				}
				// The nose and both nostrils reuse one rebound from the offset capped at 20,
				// matching how far they followed the drag.
				this.noseParams.topMargin = ScaleUtil.scaleHeight(50);
				this.nose.setLayoutParams(this.noseParams);
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						this.dragOffset > ScaleUtil.scaleHeight(20) ? ScaleUtil.scaleHeight(20) : this.dragOffset, 0);
				animation.setDuration(200);
				animation.setInterpolator(new OvershootInterpolator());
				this.nose.startAnimation(animation);

				// Undoes the nose growth added while the drag was under 20.
				this.noseParams.height = ScaleUtil.scaleHeight(301);
				this.nose.setLayoutParams(this.noseParams);

				this.leftNostrilParams.bottomMargin = ScaleUtil.scaleHeight(20);
				this.leftNostril.setLayoutParams(this.leftNostrilParams);
				this.leftNostril.startAnimation(animation);
				this.rightNostrilParams.bottomMargin = ScaleUtil.scaleHeight(10);
				this.rightNostril.setLayoutParams(this.rightNostrilParams);
				this.rightNostril.startAnimation(animation);

				// Unlocks only when the last move before release was past 80.
				if (this.pulled) {
					LockScreenHelper.unlock(getContext(), "");
				}
				
				// Restores the normal eye and restarts both loops. Each scheduler replaces any
				// pending post, so repeated releases do not double a chain.
				this.dragging = false;
				this.eye.setVisibility(View.VISIBLE);
				this.active = true;
				scheduleEarTwitch();
				scheduleEyeBlink();
			} 
			// Fades the blush out over 1600 ms; RedFaceListener then restores the normal eye,
			// blinking and the ear twitches.
			if (view == this.eyesLayer) {
				// for face fade out
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
				alphaAnimation.setDuration(1600);
				RedFaceListener listener = new RedFaceListener(this);
				alphaAnimation.setAnimationListener(listener);
				this.blushFace.startAnimation(alphaAnimation);
				this.effectManager.stopEffect();
			}
			// An ear release plays one twitch directly. It leaves active alone, so the timed
			// twitches go on.
			if (view == this.leftEar || view == this.rightEar) {
				twitchEars();
				this.effectManager.stopEffect();
			}
			break;
		}
		return true;
	}

	/**
	 * Shrinks both ears to 80% about their centres in 100 ms, then reverses and repeats, for four
	 * passes and 400 ms. One animation instance drives both ears, so they move in step.
	 */
	final void twitchEars() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(100);
		scaleAnimation.setRepeatCount(3);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		this.leftEar.startAnimation(scaleAnimation);
		this.rightEar.startAnimation(scaleAnimation);
	}
	
	/**
	 * Puts every dragged part back at rest, skipping views that are already there, and clears the
	 * drag and the loop gate. It also arms the bounce for the next resume. The nose height is
	 * reset under the top-margin check because a drag changes both values together. Loops already
	 * posted run once more and then stop, since active is false.
	 */
	@Override
	public final void reset() {
		if (this.rightTeethParams.topMargin != ScaleUtil.scaleHeight(130)) {
			this.rightTeethParams.topMargin = ScaleUtil.scaleHeight(130);
			this.rightTeeth.setLayoutParams(this.rightTeethParams);
		}
		if (this.leftTeethParams.topMargin != ScaleUtil.scaleHeight(130)) {
			this.leftTeethParams.topMargin = ScaleUtil.scaleHeight(130);
			this.leftTeeth.setLayoutParams(this.leftTeethParams);
		}
		if (this.noseParams.topMargin != ScaleUtil.scaleHeight(50)) {
			this.noseParams.height = ScaleUtil.scaleHeight(301);
			this.noseParams.topMargin = ScaleUtil.scaleHeight(50);
			this.nose.setLayoutParams(this.noseParams);
		}
		if (this.leftNostrilParams.bottomMargin != ScaleUtil.scaleHeight(20)) {
			this.leftNostrilParams.bottomMargin = ScaleUtil.scaleHeight(20);
			this.leftNostril.setLayoutParams(this.leftNostrilParams);
		}
		if (this.rightNostrilParams.bottomMargin != ScaleUtil.scaleHeight(10)) {
			this.rightNostrilParams.bottomMargin = ScaleUtil.scaleHeight(10);
			this.rightNostril.setLayoutParams(this.rightNostrilParams);
		}
		this.pulled = false;
		this.active = false;
		this.state = 1;
	}

	/**
	 * Repeats the layout restore from reset, reopens the loop gate and posts both loops. It then
	 * bounces both teeth with the shared animation if reset has run before.
	 */
	@Override
	public final void resume() {
		if (this.rightTeethParams.topMargin != ScaleUtil.scaleHeight(130)) {
			this.rightTeethParams.topMargin = ScaleUtil.scaleHeight(130);
			this.rightTeeth.setLayoutParams(this.rightTeethParams);
		}
		if (this.leftTeethParams.topMargin != ScaleUtil.scaleHeight(130)) {
			this.leftTeethParams.topMargin = ScaleUtil.scaleHeight(130);
			this.leftTeeth.setLayoutParams(this.leftTeethParams);
		}
		if (this.noseParams.topMargin != ScaleUtil.scaleHeight(50)) {
			this.noseParams.height = ScaleUtil.scaleHeight(301);
			this.noseParams.topMargin = ScaleUtil.scaleHeight(50);
			this.nose.setLayoutParams(this.noseParams);
		}
		if (this.leftNostrilParams.bottomMargin != ScaleUtil.scaleHeight(20)) {
			this.leftNostrilParams.bottomMargin = ScaleUtil.scaleHeight(20);
			this.leftNostril.setLayoutParams(this.leftNostrilParams);
		}
		if (this.rightNostrilParams.bottomMargin != ScaleUtil.scaleHeight(10)) {
			this.rightNostrilParams.bottomMargin = ScaleUtil.scaleHeight(10);
			this.rightNostril.setLayoutParams(this.rightNostrilParams);
		}
		this.pulled = false;
		this.active = true;
		scheduleEarTwitch();
		scheduleEyeBlink();
		if (this.state == 1) {
			this.leftTeeth.startAnimation(this.bounceAnimation);
			this.rightTeeth.startAnimation(this.bounceAnimation);
		}
	}

	/**
	 * Clears the bitmap loader's cache and releases the effect manager through their static
	 * accessors.
	 */
	@Override
	public final void release() {
		BitmapLoader.getInstance().clear();
		EffectManager.release();
	}
	
	/**
	 * Raw screen Y of the current tooth press; it is 0 for presses elsewhere.
	 */
	private float touchStartY;

	/**
	 * Posts one twitch after 2000 to 5999 ms in place of any that is pending, so only one chain
	 * runs. A new Handler binds to the calling thread's Looper, so the first call must come from a
	 * thread that has one.
	 */
	final void scheduleEarTwitch() {
		if (this.earHandler == null) {
			this.earHandler = new Handler();
		}
		if (this.random == null) {
			this.random = new Random();
		}
		this.earHandler.removeCallbacksAndMessages(null);
		this.earHandler.postDelayed(new EarTwitchRunnable(this),
				2000 + this.random.nextInt(4000));
	}
	
	/**
	 * Posts one blink after 1500 to 6499 ms in place of any that is pending, using its own Handler
	 * and sharing the Random.
	 */
	final void scheduleEyeBlink() {
		if (this.eyeHandler == null) {
			this.eyeHandler = new Handler();
		}
		if (this.random == null) {
			this.random = new Random();
		}
		this.eyeHandler.removeCallbacksAndMessages(null);
		this.eyeHandler.postDelayed(new EyeBlinkRunnable(this),
				1500 + this.random.nextInt(5000));
	}
}
