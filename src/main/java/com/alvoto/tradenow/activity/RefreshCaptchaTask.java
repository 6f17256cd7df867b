/*
 * Runs the captcha refresh off the UI thread: the image is stored in activity.bitmap, then 0x10 is
 * posted on success or 0x15 when the fetch returns null.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.service.TradeApi;

//换个验证码
final class RefreshCaptchaTask implements Runnable {
	final RefreshCaptchaListener listener;

	RefreshCaptchaTask(final RefreshCaptchaListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		final Message msg = listener.activity.handler.obtainMessage();
		listener.activity.bitmap = TradeApi.fetchCaptchaImage();
		msg.what = 0x10;
		if (listener.activity.bitmap != null) {
			// Posting is skipped if the activity's handler is null.
			if (listener.activity.handler != null) {
				listener.activity.handler.sendMessage(msg);
			}
		} else {
			msg.what = 0x15;
			if (listener.activity.handler != null) {
				listener.activity.handler.sendMessage(msg);
			}
		}
	}
}
