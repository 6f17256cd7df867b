/*
 * Starts WelcomeActivity from the settings fragment. The slide transition is applied immediately
 * after the launch so that it affects it. The app's session key is then cleared, as the other
 * settings links also do.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.WelcomeActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenWelcomeListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenWelcomeListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
	    Intent mIntent = new Intent();  
        mIntent.setClass(owner.activity, WelcomeActivity.class);  
        owner.startActivity(mIntent); 
        owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}
}
