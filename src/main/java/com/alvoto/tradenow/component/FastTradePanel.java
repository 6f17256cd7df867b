/*
 * Slides a content view horizontally in and out beside a handle view inside a horizontal
 * LinearLayout. The constructor reads the duration, handle, content and linear-flying attributes.
 * onFinishInflate finds both children, places the handle first and hides the content, and onLayout
 * records the content width. setOpen or initChange moves the state out of READY. While mAnimating
 * is set, doAnimation turns velocity and acceleration into the offset mTrackX frame by frame, and
 * dispatchDraw shifts the children by that offset. When a change ends, postProcess reports it to
 * the PanelCallback, but only while mCanOpen is set.
 */
package com.alvoto.tradenow.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvoto.widget.panel.R;

public class FastTradePanel extends LinearLayout {
	private PanelCallback panelListener;
	private View mHandle;
	private int mHandleId;
	private int mContentId;
	Context mContext;

	View mContent;
	int mContentWidth;

	static final int MSG_ANIMATE = 100;
	static final int MSG_PREPARE_ANIMATE = 2000;
	/**
	 * About 16 ms per frame, because 1000 / 60 in integer arithmetic gives 16.
	 */
	static final int ANIMATION_FRAME_DURATION = 1000 / 60;

	private static final float MAXIMUM_ACCELERATION = 2000;
	private static final float MAXIMUM_MAJOR_VELOCITY = 200;
	private final int mMaximumMajorVelocity;
	final int mMaximumAcceleration;

	int mDuration;

	GestureDetector mGestureDetector;

	float curRawX;
	float curEventTime;
	float lastRawX;
	float lastEventTime;

	long mCurrentAnimationTime;
	boolean mAnimating;
	long mAnimationLastTime;

	float mVelocity; // positive == shrinking in X
	float mAnimatedAcceleration;

	Interpolator mInterpolator;

	AnimationState mState;

	boolean mLinearFlying;

	/**
	 * Horizontal draw offset of the children in pixels: 0 is fully open and mContentWidth is fully
	 * slid out to the right, where doAnimation hides the content.
	 */
	float mTrackX;
	/**
	 * True when the current or last change closes the panel. It picks the velocity sign in
	 * prepareAnimation and decides whether postProcess calls onStop or onStart.
	 */
	boolean mIsShrinking;

	// do we need to reorder the "window" ?
	boolean mBringToFront;
	
	/**
	 * While false, finished changes fire no PanelCallback at all.
	 */
	boolean mCanOpen = false;

	final Handler mHandler = new PanelHandler(this);

	Runnable startAnimation = new AnimationRunnable(this);

	Animation.AnimationListener animationListener = new PanelAnimationListener(this);

	private PanelGestureListener mGestureListener;

	View.OnTouchListener touchListener = new FastTradePanelTouchListener(this);

