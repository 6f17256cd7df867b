/*
 * Click handler that starts RefreshCaptchaTask on a new thread, so fetching a fresh captcha image
 * does not block the UI thread.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

//刷新验证码
final class RefreshCaptchaListener implements View.OnClickListener {
	final ELoginActivity activity;

	RefreshCaptchaListener(final ELoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new RefreshCaptchaTask(this)).start();
	}
}
