/*
 * Click handler that opens ChangePhoneActivity with a slide transition when a session exists, and
 * otherwise shows a toast asking the user to log in first.
 */
package com.alvoto.tradenow.activity;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

//点击更换手机号码时触发的方法
final class ChangePhoneClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	ChangePhoneClickListener(final UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// A null session means no user is logged in, so the phone change screen is reachable only
		// after login.
		if (activity.mobileApp.getSession() != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, ChangePhoneActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			CustomToast.makeText(activity, activity.getString(R.string.loginfirst) + "App").show();
		}
	}
}
