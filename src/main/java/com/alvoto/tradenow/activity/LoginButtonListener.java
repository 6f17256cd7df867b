/*
 * Login button handler: it checks that the three fields are filled, shows a RotationDialog, saves
 * the user name and starts LoginRequestTask on a new thread with the entered values.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.RotationDialog;

final class LoginButtonListener implements View.OnClickListener {
	final ELoginActivity activity;

	LoginButtonListener(final ELoginActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final void onClick(final View v) {
		final String username = activity.accountEdit.getText().toString();
		final String password = activity.passwordEdit.getText().toString();
		// The captcha text is lower-cased before the check and the request, so the server receives
		// it in lower case whatever the user typed.
		final String checkNum = activity.checkNumEdit.getText().toString().toLowerCase();
		// Checks run captcha, then user name, then password, and only the first empty field is
		// reported.
		if (checkNum.equals("")) {
			CustomToast.makeText(activity, activity.getString(R.string.code_null_error)).show();
		} else if (username.equals("")) {
			CustomToast.makeText(activity, activity.getString(R.string.username_null_error)).show();
		} else if (password.equals("")) {
			CustomToast.makeText(activity, activity.getString(R.string.password_null_error)).show();
		} else {
			activity.rotationDialog = new RotationDialog(activity);
			activity.rotationDialog.show();
			ELoginActivity.saveUserName(activity);
			new Thread(new LoginRequestTask(this, username, password, checkNum)).start();
		}
	}
}
