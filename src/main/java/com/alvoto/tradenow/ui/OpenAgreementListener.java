/*
 * Opens the service agreement in WebViewActivity, passing the mis_server string plus
 * "/agreement.html" as the "url" extra and the agreement title as "title". It then applies the
 * slide transition right after the launch and clears the app's session key.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.WebViewActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenAgreementListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenAgreementListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();  
        intent.setClass(owner.activity, WebViewActivity.class);  
        intent.putExtra("url", v.getContext().getString(R.string.mis_server) + "/agreement.html"); 
        intent.putExtra("title", owner.getString(R.string.service_agreement));
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}
}
