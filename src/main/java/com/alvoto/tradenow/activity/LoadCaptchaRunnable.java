/*
 * Fetches a captcha image off the UI thread and posts 0x10 to the activity's handler on success,
 * or 0x15 when the fetch returns null.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.service.TradeApi;

//装载验证码数据
final class LoadCaptchaRunnable implements Runnable {
	final ELoginActivity activity;

	LoadCaptchaRunnable(final ELoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Message msg = activity.handler.obtainMessage();
		msg.what = 0x10;
		// The bitmap is stored in the activity field before posting, so the handler reads it from
		// there.
		activity.bitmap = TradeApi.fetchCaptchaImage();
		if (activity.bitmap != null) {
			if (activity.handler != null) {
				activity.handler.sendMessage(msg);
			}
		} else {
			msg.what = 0x15;
			if (activity.handler != null) {
				activity.handler.sendMessage(msg);
			}
		}
	}
}