	public FastTradePanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		// attribute indices: 0 duration, 1 handle, 2 content, 3 linear flying
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastTradePanel);
		// Defaults are 750 for the duration and false for linear flying when the layout omits
		// them.
		mDuration = a.getInteger(R.styleable.FastTradePanel_duration, 750);
		mLinearFlying = a.getBoolean(R.styleable.FastTradePanel_linearFlying, false);

		// If both attributes are missing, only the content exception survives. It is thrown only
		// after a.recycle() and the density lookups have run.
		IllegalArgumentException exception = null;

		mHandleId = a.getResourceId(R.styleable.FastTradePanel_handle, 0);
		if (mHandleId == 0) {
			exception =
					new IllegalArgumentException(a.getPositionDescription()
							+ ": The handle attribute is required and must refer "
							+ "to a valid child.");
		}

		mContentId = a.getResourceId(R.styleable.FastTradePanel_content, 0);
		if (mContentId == 0) {
			exception =
					new IllegalArgumentException(a.getPositionDescription()
							+ ": The content attribute is required and must refer "
							+ "to a valid child.");
		}

		a.recycle();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Scales the dp constants to pixels, rounding to nearest. At density 2.0, (int)(200 * 2 +
		// 0.5) = 400 px/s and (int)(2000 * 2 + 0.5) = 4000 px/s².
		mMaximumMajorVelocity = (int) (MAXIMUM_MAJOR_VELOCITY * dm.density + 0.5f);
		mMaximumAcceleration = (int) (MAXIMUM_ACCELERATION * dm.density + 0.5f);

		if (exception != null) {
			throw exception;
		}

		setOrientation(LinearLayout.HORIZONTAL);

		mState = AnimationState.READY;

		mGestureListener = new PanelGestureListener(this);

		mGestureDetector = new GestureDetector(mGestureListener);
		// Long press is turned off, so a held touch is never reported as a long press.
		mGestureDetector.setIsLongpressEnabled(false);

		// tell the parent container not to use baseline alignment
		setBaselineAligned(false);
	}

	/**
	 * Advances one frame of constant-acceleration motion: x += v*t + a*t²/2, then v += a*t.
	 * Example: v = 400, a = 4000 and t = 0.016 move mTrackX by 6.4 + 0.512 = 6.912 px and raise v
	 * to 464. Going below 0 clamps to open. Going past mContentWidth clamps to closed and hides
	 * the content. Either way the run stops and postProcess fires; otherwise the next MSG_ANIMATE
	 * is queued.
	 */
	final void doAnimation() {
		if (mAnimating) {
			long now = SystemClock.uptimeMillis();
			// Elapsed milliseconds are divided as a float to give seconds, so short frames are not
			// truncated to zero.
			float t = (now - mAnimationLastTime) / (float) 1000;

			// the position advances with the velocity from before this frame
			float velocity = mVelocity;
			mVelocity += (mAnimatedAcceleration * t);
			mAnimationLastTime = now;

			mTrackX = mTrackX + velocity * t + (float) 0.5 * mAnimatedAcceleration * t * t;

			if (mTrackX < 0) {
				// reached the left edge
				mTrackX = 0;
				mState = AnimationState.READY;
				mAnimating = false;
			} else if (mTrackX > mContentWidth) {
				// reached the right edge
				mTrackX = mContentWidth;
				mContent.setVisibility(View.GONE);
				mState = AnimationState.READY;
				mAnimating = false;
			}

			invalidate();

			if (!mAnimating) {
				postProcess();
			} else {
				// The schedule advances in fixed 16 ms steps from the start time rather than from
				// now, so one late frame does not shift later ones.
				mCurrentAnimationTime += ANIMATION_FRAME_DURATION;

				// ask for another frame
				mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_ANIMATE),
						mCurrentAnimationTime);
			}
		}
	}

	/**
	 * Clamps v into [min, max]. If min > max the result is max.
	 */
	final float ensureRange(float v, int min, int max) {
		v = Math.max(v, min);
		v = Math.min(v, max);
		return v;
	}

	final void postProcess() {
		if (panelListener != null) {
			if(mCanOpen) {
				if (mIsShrinking) {
					panelListener.onStop();
				} else {
					panelListener.onStart();
				}
			}
		}
	}

	/**
	 * Sets the starting motion for a change. Closing starts at +mMaximumMajorVelocity and
	 * accelerates right; opening uses the negated values and accelerates left. For an opening from
	 * ABOUT_TO_ANIMATE at offset 0, the offset jumps to mContentWidth so the content slides in
	 * from fully out. Any state other than FLYING or TRACKING becomes CLICK, which makes
	 * dispatchDraw apply mTrackX.
	 */
	final void prepareAnimation() {
		if (mIsShrinking) { // animation to closed state
			mVelocity = mMaximumMajorVelocity;
			mAnimatedAcceleration = mMaximumAcceleration;
		} else { // opening
			mVelocity = -mMaximumMajorVelocity;
			mAnimatedAcceleration = -mMaximumAcceleration;

			if (mTrackX == 0 && mState == AnimationState.ABOUT_TO_ANIMATE) {
				// on first animation show mContent
				mTrackX = mContentWidth;
			}
		}

		if (mState != AnimationState.FLYING && mState != AnimationState.TRACKING) {
			mState = AnimationState.CLICK;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// While an opening waits to start, the children are drawn shifted right by the full
		// content width. This matches the offset the opening animation starts from.
		if (mState == AnimationState.ABOUT_TO_ANIMATE && !mIsShrinking) {
			canvas.translate(mContentWidth, 0);
		}

		if (mState == AnimationState.TRACKING || mState == AnimationState.FLYING || mState == AnimationState.CLICK) {
			canvas.translate(mTrackX, 0);
		}

		super.dispatchDraw(canvas);
	}

	public View getContent() {
		return mContent;
	}

	public View getHandle() {
		return mHandle;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		ViewParent p = getParent();

		if (p != null && p instanceof FrameLayout) {
			mBringToFront = true;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mHandle = findViewById(mHandleId);

		if (mHandle == null) {
			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id."
					+ getResources().getResourceEntryName(mHandleId) + "'");
		}

		mHandle.setClickable(true);
		mHandle.setOnTouchListener(touchListener);

		mContent = findViewById(mContentId);

		if (mContent == null) {
			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id."
					+ getResources().getResourceEntryName(mContentId) + "'");
		}

		// Removing and re-adding the two views puts the handle first and the content second in the
		// row, whatever their order in the layout.
		removeView(mHandle);
		removeView(mContent);
		addView(mHandle);
		addView(mContent);

		mContent.setClickable(true);
		// The panel starts closed, and isOpen treats this visibility as the open state.
		mContent.setVisibility(View.GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Recorded on every layout pass. doAnimation and dispatchDraw use it as the fully closed
		// offset.
		mContentWidth = mContent.getWidth();
	}

	public void setOnPanelListener(PanelCallback listener) {
		panelListener = listener;
	}

	public void setInterpolator(Interpolator i) {
		mInterpolator = i;
	}

	/**
	 * Starts a change only from READY. It marks ABOUT_TO_ANIMATE and closes if the content is
	 * visible, otherwise it opens. For an opening it makes the content visible before any frame.
	 * It schedules no frames itself, and it returns false without changes while another change is
	 * under way.
	 */
	public boolean initChange() {
		if (mState == AnimationState.READY) {
			mState = AnimationState.ABOUT_TO_ANIMATE;
			mIsShrinking = (mContent.getVisibility() == View.VISIBLE);
			if (!mIsShrinking) {
				mContent.setVisibility(View.VISIBLE);
			}
			return true;
		}

		return false;
	}

	/**
	 * Acts only from READY and only when open differs from isOpen(); for example, setOpen(true, x)
	 * on an open panel returns false. With animate, it stamps the start time, sets the first frame
	 * time one frame later and posts startAnimation. Without animate, visibility flips at once and
	 * postProcess reports the change.
	 */
	public boolean setOpen(boolean open, boolean animate) {
		if (mState == AnimationState.READY && isOpen() ^ open) {
			mIsShrinking = !open;
			if (animate) {
				mState = AnimationState.ABOUT_TO_ANIMATE;

				if (!mIsShrinking) {
					mContent.setVisibility(View.VISIBLE);
				}

				mAnimationLastTime = SystemClock.uptimeMillis();
				mCurrentAnimationTime = mAnimationLastTime + ANIMATION_FRAME_DURATION;

				mAnimating = true;

				post(startAnimation);
			} else {
				mContent.setVisibility(open ? View.VISIBLE : View.GONE);
				postProcess();
			}
			return true;
		}

		return false;
	}

	public boolean isOpen() {
		return mContent.getVisibility() == View.VISIBLE;
	}
	
	public void setCanOpen(boolean canOpen){
		mCanOpen = canOpen;
	}
}
