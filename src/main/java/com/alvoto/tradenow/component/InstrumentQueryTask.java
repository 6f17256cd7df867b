/*
 * Loads instrument info or moves on. If TradeFragment has no instruments, it waits a second and
 * sends an instrument query with an empty field and request ID 12345. Otherwise it posts message 5
 * to the handler so the bill view can be shown.
 */
package com.alvoto.tradenow.component;

import android.os.Message;
import android.util.Log;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInstrumentField;
import com.alvoto.tradenow.ui.TradeFragment;

final class InstrumentQueryTask implements Runnable {
	final BillHandler handler;
	
	InstrumentQueryTask(BillHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		if (TradeFragment.instrumentInfos.size() == 0) {
			Log.d("trade","合约信息没有加载");
			
			try {
				Thread.sleep(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			CThostFtdcQryInstrumentField field = new CThostFtdcQryInstrumentField();
			Log.d("trade","调用ReqQryInstrument");
			handler.traderApi.ReqQryInstrument(field, 12345);
		} else {
			Message msg = handler.obtainMessage(5, "");
			handler.sendMessage(msg);
		}
		Log.d("trade","投资者持仓明细加载");
	}

}
