package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.LabeledItem;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.Md5Util;
import com.alvoto.tradenow.util.ResultParser;

//登录用户操作
final class LoginRequestTask implements Runnable {
	final LoginButtonListener listener;
	final String password;
	final String username;
	final String code;

	LoginRequestTask(final LoginButtonListener listener, final String username, final String password, final String code) {
		this.listener = listener;
		this.username = username;
		this.password = password;
		this.code = code;
	}

	@Override
	public final void run() {
		final Message msg = listener.activity.handler.obtainMessage();
		try {
			final String responseText = TradeApi.login(username, Md5Util.md5(password), code);
			final LabeledItem user = ResultParser.parseUserResult(responseText);
			if (user.getResultCode() == 0) {
				listener.activity.onLoginSucceeded(user.getLabel());
				msg.what = 0x12;
				msg.obj = user;
			} else {
				msg.what = 0x13;
				msg.obj = user.getErrorMessage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener.activity.handler.sendMessage(msg);
	}
}
