/*
 * Worker-thread body for OrderPanel.queryMaxVolume: sends the prepared query through
 * ReqQueryMaxOrderVolume with the fixed argument 26, and does nothing while AppState.traderApi is
 * null.
 */
package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.tradenow.util.AppState;

final class QueryMaxVolumeRunnable implements Runnable {

	QueryMaxVolumeRunnable(OrderPanel panel,
			CThostFtdcQueryMaxOrderVolumeField queryField) {
		this.panel = panel;
		this.query = queryField;
	}

	public void run() {
		if (AppState.traderApi != null) {
			AppState.traderApi.ReqQueryMaxOrderVolume(query, 26);
		}
	}

	OrderPanel panel;
	CThostFtdcQueryMaxOrderVolumeField query;
}
