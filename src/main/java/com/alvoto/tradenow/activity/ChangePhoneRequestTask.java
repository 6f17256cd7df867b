/*
 * Background body of the phone-change submit: it reads the listener's input fields, sends them
 * with the session's user name to the server, and hands the parsed outcome back through the
 * listener's handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.Md5Hasher;
import com.alvoto.tradenow.util.ResultParser;

//修改手机号任务
final class ChangePhoneRequestTask implements Runnable {
	final ChangePhoneSubmitListener listener;

	ChangePhoneRequestTask(final ChangePhoneSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.app.getSession() == null) {
			final RankedCode res = new RankedCode();
			res.setCode(-2);
			res.setMessage(listener.activity.getString(R.string.please_login));
			// Without a session no request is made, and message 2 carries only the text, not the
			// RankedCode.
			final Message msg = listener.handler.obtainMessage(2, res.getMessage());
			listener.handler.sendMessage(msg);
		} else {
			// The password is sent as its Md5Hasher.md5 digest, while code and phone are sent as
			// typed.
			final String md5Password = Md5Hasher.md5(listener.passwordInput.getText().toString());
			final String responseText = TradeApi.registerWithCode(
				listener.app.getSession().getUserName(),
				md5Password,
				listener.codeInput.getText().toString(),
				listener.phoneInput.getText().toString());
			final RankedCode res = ResultParser.parseResult(responseText);
			final Message msg = listener.handler.obtainMessage(3, res);
			listener.handler.sendMessage(msg);
		}
	}
}
