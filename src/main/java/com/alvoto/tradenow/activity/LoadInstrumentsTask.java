/*
 * Background loader for the details screen. It reads the instrument's history from a cached text
 * file on external storage, or fetches it from the server when no file exists. It then reads the
 * time slots from a cached JSON file or fetches them, writing a fetched copy to disk. It ends by
 * posting one code to the activity's handler: 18 on a load failure, 20 when the server has no
 * rows, and 16 after a half-second pause on success.
 */
package com.alvoto.tradenow.activity;

import android.os.Environment;
import android.os.Message;

import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.ResponseParser;

import java.io.File;

final class LoadInstrumentsTask implements Runnable {

	final MarketDetailsActivity activity;

	LoadInstrumentsTask(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Clears the lists before they are replaced, so the handler never sees stale rows.
		// A failed earlier fetch leaves them null.
		if (activity.rawData != null) {
			activity.rawData.clear();
		}
		if (activity.timeList != null) {
			activity.timeList.clear();
		}
		// One message object is reused for every outcome; only its what field is set before
		// sending.
		Message message = activity.handler.obtainMessage();
		String absolutePath = Environment.getExternalStorageDirectory().toString()
				+ "/sfit_tradenow_simnowce/";
		File directory = new File(absolutePath);
		// Creates the folder on first use so the cache files below have somewhere to live.
		if (!directory.exists()) {
			directory.mkdir();
		}

		File file = new File(absolutePath + activity.instrumentId
				+ ".txt");
		if (!file.exists()) {
			activity.rawData = ResponseParser.parseInstrumentInfos(TradeApi
					.fetchInstrumentInfo(activity.instrumentId));
			// A null result means the fetch or parse failed and maps to 18; an empty list means
			// the server has no rows and maps to 20.
			if (activity.rawData == null) {
				message.what = 18;
				if (activity.handler != null) {
					activity.handler.sendMessage(message);
				}
				return;
			} else if (activity.rawData.size() == 0) {
				message.what = 20;
				if (activity.handler != null) {
					activity.handler.sendMessage(message);
				}
				return;
			}
		} else {
			activity.rawData = FileStore
					.readInstruments(absolutePath + activity.instrumentId
							+ ".txt");
			if (activity.rawData == null || activity.rawData.size() == 0) {
				message.what = 18;
				if (activity.handler != null) {
					activity.handler.sendMessage(message);
				}
				// An unreadable or empty cache file is deleted, so the next load goes back to the
				// server.
				new File(absolutePath + activity.instrumentId
						+ ".txt").delete();
				return;
			} else {
				// Only the cache path sets lastTimestamp here, to the category of the last cached
				// row, so the save tasks later write only rows newer than that.
				activity.lastTimestamp = Long.valueOf(activity.rawData
						.get(activity.rawData.size() - 1).getCategory());
			}
		}

		if (!new File(absolutePath + activity.instrumentId
				+ "_tp.json").exists()) {
			// The raw string list is turned into slots by DisplayUtils.getTimeSlots. A null or
			// empty result counts as a load failure, and nothing is cached for it.
			activity.timeList = DisplayUtils
					.getTimeSlots(ResponseParser
							.parseStringList(TradeApi
									.fetchAccountInfo(activity.instrumentId)));

			if (activity.timeList == null || activity.timeList.size() == 0) {
				message.what = 18;
				if (activity.handler != null) {
					activity.handler.sendMessage(message);
				}
				return;
			}
			FileStore.writeTpList(absolutePath + activity.instrumentId
					+ "_tp.json", activity.timeList);
		} else {
			// A cached slot file is used without the empty check that is applied to the server
			// copy.
			activity.timeList = FileStore
					.readTpList(absolutePath + activity.instrumentId
							+ "_tp.json");
		}

		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		message.what = 16;

		if (activity.handler != null) {
			activity.handler.sendMessage(message);
		}
	}
}
