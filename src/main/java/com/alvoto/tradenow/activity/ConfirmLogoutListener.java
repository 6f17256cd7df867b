/*
 * Positive-button handler of the logout dialog: it clears the app session and relabels the
 * setlogin view with the login string.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

//确认退出时的操作
final class ConfirmLogoutListener implements DialogInterface.OnClickListener {
	final LogoutClickListener logoutClickListener;

	ConfirmLogoutListener(final LogoutClickListener logoutClickListener) {
		this.logoutClickListener = logoutClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Once the session is null, LogoutClickListener opens the login screen on its next click
		// instead of this dialog.
		logoutClickListener.activity.mobileApp.setSession(null);
		final TextView setLogin = (TextView) logoutClickListener.activity.findViewById(R.id.setlogin);
		setLogin.setText(logoutClickListener.activity.getString(R.string.login));
	}
}
