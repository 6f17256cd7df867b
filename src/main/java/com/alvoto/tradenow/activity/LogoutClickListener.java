/*
 * Handler for the user centre's login or logout entry. With a session, it asks for confirmation in
 * a dialog naming the current user, whose buttons are ConfirmLogoutListener and
 * CancelLogoutListener. Without one, it opens ELoginActivity with a slide transition.
 */
package com.alvoto.tradenow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;

//点击退出时的操作
final class LogoutClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	LogoutClickListener(final UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.mobileApp.getSession() != null) {
			// Both button listeners receive this object so they can reach the activity and its
			// app.
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.confirmquit))
					.setMessage(activity.getString(R.string.currentuser) + activity.mobileApp.getSession().getUserName())
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(activity.getString(R.string.confirm), new ConfirmLogoutListener(this))
					.setNegativeButton(activity.getString(R.string.cancel), new CancelLogoutListener(this)).show();
		} else {
			final Intent intent = new Intent();
			intent.setClass(activity, ELoginActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
