/*
 * Presents the settlement text for the user to confirm or reject before trading. The confirm
 * button goes to ConfirmSettlementListener, which sends the confirmation, and cancel goes to
 * CancelSettlementListener, which logs out. The confirmed flag ties them to onPause, which wipes
 * the saved password, auto-login, session key and account name whenever the page is left
 * unconfirmed.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

public final class SettlementConfirmFragment extends Fragment {
	private String content;
	
	/**
	 * Set true by ConfirmSettlementListener and reset in onCreateView, so each showing of the page
	 * starts unconfirmed.
	 */
	boolean confirmed = false;
	
	Activity activity;
	
	/**
	 * Android cannot recreate a fragment through a constructor with arguments, so content is lost
	 * if the system rebuilds it through the one below.
	 */
	public SettlementConfirmFragment(String content){
		this.content = content;
	}

	/**
	 * Leaves content null, so the text view shows nothing.
	 */
	public SettlementConfirmFragment(){
		this(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View comfirmPage = inflater.inflate(R.layout.settlement_comfirm, null);
		activity = getActivity();
		activity.setTitle(getString(R.string.settlement_confirmation));
		TextView contentTxt = (TextView)comfirmPage.findViewById(R.id.content);
		contentTxt.setText(content);
		confirmed = false;
		// The height is two thirds of ThemeColors.screenHeight, used here as a pixel size; for
		// example 900 gives 600.
		LinearLayout.LayoutParams confirmContainerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ThemeColors.screenHeight * 2 / 3);
		ScrollView confirmContainer = (ScrollView)comfirmPage.findViewById(R.id.comfirm_container);
		confirmContainer.setLayoutParams(confirmContainerParam);
		Button comfirmBtn = (Button)comfirmPage.findViewById(R.id.comfirm);
		Button cancelBtn = (Button)comfirmPage.findViewById(R.id.cancel);
		comfirmBtn.setOnClickListener(new ConfirmSettlementListener(this));
		cancelBtn.setOnClickListener(new CancelSettlementListener(this));
		return comfirmPage;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Runs on any pause, including the app going to the background, not just on navigation
		// away.
		if (!confirmed) {
			MobileApp app = ((MobileApp) activity.getApplicationContext());
			app.getSettings().setRememberPassword(false);
			app.getSettings().setAutoLogin(false);
			app.setSessionKey(null);
			app.setAccountName((String)null);
		}
	}
}
