/*
 * On logout confirmation, clears the session key and account name, unsubscribes market data for
 * the current and extra instruments, empties the TradeFragment caches, resets settlement
 * confirmation and, when a trader API exists, sends the logout request. The extras are
 * unsubscribed together in one call, so the current instrument is sent alone only when it is not
 * among them.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.alvoto.ctp.thosttraderapi.CThostFtdcUserLogoutField;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;

import java.util.Iterator;
import java.util.Map;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	LogoutConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(
			final DialogInterface dialog, final int which) {
		CThostFtdcUserLogoutField logoutField=new CThostFtdcUserLogoutField();
		logoutField.setUserID(this.mainActivity.app.getSettings().getUserId());
		this.mainActivity.app.setSessionKey(null);
		this.mainActivity.app.setAccountName(null);

        if(TradeFragment.getInstrumentId() != null && AppState.marketDataApi != null){
        	 
        	String [] instrumentIds ={TradeFragment.getInstrumentId()};
        	
        	// extras中的合约留待下面统一退订
        	if(!TradeFragment.extras.containsKey(instrumentIds[0])){
	            AppState.marketDataApi.UnSubscribeMarketData(instrumentIds, instrumentIds.length);
	            Log.d("trade", "退订当前合约：" + instrumentIds[0]);
        	}
        }

        // Joins the extras keys with a trailing comma and then splits them. split drops the
        // trailing empty piece, so keys a and b give [a, b], while empty extras give an array
        // holding one empty string.
        Iterator iterator = TradeFragment.extras.entrySet().iterator();
		String instrumentString = new String();
		while (iterator.hasNext()) {

			
			// Each key is cast to String, so a key of any other type would throw
			// ClassCastException.
			instrumentString += ((String) ((Map.Entry) iterator.next()).getKey()).toString();
			instrumentString += ",";
		}
		
		String [] extrasInstrumentIds = instrumentString.split(",");
		
		
        if (AppState.marketDataApi != null) {
            AppState.marketDataApi.UnSubscribeMarketData(extrasInstrumentIds, extrasInstrumentIds.length);
        }
        Log.d("trade", "退订所有合约");
        Log.d("trade", "清除用户相关的缓存");
        // The caches are cleared only after extras has been read above; clearing them earlier
        // would leave nothing for the batch unsubscribe.
        TradeFragment.positionDetails.clear();
        TradeFragment.extras.clear();
        TradeFragment.trades.clear();
        TradeFragment.ordersById.clear();
        TradeFragment.tradesById.clear();
        Log.d("trade", "设置结算确认为未确认");
        this.mainActivity.app.getSettings().setConfirmSettlement(false);
        	
        // A dropped front has already released the API and ended the session.
        if (AppState.traderApi != null) {
            AppState.traderApi.ReqUserLogout(logoutField, 1001);
        }

    }

}
