/*
 * Passes every touch on the view to the main activity's gesture detector. Its true result consumes
 * the event, while false lets the view handle it.
 */
package com.alvoto.tradenow.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {

	final MainActivity mainActivity;

	TouchForwardListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return this.mainActivity.gestureDetector.onTouchEvent(event);
	}

}
