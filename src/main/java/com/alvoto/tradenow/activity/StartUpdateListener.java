/*
 * Click handler that moves from the welcome screen to UpdateActivity: it starts the new activity,
 * applies the slide transition and then finishes WelcomeActivity so back does not return to it.
 */
package com.alvoto.tradenow.activity;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;

//更新APP
final class StartUpdateListener implements View.OnClickListener {
	final WelcomeActivity activity;

	StartUpdateListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent startMainIntent = new Intent();
		startMainIntent.setClass(activity, UpdateActivity.class);
		activity.startActivity(startMainIntent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		activity.finish();
	}
}
