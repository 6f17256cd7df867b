/*
 * Starts RefreshActivity through the fragment, then sets the slide-in animation for that launch
 * and clears the app's session key, in the same way as the other settings entries.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.RefreshActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenRefreshListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenRefreshListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 
		intent.setClass(owner.activity, RefreshActivity.class);
		owner.startActivity(intent);
		owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}
}
