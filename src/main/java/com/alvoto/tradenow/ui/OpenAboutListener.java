/*
 * Opens AboutActivity with a slide transition and then clears the app's session key;
 * overridePendingTransition has to follow startActivity directly to apply to that launch.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.AboutActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenAboutListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenAboutListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();  
        intent.setClass(owner.activity, AboutActivity.class);  
        owner.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}

}
