/*
 * Routes touch events on the fast-trade panel. While panel.mAnimating is set it ignores them. On a
 * press it shows a toast and stops when the network flag is down or panel.mCanOpen is false.
 * Otherwise it passes every event to the panel's gesture detector. When the detector does not
 * consume a finger-up, it stamps the animation clock, marks the panel animating and schedules
 * MSG_PREPARE_ANIMATE on the panel's handler one frame ahead.
 */
package com.alvoto.tradenow.component;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvoto.tradenow.util.AppState;

/**
 * 触摸滑动动画
 */
final class FastTradePanelTouchListener implements View.OnTouchListener {
	FastTradePanelTouchListener(FastTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (panel.mAnimating) {
			return false;
		} else {

			final int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				if (!AppState.networkConnected) {
					CustomToast.makeText(panel.mContext, "网络异常").show();
					return true;
				}

				if (!panel.mCanOpen) {
					CustomToast.makeText(panel.mContext, "请先登录交易CTP").show();
					return true;
				}
				if (panel.mBringToFront) {
					panel.bringToFront();
				}
			}

			// 手势识别
			if (!panel.mGestureDetector.onTouchEvent(event)) {
				// mGestureDetector没有处理，自己处理拖拽滑动操作
				if (action == MotionEvent.ACTION_UP) {

					panel.mAnimationLastTime = SystemClock.uptimeMillis();

					panel.mCurrentAnimationTime = panel.mAnimationLastTime + FastTradePanel.ANIMATION_FRAME_DURATION;

					panel.mAnimating = true;

					// Both message kinds are removed first, so only one animation sequence stays
					// queued on the handler.
					panel.mHandler.removeMessages(FastTradePanel.MSG_ANIMATE);

					panel.mHandler.removeMessages(FastTradePanel.MSG_PREPARE_ANIMATE);

					panel.mHandler.sendMessageAtTime(
							panel.mHandler.obtainMessage(FastTradePanel.MSG_PREPARE_ANIMATE),
							panel.mCurrentAnimationTime);

				}
			}

			return false;
		}
	}

	private final FastTradePanel panel;

}
