/*
 * Background job that asks the server to drop an instrument from the user's favourites and
 * forwards the parsed status reply to the details screen's handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;

/**
 * Posts 22 when code is 0 and 23 otherwise; a null parse result sends nothing.
 */
final class FavoriteRemoveTask implements Runnable {

	final MarketDetailsActivity activity;
	final String userName;
	final int requestType;
	final String instrumentCode;

	FavoriteRemoveTask(MarketDetailsActivity activity, String userName,
			String instrumentCode) {
		this.activity = activity;
		this.userName = userName;
		this.requestType = 2;
		this.instrumentCode = instrumentCode;
	}

	@Override
	public final void run() {
		// Unlike the add task, it sends only the user and the instrument with request type 2 and
		// reads the reply through parseStatusResult.
		String result = TradeApi.queryByNameOperInstrument(
				this.userName, this.requestType, this.instrumentCode);
		RankedCode resultObject = ResponseParser
				.parseStatusResult(result);
		if (resultObject != null && activity.handler != null) {
			Message message = activity.handler.obtainMessage();
			message.obj = resultObject;
			if (resultObject.getCode() == 0) {
				message.what = 22;
			} else {
				message.what = 23;
			}
			activity.handler.sendMessage(message);
		}
	}
}
