// Stand-in for the broker's native trading API (CTP): requests go to the in-process front (com.alvoto.ctp.sim.SimFront); callbacks come on this API's own thread with the caller's request id.
package com.alvoto.ctp.thosttraderapi;

import com.alvoto.ctp.sim.Session;
import com.alvoto.ctp.sim.SimFront;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class CThostFtdcTraderApi {
	private final SimFront front = SimFront.get();
	private final ExecutorService thread = SimFront.thread("CThostFtdcTraderApi");
	private CThostFtdcTraderSpi spi;
	private volatile boolean released;
	/** Set by a successful login; read and written on this API's thread only. */
	private Session session;

	/** Order and trade notices of the logged-in account, handed to the Spi on this API's thread. */
	private final Session.Listener privateFlow = new Session.Listener() {
		@Override
		public void onOrder(final CThostFtdcOrderField order) {
			post(() -> spi.OnRtnOrder(order));
		}

		@Override
		public void onTrade(final CThostFtdcTradeField trade) {
			post(() -> spi.OnRtnTrade(trade));
		}
	};

	private interface Request {
		void run(Session session);
	}

	private interface Reply<T> {
		void send(T item, boolean last);
	}

	/**
	 * flowPath is ignored here; the real API keeps its flow files under that path.
	 */
	public static CThostFtdcTraderApi CreateFtdcTraderApi(String flowPath) {
		return new CThostFtdcTraderApi();
	}

	public void RegisterSpi(CThostFtdcTraderSpi spi) {
		this.spi = spi;
	}

	/** The front runs in this process, so any address is accepted. */
	public void RegisterFront(String frontAddress) {
	}

	public void Init() {
		// Always reports connected; the real API connects to the registered front and calls
		// OnFrontDisconnected when the link drops, which this stub never does.
		front.start();
		post(() -> spi.OnFrontConnected());
	}

	public String GetTradingDay() {
		return front.tradingDay();
	}

	/** Ends the session and stops the thread; callbacks still queued are dropped and later requests return -1. */
	public void Release() {
		released = true;
		try {
			thread.execute(this::endSession);
		} catch (RejectedExecutionException e) {
			return;
		}
		thread.shutdown();
	}

	private void endSession() {
		if (session != null) {
			front.logout(session);
			session = null;
		}
	}

	/**
	 * Returns only 0 or -1; the real API also returns -2 and -3 when its request limits are
	 * exceeded.
	 */
	private int post(final Runnable task) {
		try {
			thread.execute(() -> {
				if (!released) {
					task.run();
				}
			});
			return 0;
		} catch (RejectedExecutionException e) {
			return -1;
		}
	}

	/** Runs a request of a logged-in session; without one the Spi gets OnRspError. */
	private int request(final int id, final Request request) {
		return post(() -> {
			if (session == null) {
				spi.OnRspError(info(1, "未登录"), id, true);
			} else {
				request.run(session);
			}
		});
	}

	private static CThostFtdcRspInfoField info(int errorId, String errorMsg) {
		CThostFtdcRspInfoField f = new CThostFtdcRspInfoField();
		f.setErrorID(errorId);
		f.setErrorMsg(errorMsg);
		return f;
	}

	private static CThostFtdcRspInfoField info(SimFront.Reject e) {
		return info(e.code, e.getMessage());
	}

	private static CThostFtdcRspInfoField ok() {
		return info(0, "");
	}

	/** One reply per item, the last one flagged; a single null reply when there is none. */
	private static <T> void each(List<T> items, Reply<T> reply) {
		if (items.isEmpty()) {
			reply.send(null, true);
		}
		for (int i = 0; i < items.size(); i++) {
			reply.send(items.get(i), i == items.size() - 1);
		}
	}

	public int ReqUserLogin(final CThostFtdcReqUserLoginField f, final int id) {
		return post(() -> {
			endSession();
			try {
				session = front.login(f.getBrokerID(), f.getUserID(), f.getPassword(), privateFlow);
				spi.OnRspUserLogin(new CThostFtdcRspUserLoginField(), ok(), id, true);
			} catch (SimFront.Reject e) {
				spi.OnRspUserLogin(new CThostFtdcRspUserLoginField(), info(e), id, true);
			}
		});
	}

	public int ReqUserLogout(final CThostFtdcUserLogoutField f, final int id) {
		return request(id, s -> {
			endSession();
			spi.OnRspUserLogout(f, ok(), id, true);
		});
	}

	public int ReqQrySettlementInfoConfirm(CThostFtdcQrySettlementInfoConfirmField f, final int id) {
		return request(id, s -> spi.OnRspQrySettlementInfoConfirm(front.confirmed(s), ok(), id, true));
	}

	public int ReqQrySettlementInfo(CThostFtdcQrySettlementInfoField f, final int id) {
		return request(id, s -> spi.OnRspQrySettlementInfo(front.statement(s), ok(), id, true));
	}

	public int ReqSettlementInfoConfirm(final CThostFtdcSettlementInfoConfirmField f, final int id) {
		return request(id, s -> spi.OnRspSettlementInfoConfirm(front.confirm(s, f.getConfirmDate()), ok(), id, true));
	}

	public int ReqQryInstrument(final CThostFtdcQryInstrumentField f, final int id) {
		return request(id, s -> each(front.instruments(f.getExchangeID()),
				(item, last) -> spi.OnRspQryInstrument(item, ok(), id, last)));
	}

	public int ReqQryTradingAccount(CThostFtdcQryTradingAccountField f, final int id) {
		return request(id, s -> spi.OnRspQryTradingAccount(front.tradingAccount(s), ok(), id, true));
	}

	public int ReqQryInvestorPosition(CThostFtdcQryInvestorPositionField f, final int id) {
		return request(id, s -> each(front.positions(s),
				(item, last) -> spi.OnRspQryInvestorPosition(item, ok(), id, last)));
	}

	public int ReqQueryMaxOrderVolume(final CThostFtdcQueryMaxOrderVolumeField f, final int id) {
		return request(id, s -> {
			try {
				spi.OnRspQueryMaxOrderVolume(front.maxVolume(s, f), ok(), id, true);
			} catch (SimFront.Reject e) {
				spi.OnRspQueryMaxOrderVolume(f, info(e), id, true);
			}
		});
	}

	/** Accepted orders come back as OnRtnOrder (and OnRtnTrade when filled); refused ones as OnRspOrderInsert. */
	public int ReqOrderInsert(final CThostFtdcInputOrderField f, final int id) {
		return request(id, s -> {
			try {
				front.insert(s, f);
			} catch (SimFront.Reject e) {
				spi.OnRspOrderInsert(f, info(e), id, true);
			}
		});
	}

	/** A cancelled order comes back as OnRtnOrder; a refused cancel as OnRspOrderAction. */
	public int ReqOrderAction(final CThostFtdcInputOrderActionField f, final int id) {
		return request(id, s -> {
			try {
				front.cancel(s, f);
			} catch (SimFront.Reject e) {
				spi.OnRspOrderAction(f, info(e), id, true);
			}
		});
	}

	public int ReqQryContractBank(CThostFtdcQryContractBankField f, final int id) {
		return request(id, s -> each(front.banks(s), (item, last) -> spi.OnRspQryContractBank(item, ok(), id, last)));
	}

	public int ReqQueryBankAccountMoneyByFuture(final CThostFtdcReqQueryAccountField f, final int id) {
		return request(id, s -> {
			spi.OnRspQueryBankAccountMoneyByFuture(f, ok(), id, true);
			spi.OnRtnQueryBankBalanceByFuture(front.bankBalance(s, f));
		});
	}

	public int ReqFromBankToFutureByFuture(final CThostFtdcReqTransferField f, final int id) {
		return request(id, s -> spi.OnRspFromBankToFutureByFuture(f, transfer(s, f, true), id, true));
	}

	public int ReqFromFutureToBankByFuture(final CThostFtdcReqTransferField f, final int id) {
		return request(id, s -> spi.OnRspFromFutureToBankByFuture(f, transfer(s, f, false), id, true));
	}

	private CThostFtdcRspInfoField transfer(Session s, CThostFtdcReqTransferField f, boolean toFuture) {
		try {
			front.transfer(s, f, toFuture);
			return ok();
		} catch (SimFront.Reject e) {
			return info(e);
		}
	}

	public int ReqQryTransferSerial(final CThostFtdcQryTransferSerialField f, final int id) {
		return request(id, s -> each(front.transfers(s, f),
				(item, last) -> spi.OnRspQryTransferSerial(item, ok(), id, last)));
	}
}
