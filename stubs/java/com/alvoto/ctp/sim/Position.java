// Stand-in for the broker's native trading API (CTP): one position (instrument and side) of an in-process front account.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInvestorPositionField;

import static com.alvoto.ctp.thosttraderapi.thosttradeapiConstants.*;

final class Position {
	final Quote quote;
	final char direction;
	int today, yesterday, frozenToday, frozenYesterday;
	/** Open price times multiple, summed over the lots held, per trading day. */
	double todayCost, yesterdayCost;

	Position(Quote quote, char direction) {
		this.quote = quote;
		this.direction = direction;
	}

	int volume() {
		return today + yesterday;
	}

	double openCost() {
		return todayCost + yesterdayCost;
	}

	double profit() {
		double value = quote.last * quote.multiple * volume() - openCost();
		return direction == THOST_FTDC_PD_Long ? value : -value;
	}

	double margin() {
		return quote.last * quote.multiple * volume() * quote.marginRatio;
	}

	/** Volume a close with this offset may still take: today's lots, yesterday's lots, or both (yesterday's first). */
	int closable(char offset) {
		int t = today - frozenToday, y = yesterday - frozenYesterday;
		return offset == THOST_FTDC_OF_CloseToday ? t : offset == THOST_FTDC_OF_CloseYesterday ? y : t + y;
	}

	/** Reserves the lots a close order takes, so later closes see them as gone. */
	void freeze(Order order) {
		order.fromYesterday = order.offset == THOST_FTDC_OF_CloseToday ? 0
				: Math.min(order.volume, yesterday - frozenYesterday);
		order.fromToday = order.volume - order.fromYesterday;
		frozenYesterday += order.fromYesterday;
		frozenToday += order.fromToday;
	}

	void unfreeze(Order order) {
		frozenYesterday -= order.fromYesterday;
		frozenToday -= order.fromToday;
	}

	void open(double price, int volume) {
		today += volume;
		todayCost += price * quote.multiple * volume;
	}

	/** Removes the lots of a filled close order and returns its close profit. */
	double close(Order order, double price) {
		unfreeze(order);
		double yesterdayPart = yesterday == 0 ? 0 : yesterdayCost * order.fromYesterday / yesterday;
		double todayPart = today == 0 ? 0 : todayCost * order.fromToday / today;
		yesterday -= order.fromYesterday;
		today -= order.fromToday;
		yesterdayCost -= yesterdayPart;
		todayCost -= todayPart;
		double profit = price * quote.multiple * order.volume - yesterdayPart - todayPart;
		return direction == THOST_FTDC_PD_Long ? profit : -profit;
	}

	CThostFtdcInvestorPositionField field() {
		CThostFtdcInvestorPositionField f = new CThostFtdcInvestorPositionField();
		f.setInstrumentID(quote.id);
		f.setPosiDirection(direction);
		f.setPosition(volume());
		f.setTodayPosition(today);
		f.setOpenCost(openCost());
		f.setPositionProfit(profit());
		return f;
	}
}
