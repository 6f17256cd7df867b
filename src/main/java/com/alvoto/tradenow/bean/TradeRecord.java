/*
 * Wraps a CThostFtdcTradeField so that trades can be sorted by their trade time.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.tradenow.util.DateParser;

public final class TradeRecord implements Comparable {

	public TradeRecord(CThostFtdcTradeField trade) {
		this.trade = trade;
	}

	CThostFtdcTradeField trade;

	// Newer trade times sort first
	private int compareTradeTime(TradeRecord tradeRecord) {
		// Each time is parsed with the pattern HH:mm:ss and compared in milliseconds; for example,
		// 10:15:00 against 09:30:00 returns -1. Only the time of day is compared. If parsing
		// throws, the stack trace is printed and the pair compares as 0.
		try {
			return DateParser.parseDate(trade.getTradeTime(), "HH:mm:ss").getTime() > DateParser
					.parseDate(tradeRecord.trade.getTradeTime(), "HH:mm:ss").getTime() ? -1
					: (DateParser.parseDate(trade.getTradeTime(), "HH:mm:ss").getTime() < DateParser
							.parseDate(tradeRecord.trade.getTradeTime(), "HH:mm:ss").getTime() ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final CThostFtdcTradeField getTrade() {
		return trade;
	}

	@Override
	public final int compareTo(Object arg) {
		return compareTradeTime((TradeRecord) arg);
	}
}
