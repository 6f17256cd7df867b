/*
 * Background task started by KLineChartFragment.onDestroy: it writes the given bars to the
 * fragment's cache table, then posts message 17 so the fragment's references are released.
 */
package com.alvoto.tradenow.ui;

import android.os.Message;

import com.alvoto.tradenow.database.KLineDao;

import java.util.ArrayList;

final class ChartCacheSaver implements Runnable {

	final KLineChartFragment fragment;
	final ArrayList bars;

	ChartCacheSaver(KLineChartFragment fragment, ArrayList bars) {
		this.fragment = fragment;
		this.bars = bars;
	}

	public final void run() {
		KLineDao.saveBars(fragment.dbHelper, bars, fragment.title, fragment.tableName, fragment.period);
		// The message is sent only after saveBars returns, because message 17 nulls dbHelper.
		Message message = fragment.handler.obtainMessage();
		message.what = 17;
		fragment.handler.sendMessage(message);
	}
}
