/*
 * Forwards every touch on a menu grid to the fragment's gesture detector so flings can be
 * detected.
 */
package com.alvoto.tradenow.ui;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	final HomeFragment homeFragment;

	GestureTouchListener(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		homeFragment.gestureDetector.onTouchEvent(event);
		// False leaves the event unconsumed, so the grid still handles its own clicks.
		return false;
	}
}
