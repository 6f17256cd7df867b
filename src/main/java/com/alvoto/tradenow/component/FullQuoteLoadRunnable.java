package com.alvoto.tradenow.component;

import com.alvoto.tradenow.bean.DetailRecord;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;

final class FullQuoteLoadRunnable implements Runnable {
	final PortraitChartView view;

	FullQuoteLoadRunnable(PortraitChartView view) {
		this.view = view;
	}

	public void run() {
		DetailRecord record = ResponseParser.parseFullQuote(TradeApi.fetchOrders(view.panel.code));
		// A reply without the quote (unknown instrument, no network) keeps the previous one.
		if (record != null && record.getValue1() != null) {
			// The record is replaced as one object. Its fields are not merged into the previous
			// record.
			view.quote = record;
		}
	}
}
