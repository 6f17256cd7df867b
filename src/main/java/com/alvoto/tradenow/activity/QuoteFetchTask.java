package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;

/**
 * Posts 21 when code is 0 and 23 otherwise; a null parse result sends nothing.
 */
final class QuoteFetchTask implements Runnable {

	final MarketDetailsActivity activity;
	final String exchange;
	final int requestType;
	final String instrumentCode;
	final String contractCode;
	final String marketType;

	QuoteFetchTask(MarketDetailsActivity activity, String exchange,
			String instrumentCode, String contractCode, String marketType) {
		this.activity = activity;
		this.exchange = exchange;
		// Always request type 1.
		this.requestType = 1;
		this.instrumentCode = instrumentCode;
		this.contractCode = contractCode;
		this.marketType = marketType;
	}

	@Override
	public final void run() {
		String result = TradeApi.queryAccountOrders(this.exchange, this.requestType,
				this.instrumentCode, this.contractCode, this.marketType);
		RankedCode resultObject = ResponseParser.parseBaseResult(result);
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
