/*
 * Background job that asks the server to add the current instrument to the user's favourites. It
 * passes the parsed reply object to the details screen's handler so the handler can toast the
 * reply's message.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;

/**
 * Posts 21 when code is 0 and 23 otherwise; a null parse result sends nothing.
 */
final class FavoriteAddTask implements Runnable {

	final MarketDetailsActivity activity;
	final String userName;
	final int requestType;
	final String instrumentCode;
	final String productId;
	final String exchangeId;

	FavoriteAddTask(MarketDetailsActivity activity, String userName,
			String instrumentCode, String productId, String exchangeId) {
		this.activity = activity;
		this.userName = userName;
		// Request type 1 goes out with the instrument, product and exchange; the remove task uses
		// type 2 through a different call.
		this.requestType = 1;
		this.instrumentCode = instrumentCode;
		this.productId = productId;
		this.exchangeId = exchangeId;
	}

	@Override
	public final void run() {
		String result = TradeApi.queryAccountOrders(this.userName, this.requestType,
				this.instrumentCode, this.productId, this.exchangeId);
		RankedCode resultObject = ResponseParser.parseBaseResult(result);
		// Nothing is posted once the activity has cleared its handler. Code 23 also drops into the
		// handler's refresh branch after its toast.
		if (resultObject != null && activity.handler != null) {
			Message message = activity.handler.obtainMessage();
			message.obj = resultObject;
			if (resultObject.getCode() == 0) {
				message.what = 21;
			} else {
				message.what = 23;
			}
			activity.handler.sendMessage(message);
		}
	}
}
