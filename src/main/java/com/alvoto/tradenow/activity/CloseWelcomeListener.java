/*
 * Click handler that finishes the WelcomeActivity it was given, removing the welcome screen from
 * the back stack.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

//关闭welcome界面操作
final class CloseWelcomeListener implements View.OnClickListener {
	final WelcomeActivity activity;

	CloseWelcomeListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
