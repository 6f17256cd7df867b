package com.alvoto.tradenow.component;

/**
 * Posted by setOpen: starts the animation chain at the time setOpen prepared, as a released drag
 * does. Message 2000 runs prepareAnimation and then doAnimation.
 */
final class AnimationRunnable implements Runnable {
	AnimationRunnable(FastTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		// The time is on the SystemClock.uptimeMillis clock that sendMessageAtTime uses. A time
		// already in the past runs at once.
		panel.mHandler.sendMessageAtTime(panel.mHandler.obtainMessage(FastTradePanel.MSG_PREPARE_ANIMATE), panel.mCurrentAnimationTime);
	}

	private final FastTradePanel panel;
}
