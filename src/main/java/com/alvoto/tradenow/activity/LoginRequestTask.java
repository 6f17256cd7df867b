/*
 * Background login call: it sends the user name, hashed password and captcha, parses the reply
 * into a UserInfo and posts exactly one message to the login handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.UserInfo;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.Md5Hasher;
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
			final String responseText = TradeApi.login(username, Md5Hasher.md5(password), code);
			final UserInfo user = ResultParser.parseUserResult(responseText);
			// Level 0 counts as accepted: startLogin runs and 0x12 carries the user. Any other
			// level sends 0x13 with getName() as the text to show.
			if (user.getLevel() == 0) {
				ELoginActivity.startLogin(listener.activity, user.getUserName());
				msg.what = 0x12;
				msg.obj = user;
			} else {
				msg.what = 0x13;
				msg.obj = user.getName();
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 0x15;
		}
		listener.activity.handler.sendMessage(msg);
	}
}
