// Stand-in for the broker's native trading API (CTP): one order held by the in-process front.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;

import static com.alvoto.ctp.thosttraderapi.thosttradeapiConstants.*;

final class Order {
	final Account account;
	final Quote quote;
	final String userId, orderRef, sysId, insertDate, insertTime;
	final int frontId, sessionId, volume;
	final char direction, offset;
	final double price;
	/** The position a close order takes its lots from, and how many from each day. */
	Position closing;
	int fromToday, fromYesterday;
	char status = THOST_FTDC_OST_NoTradeQueueing;
	String statusMsg = "未成交";

	Order(Account account, Session session, Quote quote, CThostFtdcInputOrderField in, String orderRef, String sysId,
			String date, String time) {
		this.account = account;
		this.quote = quote;
		this.userId = in.getUserID();
		this.orderRef = orderRef;
		this.sysId = sysId;
		this.frontId = session.frontId;
		this.sessionId = session.sessionId;
		this.volume = in.getVolumeTotalOriginal();
		this.direction = in.getDirection();
		this.offset = in.getCombOffsetFlag().isEmpty() ? THOST_FTDC_OF_Open : in.getCombOffsetFlag().charAt(0);
		this.price = in.getLimitPrice();
		this.insertDate = date;
		this.insertTime = time;
	}

	boolean resting() {
		return status == THOST_FTDC_OST_NoTradeQueueing;
	}

	boolean opens() {
		return offset == THOST_FTDC_OF_Open;
	}

	/** The opposite best price when it has reached the limit price, else 0. */
	double fillPrice() {
		double opposite = direction == THOST_FTDC_D_Buy ? quote.ask() : quote.bid();
		if (opposite == Quote.NONE) {
			return 0;
		}
		return (direction == THOST_FTDC_D_Buy ? opposite <= price : opposite >= price) ? opposite : 0;
	}

	CThostFtdcOrderField field() {
		CThostFtdcOrderField f = new CThostFtdcOrderField();
		f.setBrokerID(account.broker);
		f.setInvestorID(account.investor);
		f.setUserID(userId);
		f.setInstrumentID(quote.id);
		f.setExchangeID(quote.exchange);
		f.setOrderRef(orderRef);
		f.setOrderSysID(sysId);
		f.setFrontID(frontId);
		f.setSessionID(sessionId);
		f.setDirection(direction);
		f.setCombOffsetFlag(String.valueOf(offset));
		f.setLimitPrice(price);
		f.setVolumeTotalOriginal(volume);
		// Traded volume is either the whole order or 0 in this stub, whereas a real CTP order
		// record can carry a partly traded count.
		f.setVolumeTraded(status == THOST_FTDC_OST_AllTraded ? volume : 0);
		f.setVolumeTotal(status == THOST_FTDC_OST_AllTraded ? 0 : volume);
		f.setOrderStatus(status);
		f.setStatusMsg(statusMsg);
		f.setInsertDate(insertDate);
		f.setInsertTime(insertTime);
		return f;
	}

	CThostFtdcTradeField trade(String tradeId, double fillPrice, String time) {
		CThostFtdcTradeField f = new CThostFtdcTradeField();
		f.setInvestorID(account.investor);
		f.setInstrumentID(quote.id);
		f.setExchangeID(quote.exchange);
		f.setTradeID(tradeId);
		f.setDirection(direction);
		f.setOffsetFlag(offset);
		f.setPrice(fillPrice);
		f.setVolume(volume);
		f.setTradeTime(time);
		return f;
	}
}
