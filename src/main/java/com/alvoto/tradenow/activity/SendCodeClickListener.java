/*
 * Click handler on the change-phone screen that disables the tapped button and starts SmsCodeTask
 * on a new thread. The task receives this listener, whose fields hold the app, the handler and the
 * phone and password inputs.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alvoto.tradenow.util.MobileApp;

final class SendCodeClickListener implements View.OnClickListener {

	final ChangePhoneActivity activity;
	final MobileApp app;
	final Handler handler;
	final EditText phoneInput, passwordInput;

	SendCodeClickListener(ChangePhoneActivity activity, MobileApp app,
			Handler handler, EditText phoneInput, EditText passwordInput) {
		this.activity = activity;
		this.app = app;
		this.handler = handler;
		this.phoneInput = phoneInput;
		this.passwordInput = passwordInput;
	}

	@Override
	public final void onClick(View v) {
		// Disabled before the thread starts, so further taps start no extra tasks while the button
		// stays off.
		v.setEnabled(false);
		new Thread(new SmsCodeTask(this)).start();
	}
}
