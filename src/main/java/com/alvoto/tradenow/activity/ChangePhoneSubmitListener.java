package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alvoto.tradenow.util.MobileApp;

final class ChangePhoneSubmitListener implements View.OnClickListener {
	final EditText newPassword;
	final EditText confirmPassword;
	final EditText oldPassword;
	final Handler handler;
	final MobileApp app;

	final ChangePhoneActivity activity;

	ChangePhoneSubmitListener(final ChangePhoneActivity activity, final MobileApp app, final Handler handler, final EditText oldPassword, final EditText newPassword, final EditText confirmPassword) {
		this.activity = activity;
		this.app = app;
		this.handler = handler;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new ChangePhoneRequestTask(this)).start();
	}
}
