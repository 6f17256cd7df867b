// Stand-in for the broker's native trading API (CTP): one trader login on the in-process front.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;

public final class Session {
	/** Receives the account's order and trade notices; called under the front's lock, so it only hands them on. */
	public interface Listener {
		void onOrder(CThostFtdcOrderField order);

		void onTrade(CThostFtdcTradeField trade);
	}

	final Account account;
	final int frontId, sessionId;
	int maxOrderRef;
	final Listener listener;

	Session(Account account, int frontId, int sessionId, Listener listener) {
		this.account = account;
		this.frontId = frontId;
		this.sessionId = sessionId;
		this.listener = listener;
	}
}
