/*
 * Negative-button handler for the logout confirmation dialog; it does nothing, so choosing cancel
 * only closes the dialog and keeps the session.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;

//取消退出时的操作
final class CancelLogoutListener implements DialogInterface.OnClickListener {
	final LogoutClickListener logoutClickListener;

	CancelLogoutListener(final LogoutClickListener logoutClickListener) {
		this.logoutClickListener = logoutClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
