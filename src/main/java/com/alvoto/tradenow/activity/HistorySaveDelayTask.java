/*
 * Writes the history rows newer than lastTimestamp for the current instrument to its text file on
 * external storage. Unlike HistorySaveTask, it neither moves lastTimestamp forward nor notifies
 * the handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Environment;

import com.alvoto.tradenow.database.FileStore;

final class HistorySaveDelayTask implements Runnable {

	final MarketDetailsActivity activity;

	HistorySaveDelayTask(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Pauses for one millisecond before it reads the shared lists.
			Thread.sleep(1L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (activity.rawData != null && activity.rawData.size() > 1) {
			activity.instrumentList.clear();
			// The walk starts at the second-to-last row, so the final row is left out, and stops
			// at the first row that is not newer. For example, with categories 10, 20, 30 and
			// lastTimestamp 5, only 10 and 20 are written.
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
				FileStore
				.writeInstruments(Environment.getExternalStorageDirectory().toString()
						+ "/sfit_tradenow_simnowce/"
						+ activity.instrumentId
						+ ".txt",
						activity.instrumentList);
			}
		}
	}
}
