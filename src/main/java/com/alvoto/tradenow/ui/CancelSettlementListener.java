/*
 * Handles the cancel button of the settlement page. Unlike SettlementConfirmFragment.onPause, it
 * also marks the user logged out and tears down the trader and market data APIs before swapping in
 * a fresh LoginFragment.
 */
package com.alvoto.tradenow.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

/**
 * Rejecting the settlement clears the saved credentials and session, releases both broker APIs,
 * then goes back to the login page.
 */
final class CancelSettlementListener implements View.OnClickListener {

	final SettlementConfirmFragment owner;
	
	CancelSettlementListener ( SettlementConfirmFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		MobileApp app = (MobileApp) owner.activity.getApplicationContext();
		app.getSettings().setRememberPassword(false);
		app.getSettings().setAutoLogin(false);
		app.setSessionKey(null);
		app.setAccountName((String)null);
		app.getSettings().setLoggedIn(false);
		// Each API is released and then set to null, so code that tests the AppState fields for
		// null sees no live session and the release is not repeated.
		if(AppState.traderApi!=null){
			AppState.traderApi.Release();
			AppState.traderApi=null;
		}
		if(AppState.marketDataApi!=null){
			AppState.marketDataApi.Release();
			AppState.marketDataApi=null;
		}
		
		LoginFragment login = new LoginFragment();
		FragmentTransaction transaction = ((MainActivity) owner.activity)
				.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		// Replaces whatever occupies tab1 with the login page under the tag "bill", sliding in
		// from the left.
		transaction.replace(R.id.tab1, login, "bill");
		transaction.commit();
		owner.activity.setTitle(owner.getString(R.string.tabbill));
	}
}
