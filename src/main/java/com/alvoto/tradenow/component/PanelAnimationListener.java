/*
 * Ties a view Animation's lifecycle to a FastTradePanel's state. Start marks the panel ANIMATING.
 * End returns it to READY, hides the content after a close, reports through postProcess and clears
 * mAnimating.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
	final FastTradePanel panel;

	PanelAnimationListener(FastTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.mState = AnimationState.READY;

		// The content is hidden before postProcess, so isOpen already reads closed when the
		// callback fires.
		if (panel.mIsShrinking) {
			panel.mContent.setVisibility(View.GONE);
		}

		panel.postProcess();

		panel.mAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		panel.mState = AnimationState.ANIMATING;
	}
}
