/*
 * Click handler that opens RegisterActivity from the login screen with a slide transition, leaving
 * the login activity open beneath it.
 */
package com.alvoto.tradenow.activity;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;

//开户
final class RegisterClickListener implements View.OnClickListener {
	final ELoginActivity activity;

	RegisterClickListener(final ELoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
