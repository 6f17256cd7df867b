/*
 * On click, clears the session and opens the login screen with a slide transition.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvoto.simnow.activity.R;

final class LoginRedirectListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	LoginRedirectListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		this.mainActivity.app.setSession(null);

		Intent intent = new Intent();
		intent.setClass(this.mainActivity, ELoginActivity.class);
		this.mainActivity.startActivity(intent);

		// overridePendingTransition must follow startActivity because it applies to the transition
		// that was just started.
		this.mainActivity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

}
