/*
 * Opens the common-problems page in WebViewActivity, building the "url" extra from the
 * web_server_simnow string plus "/SimnowFAQ.jsp" and using the matching title. The slide
 * transition is set immediately after startActivity, and the session key is then cleared.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.WebViewActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenFaqListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenFaqListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();  
        intent.setClass(owner.activity, WebViewActivity.class);  
        intent.putExtra("url", v.getContext().getString(R.string.web_server_simnow) + "/SimnowFAQ.jsp");
        intent.putExtra("title", owner.getString(R.string.service_commonProblem));
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}
}
