/*
 * Click handler on the login screen that starts ResetPasswordActivity with the slide_right_in and
 * slide_left_out transition, leaving the login activity in place to return to.
 */
package com.alvoto.tradenow.activity;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;

//修改密码
final class ResetPasswordClickListener implements View.OnClickListener {
	final ELoginActivity activity;

	ResetPasswordClickListener(final ELoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, ResetPasswordActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
