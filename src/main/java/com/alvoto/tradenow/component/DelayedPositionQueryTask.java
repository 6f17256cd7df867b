/*
 * Queries the investor's positions on its own thread after a one-second pause, using the broker
 * and user IDs in the handler's app settings and the handler's traderApi, request ID 9; nothing is
 * sent when AppState.traderApi is null.
 */
package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;
import com.alvoto.tradenow.util.AppState;

final class DelayedPositionQueryTask implements Runnable {
	final BillHandler handler;
	
	DelayedPositionQueryTask(BillHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			// The pause happens here rather than on the handler thread, so messages keep being
			// handled.
			Thread.sleep(1000l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (AppState.traderApi != null) {
			final CThostFtdcQryInvestorPositionField field = new CThostFtdcQryInvestorPositionField();
			field.setBrokerID(handler.app.getSettings().getBrokerId());// 经纪公司代码
			field.setInvestorID(handler.app.getSettings().getUserId());// 用户代码
			if (AppState.traderApi != null) {
				handler.traderApi.ReqQryInvestorPosition(field, 9);
			}
		}
	}

}
