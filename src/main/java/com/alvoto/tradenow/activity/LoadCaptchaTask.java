/*
 * Reloads the captcha for LoginMessageHandler after a rejected login: the image goes to
 * activity.bitmap, and 0x10 is posted on success or 0x15 when the fetch returns null.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.service.TradeApi;

//换个验证码
final class LoadCaptchaTask implements Runnable {
	final LoginMessageHandler handler;

	LoadCaptchaTask(final LoginMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = handler.activity.handler.obtainMessage();
		msg.what = 0x10;
		handler.activity.bitmap = TradeApi.fetchCaptchaImage();
		if (handler.activity.bitmap != null) {
			handler.activity.handler.sendMessage(msg);
		} else {
			msg.what = 0x15;
			handler.activity.handler.sendMessage(msg);
		}
	}
}
