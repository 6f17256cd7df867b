/*
 * Turns horizontal flings on the menu grid into menu page changes: a rightward drag of more than
 * 120 pixels shows the previous page, a leftward one the next page.
 */
package com.alvoto.tradenow.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
	final HomeFragment homeFragment;

	PageFlingListener(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		/* 从左向右滑动（左进右出） */
		if (e2.getX() - e1.getX() > 120.0F) {
			homeFragment.showPreviousMenuPage();
		}
		/* 从右向左滑动（右进左出） */
		else if (e2.getX() - e1.getX() < -120.0F) {
			homeFragment.showNextMenuPage();
		}

		// Always reports the fling as handled, even when it was too short to change page.
		return true;
	}
}
