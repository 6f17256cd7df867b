/*
 * On confirmation, turns off auto-login and the remembered password, drops the session and
 * finishes the main activity.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	ExitConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		this.mainActivity.app.getSettings()
		.setAutoLogin(false);
		this.mainActivity.app.getSettings().setRememberPassword(false);
		this.mainActivity.app.setSession(null);
		this.mainActivity.finish();
	}

}
