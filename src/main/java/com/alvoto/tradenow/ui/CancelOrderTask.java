/*
 * Sends a prepared order action request from a worker thread through the trader API of the
 * listener's fragment. Nothing is sent while AppState.traderApi is null.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.tradenow.util.AppState;

/**
 * 撤单线程
 */
final class CancelOrderTask implements Runnable {
	final CThostFtdcInputOrderActionField request;
	final CancelOrderListener owner;

	CancelOrderTask(CancelOrderListener host, CThostFtdcInputOrderActionField req) {
		owner = host;
		request = req;
	}

	@Override
	public final void run() {
		if (AppState.traderApi != null)
			owner.fragment.traderApi.ReqOrderAction(request, /* iRequestID */
			4);
	}
}
