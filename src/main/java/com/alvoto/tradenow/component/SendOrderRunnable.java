/*
 * Worker-thread body used when confirmations are off: passes the order to the trader API's
 * ReqOrderInsert with the fixed argument 12, then has the panel requery the maximum volume.
 */
package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.tradenow.util.AppState;

final class SendOrderRunnable implements Runnable {

	SendOrderRunnable(OrderTouchListener touchListener,
			CThostFtdcInputOrderField order) {
		this.touchListener = touchListener;
		this.order = order;
	}

	@Override
	public void run() {
		AppState.traderApi.ReqOrderInsert(order, 12);
		touchListener.panel.queryMaxVolume();
	}

	OrderTouchListener touchListener;
	CThostFtdcInputOrderField order;
}
