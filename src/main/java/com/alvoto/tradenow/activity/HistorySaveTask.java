/*
 * Appends the history rows newer than lastTimestamp to the instrument's file on external storage
 * and moves lastTimestamp to the newest saved row. It then posts 19, which makes the handler
 * dismiss the progress dialog.
 */
package com.alvoto.tradenow.activity;

import android.os.Environment;
import android.os.Message;

import com.alvoto.tradenow.database.FileStore;

final class HistorySaveTask implements Runnable {

	final MarketDetailsActivity activity;

	HistorySaveTask(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.rawData != null && activity.rawData.size() > 1) {
			activity.instrumentList.clear();
			// Each newer row is inserted at position 0, so the list keeps its oldest-first order.
			// For example, categories 100, 200, 300, 400 with lastTimestamp 150 give [200, 300]:
			// the walk starts at 300 and breaks at 100.
			int index = activity.rawData.size() - 2;
			for (; index >= 0; index--) {
				if (Long.valueOf(activity.rawData.get(index)
						.getCategory()) > activity.lastTimestamp) {
					activity.instrumentList.add(0,
							activity.rawData.get(index));
				} else {
					break;
				}
			}

			if (activity.instrumentList.size() > 0) {
				String absolutePath = Environment.getExternalStorageDirectory().toString()
						+ "/sfit_tradenow_simnowce/";

				FileStore
				.writeInstruments(absolutePath + activity.instrumentId
						+ ".txt",
						activity.instrumentList);

				// In the example above lastTimestamp becomes 300, so the next run writes only rows
				// after it.
				activity.lastTimestamp = Long
						.valueOf(
								activity.instrumentList
								.get(activity.instrumentList
										.size() - 1)
								.getCategory());
			}

			// 19 is posted even when nothing new was written, as long as the list held at least
			// two rows.
			if (activity.handler != null) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 19;
				activity.handler.sendMessage(msg);
			}
		}
	}
}
