/*
 * Gesture listener that drives FastTradePanel's slide. onDown resets the drag offset and the
 * two-sample position and time history. onScroll accumulates horizontal drag into panel.mTrackX,
 * clamped to 0 through mContentWidth, and shifts the history. onFling turns that history into a
 * velocity in pixels per second, and above 50 it starts the animation. When onFling returns false
 * on finger-up, FastTradePanelTouchListener schedules its own animation instead.
 */
package com.alvoto.tradenow.component;

import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动手势
 */
final class PanelGestureListener implements GestureDetector.OnGestureListener {
	PanelGestureListener(FastTradePanel panel) {
		this.panel = panel;
	}
	/**
	 * 按下时重置滑动跟踪状态。
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		Log.d("a", "PanelOnGestureListener onDown ");

		this.scrollOffset = 0f;

		// -1 marks an empty sample slot, which onFling checks through lastRawX.
		panel.lastRawX = panel.curRawX = -1.0f;
		panel.lastEventTime = panel.curEventTime = -1.0f;

		panel.initChange();

		return true;
	}
	/**
	 * 当用户在屏幕上滑动并手指抬起时通知。
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("a", "PanelOnGestureListener onFling ");

		panel.mState = AnimationState.FLYING;

		// With fewer than two scroll samples, the fling's first event serves as the older sample.
		// For example, curRawX 300 at 1040 ms and lastRawX 260 at 1020 ms give (300 - 260) / 20 *
		// 1000 = 2000 px/s, a rightward fling.
		if (panel.lastRawX == -1) {
			panel.mVelocity = (panel.curRawX - e1.getRawX()) / (panel.curEventTime - e1.getEventTime()) * 1000;
		} else {
			panel.mVelocity = (panel.curRawX - panel.lastRawX) / (panel.curEventTime - panel.lastEventTime) * 1000;
		}

		if (panel.mState == AnimationState.FLYING) {
			panel.mIsShrinking = panel.mVelocity > 0;
		}

		// Flings of 50 px/s or less in either direction return false, leaving the finger-up path
		// of the touch listener to animate.
		if (Math.abs(panel.mVelocity) > 50) {

			if (panel.mVelocity > 0) { //向右滑动
				panel.mAnimatedAcceleration = panel.mMaximumAcceleration;
			} else { //向左滑动
				panel.mAnimatedAcceleration = -panel.mMaximumAcceleration;
			}

			panel.mAnimationLastTime = SystemClock.uptimeMillis();

			panel.mCurrentAnimationTime = panel.mAnimationLastTime + FastTradePanel.ANIMATION_FRAME_DURATION;

			panel.mAnimating = true;

			panel.mHandler.removeMessages(FastTradePanel.MSG_ANIMATE);

			panel.mHandler.removeMessages(FastTradePanel.MSG_PREPARE_ANIMATE);

			// Unlike the finger-up path, this sends MSG_ANIMATE directly, so prepareAnimation is
			// not run.
			panel.mHandler.sendMessageAtTime(
					panel.mHandler.obtainMessage(FastTradePanel.MSG_ANIMATE),
					panel.mCurrentAnimationTime);

			return true;
		}
		return false;
	}
	/**
	 * 当长时间按住触摸屏后出发。
	 */
	@Override
	public final void onLongPress(MotionEvent e) {

	}
	/**
	 * 拖拽滑动时触发，可以知道横向滑动的偏移
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.d("a", "PanelOnGestureListener onScroll");

		panel.mState = AnimationState.TRACKING;

		// distanceX is the previous x minus the current x, so subtracting it adds rightward
		// movement to the offset, which is clamped before becoming mTrackX.
		scrollOffset -= distanceX;

		float trackX = panel.ensureRange(scrollOffset, 0, panel.mContentWidth);

		if (trackX != panel.mTrackX) {
			panel.mTrackX = trackX;
		}

		panel.invalidate();

		panel.lastRawX = panel.curRawX;
		panel.lastEventTime = panel.curEventTime;

		panel.curRawX = e2.getRawX();
		panel.curEventTime = e2.getEventTime();

		return true;
	}
	/**
	 * 当用户接触触摸屏时钟通知，但是这个手势动作并没有传送完成。
	 */
	@Override
	public final void onShowPress(MotionEvent e) {

	}
	/**
	 * 当用户手指离开触摸屏时通知的。
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {

		return false;
	}


	private final FastTradePanel panel;

	float scrollOffset;
}
