package com.alvoto.tradenow.component;

import android.app.Activity;

import com.alvoto.tradenow.bean.DetailRecord;
import com.alvoto.tradenow.util.InstrumentHelper;

/**
 * Portrait quote box of the quote page: the landscape QuotePanel's views and poll thread, plus the
 * full quote (limits and latest price) that the order panel and the chart tabs read.
 */
public final class PortraitChartView
{
	final QuotePanel panel;

	//最近一次获取的完整行情
	DetailRecord quote;

	public PortraitChartView(String code) {
		panel = new QuotePanel(code);
	}

	public final void bindView(Activity activity) {
		// The code is lower-cased before normalizeSymbol sees it.
		panel.bindView(activity, InstrumentHelper.normalizeSymbol(panel.code.toLowerCase()));
	}

	/**
	 * Shows the quote box before the first update and fetches the full quote once in the background.
	 */
	public final void initView() {
		panel.latestText.setText("--");
		loadFullQuote();
	}

	private void loadFullQuote() {
		new Thread(new FullQuoteLoadRunnable(this)).start();
	}

	/**
	 * 开启子线程循环获取行情摘要，并刷新完整行情
	 */
	public final void beginLoadData() {
		// Cleared before startUpdates, so a stop set earlier through setStopRequested(true) does
		// not end the new run.
		panel.stopRequested = false;
		panel.startUpdates();
		// Each call starts another full-quote thread. Repeated calls are not merged.
		loadFullQuote();
	}

	public final void setStopRequested(boolean flag) {
		panel.setStopRequested(flag);
	}

	public final boolean isStop() {
		return panel.stopRequested;
	}

	public final DetailRecord getQuote() {
		return quote;
	}
}
