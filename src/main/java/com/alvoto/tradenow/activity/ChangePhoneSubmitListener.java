/*
 * Submit handler for the phone-change form that keeps the form fields, the app and the UI handler,
 * and starts ChangePhoneRequestTask on a new thread so the network call stays off the UI thread.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alvoto.tradenow.util.MobileApp;

final class ChangePhoneSubmitListener implements View.OnClickListener {
	final EditText codeInput;
	final EditText phoneInput;
	final EditText passwordInput;
	final Handler handler;
	final MobileApp app;

	final ChangePhoneActivity activity;

	ChangePhoneSubmitListener(final ChangePhoneActivity activity, final MobileApp app, final Handler handler, final EditText passwordInput, final EditText codeInput, final EditText phoneInput) {
		this.activity = activity;
		this.app = app;
		this.handler = handler;
		this.passwordInput = passwordInput;
		this.codeInput = codeInput;
		this.phoneInput = phoneInput;
	}

	@Override
	public final void onClick(View v) {
		// Each click starts a separate thread and task.
		new Thread(new ChangePhoneRequestTask(this)).start();
	}
}
