/*
 * Waits half a second, then reports on the raw data list to the details screen's handler. It sends
 * 18 when the list is null or empty, which shows a load error, and 16 otherwise, which runs the
 * chart refresh.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

final class PortraitResumeLoadCheck implements Runnable {

	final MarketDetailsActivity activity;

	PortraitResumeLoadCheck(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		final int result = activity.rawData == null || activity.rawData.size() == 0 ? 18 : 16;
		// The handler is gone once the screen is destroyed.
		if (activity.handler != null) {
				Message message = activity.handler.obtainMessage(result);
		activity.handler.sendMessage(message);
		}
	}
}
