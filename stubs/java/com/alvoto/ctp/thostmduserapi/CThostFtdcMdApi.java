// Stand-in for the broker's native market-data API (CTP): logs in and subscribes at the in-process front (com.alvoto.ctp.sim.SimFront); ticks and replies come on this API's own thread.
package com.alvoto.ctp.thostmduserapi;

import com.alvoto.ctp.sim.Quote;
import com.alvoto.ctp.sim.SimFront;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class CThostFtdcMdApi {
	private final SimFront front = SimFront.get();
	private final ExecutorService thread = SimFront.thread("CThostFtdcMdApi");
	private final Set<String> subscribed = new CopyOnWriteArraySet<String>();
	private CThostFtdcMdSpi spi;
	private volatile boolean released;
	/** Written and read on this API's thread only. */
	private boolean loggedIn;

	/** Each market step: one tick per subscribed instrument. */
	private final Runnable ticks = () -> {
		for (final CThostFtdcDepthMarketDataField tick : front.quotes(subscribed, CThostFtdcMdApi::tick)) {
			post(() -> spi.OnRtnDepthMarketData(tick));
		}
	};

	/**
	 * The flow path is ignored; the native API keeps its flow files there.
	 */
	public static CThostFtdcMdApi CreateFtdcMdApi(String flowPath) {
		return new CThostFtdcMdApi();
	}

	public void RegisterSpi(CThostFtdcMdSpi spi) {
		this.spi = spi;
	}

	/** The front runs in this process, so any address is accepted. */
	public void RegisterFront(String frontAddress) {
	}

	public void Init() {
		front.start();
		front.onTick(ticks);
		post(() -> spi.OnFrontConnected());
	}

	/** Stops the ticks and the thread; callbacks still queued are dropped and later requests return -1. */
	public void Release() {
		released = true;
		front.stopTicks(ticks);
		thread.shutdown();
	}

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

	private static CThostFtdcRspInfoField info(int errorId, String errorMsg) {
		CThostFtdcRspInfoField f = new CThostFtdcRspInfoField();
		f.setErrorID(errorId);
		f.setErrorMsg(errorMsg);
		return f;
	}

	private static CThostFtdcDepthMarketDataField tick(Quote q) {
		CThostFtdcDepthMarketDataField f = new CThostFtdcDepthMarketDataField();
		f.setInstrumentID(q.id());
		f.setLastPrice(q.last());
		f.setUpperLimitPrice(q.upper());
		f.setLowerLimitPrice(q.lower());
		f.setBidPrice1(q.bid());
		f.setBidVolume1(q.bidVolume());
		f.setAskPrice1(q.ask());
		f.setAskVolume1(q.askVolume());
		f.setVolume(q.volume());
		return f;
	}

	public int ReqUserLogin(final CThostFtdcReqUserLoginField f, final int id) {
		return post(() -> {
			// Left empty; the native reply gives trading day and session ids.
			CThostFtdcRspUserLoginField rsp = new CThostFtdcRspUserLoginField();
			try {
				front.checkLogin(f.getBrokerID(), f.getUserID(), f.getPassword());
				loggedIn = true;
				spi.OnRspUserLogin(rsp, info(0, ""), id, true);
			} catch (SimFront.Reject e) {
				spi.OnRspUserLogin(rsp, info(e.code, e.getMessage()), id, true);
			}
		});
	}

	public int SubscribeMarketData(String[] ids, int count) {
		return answer(ids, count, true);
	}

	public int UnSubscribeMarketData(String[] ids, int count) {
		return answer(ids, count, false);
	}

	/** One reply per id (request id 0, as the native API gives), the last one flagged; unknown ids get an error. */
	private int answer(String[] ids, int count, final boolean subscribe) {
		final String[] list = new String[Math.max(0, Math.min(count, ids == null ? 0 : ids.length))];
		for (int i = 0; i < list.length; i++) {
			list[i] = ids[i] == null ? "" : ids[i].trim();
		}
		return post(() -> {
			for (int i = 0; i < list.length; i++) {
				// No instrument id is set; the native reply echoes it.
				CThostFtdcSpecificInstrumentField f = new CThostFtdcSpecificInstrumentField();
				CThostFtdcRspInfoField rsp = !loggedIn ? info(1, "未登录")
						: !front.lists(list[i]) ? info(2, "合约不存在") : info(0, "");
				if (rsp.getErrorID() == 0 && subscribe) {
					subscribed.add(list[i]);
				} else if (!subscribe) {
					subscribed.remove(list[i]);
				}
				if (subscribe) {
					spi.OnRspSubMarketData(f, rsp, 0, i == list.length - 1);
				} else {
					spi.OnRspUnSubMarketData(f, rsp, 0, i == list.length - 1);
				}
			}
		});
	}
}
