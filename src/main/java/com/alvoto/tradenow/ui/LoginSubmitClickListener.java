package com.alvoto.tradenow.ui;

import android.view.View;

/**
 * Keeps no state of its own; each click calls login on the same fragment.
 */
final class LoginSubmitClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginSubmitClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The login button checks the fields and connects both fronts.
	 */
	@Override
	public void onClick(View v) {
		fragment.login();
	}
}
