/*
 * Sends the settlement confirmation to the trader API after showing the loading dialog, filling in
 * the broker, the investor and the API's current trading day.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoConfirmField;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

final class ConfirmSettlementListener implements View.OnClickListener {

	final SettlementConfirmFragment owner;
	
	ConfirmSettlementListener ( SettlementConfirmFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.getLoadingDialog().show();
		// Set before the request so that SettlementConfirmFragment.onPause leaves the saved login
		// settings alone.
		owner.confirmed = true;
		MobileApp app = (MobileApp) owner.activity.getApplicationContext();
		// With no trader API, nothing is sent and the loading dialog stays up.
		if (AppState.traderApi != null) {
			CThostFtdcSettlementInfoConfirmField confirmField = new CThostFtdcSettlementInfoConfirmField();
			confirmField.setBrokerID(app.getSettings().getBrokerId());
			confirmField.setInvestorID(app.getSettings().getUserId());
			confirmField.setConfirmDate(AppState.traderApi.GetTradingDay());
			AppState.traderApi.ReqSettlementInfoConfirm(confirmField, 10005);
		}
	}
}
