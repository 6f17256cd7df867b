/*
 * Sends a position query at once, with request ID 9, for the broker and user IDs in the handler's
 * app settings; it is skipped when AppState.traderApi is null.
 */
package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;
import com.alvoto.tradenow.util.AppState;

final class PositionQueryTask implements Runnable {
	final BillHandler handler;
	
	PositionQueryTask(BillHandler handler){
		this.handler = handler;
	}

	@Override
	public final void run() {
		final CThostFtdcQryInvestorPositionField field = new CThostFtdcQryInvestorPositionField();
		field.setBrokerID(handler.app.getSettings().getBrokerId());//经纪公司代码 
		field.setInvestorID(handler.app.getSettings().getUserId());//用户代码
		if(AppState.traderApi!=null){
			handler.traderApi.ReqQryInvestorPosition(field, 9);
		}
	}
}
