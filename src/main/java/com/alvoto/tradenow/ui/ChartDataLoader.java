/*
 * Loads the bars for the fragment's period on a worker thread and hands them to the UI thread with
 * one handler message. For 5min, hour, day, week and month it reads the local cache table first.
 * When that table is empty it fetches from TradeApi, using a different call per period, parses the
 * reply and writes it back to the cache. Any other period is fetched and parsed with no cache. It
 * sets klineData, tableName and lastTime on the fragment, which ChartMessageHandler and onDestroy
 * read later.
 */
package com.alvoto.tradenow.ui;

import android.os.Message;

import com.alvoto.tradenow.database.KLineDao;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.ResponseParser;

final class ChartDataLoader implements Runnable {

	final KLineChartFragment fragment;

	ChartDataLoader(KLineChartFragment klinechartfragment) {
		fragment = klinechartfragment;
	}

	/**
	 * Every path sends exactly one message, and its what stays 0, so ChartMessageHandler takes its
	 * default branch; a null or empty klineData is reported there.
	 */
	public final void run() {
		// Set before any query, since every cache branch reads dbHelper, and ChartCacheSaver later
		// reuses the same field.
		fragment.dbHelper = InstrumentDbHelper.getInstance(fragment.activity);
		Message message = fragment.handler.obtainMessage();
		if ("5min".equals(fragment.period)) {
			// 5min and hour use the same table name, productId plus _f, and differ only in the
			// period argument passed to KLineDao.
			fragment.tableName = fragment.productId + "_f";
			fragment.klineData = KLineDao.queryBars(fragment.dbHelper, fragment.title, fragment.tableName, fragment.period);
			// On an empty cache the bars come from the server instead, fetched with
			// AppState.fiveMinuteHistoryMillis.
			if (fragment.klineData.size() == 0) {
				String response = TradeApi.fetchRecords(fragment.title, AppState.fiveMinuteHistoryMillis);
				fragment.klineData = ResponseParser.parseMarketQuotes(response);
				// On a null or empty parse result the message goes out at once and the method
				// returns, leaving lastTime and the cache untouched.
				if (fragment.klineData == null || fragment.klineData.size() == 0) {
					fragment.handler.sendMessage(message);
					return;
				}
				// Writes the fetched bars back so the next load of this period reads them from the
				// cache.
				KLineDao.saveBars(fragment.dbHelper, fragment.klineData, fragment.title, fragment.tableName, fragment.period);
			}
			// Marks the newest bar; onDestroy re-saves only bars from this point on. An empty
			// reply has returned above, and the handler reports it.
			fragment.lastTime = fragment.klineData.get(fragment.klineData.size() - 1).getTextB();
		} else if ("hour".equals(fragment.period)) {
			fragment.tableName = fragment.productId + "_f";
			fragment.klineData = KLineDao.queryBars(fragment.dbHelper, fragment.title, fragment.tableName, fragment.period);
			if (fragment.klineData.size() == 0) {
				String response = TradeApi.fetchTrades(fragment.title, AppState.hourHistoryMillis);
				fragment.klineData = ResponseParser.parseMarketQuotes(response);
				if (fragment.klineData == null || fragment.klineData.size() == 0) {
					fragment.handler.sendMessage(message);
					return;
				}
				KLineDao.saveBars(fragment.dbHelper, fragment.klineData, fragment.title, fragment.tableName, fragment.period);
			}
			fragment.lastTime = fragment.klineData.get(fragment.klineData.size() - 1).getTextB();
		} else if ("day".equals(fragment.period)) {
			// day, week and month each use one fixed table name for every product, with the title
			// passed alongside it to queryBars.
			fragment.tableName = "k_day";
			fragment.klineData = KLineDao.queryBars(fragment.dbHelper, fragment.title, fragment.tableName, fragment.period);
			if (fragment.klineData.size() == 0) {
				String response = TradeApi.fetchDetail(fragment.title);
				fragment.klineData = ResponseParser.parseMarketQuotes(response);
				if (fragment.klineData == null || fragment.klineData.size() == 0) {
					fragment.handler.sendMessage(message);
					return;
				}
				KLineDao.saveBars(fragment.dbHelper, fragment.klineData, fragment.title, fragment.tableName, fragment.period);
			}
			fragment.lastTime = fragment.klineData.get(fragment.klineData.size() - 1).getTextB();
		} else if ("week".equals(fragment.period)) {
			fragment.tableName = "k_week";
			fragment.klineData = KLineDao.queryBars(fragment.dbHelper, fragment.title, fragment.tableName, fragment.period);
			if (fragment.klineData.size() == 0) {
				String response = TradeApi.fetchSummary(fragment.title);
				fragment.klineData = ResponseParser.parseMarketQuotes(response);
				if (fragment.klineData == null || fragment.klineData.size() == 0) {
					fragment.handler.sendMessage(message);
					return;
				}
				KLineDao.saveBars(fragment.dbHelper, fragment.klineData, fragment.title, fragment.tableName, fragment.period);
			}
			fragment.lastTime = fragment.klineData.get(fragment.klineData.size() - 1).getTextB();
		} else if ("month".equals(fragment.period)) {
			fragment.tableName = "k_month";
			// The literal month equals period on this branch, so this query matches the other
			// branches.
			fragment.klineData = KLineDao.queryBars(fragment.dbHelper, fragment.title, fragment.tableName, "month");
			if (fragment.klineData.size() == 0) {
				String response = TradeApi.fetchMinute(fragment.title);
				fragment.klineData = ResponseParser.parseMarketQuotes(response);
				if (fragment.klineData == null || fragment.klineData.size() == 0) {
					fragment.handler.sendMessage(message);
					return;
				}
				KLineDao.saveBars(fragment.dbHelper, fragment.klineData, fragment.title, fragment.tableName, fragment.period);
			}
			fragment.lastTime = fragment.klineData.get(fragment.klineData.size() - 1).getTextB();
		} else {
			// Any other period skips the cache: tableName and lastTime keep their earlier values,
			// and a null parse result reaches the handler as it is.
			String response = TradeApi.fetchByCode(fragment.title);
			fragment.klineData = ResponseParser.parseMarketQuotes(response);
		}
		fragment.handler.sendMessage(message);
	}
}
