/*
 * Runs one order action request on a worker thread through the given fragment's trader API.
 * Nothing is sent while AppState.traderApi is null.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.tradenow.util.AppState;

/**
 * 撤单线程
 */
final class OrderActionTask implements Runnable {
	final CThostFtdcInputOrderActionField request;

	final PendingOrderFragment fragment;

	OrderActionTask(PendingOrderFragment host, CThostFtdcInputOrderActionField req) {
		fragment = host;
		request = req;
	}

	@Override
	public final void run() {
		// 执行撤单指令
		if (AppState.traderApi != null)
			fragment.traderApi.ReqOrderAction(request, 4);
	}
}
