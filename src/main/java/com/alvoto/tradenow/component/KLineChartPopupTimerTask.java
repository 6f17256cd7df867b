/*
 * Timer task that sends message 1 to the chart's handler, so the work runs on the handler's thread
 * instead of the timer thread. It sends nothing while handler is null.
 */
package com.alvoto.tradenow.component;

import android.os.Message;

import java.util.TimerTask;

final class KLineChartPopupTimerTask extends TimerTask {
	final KLineChartView chartView;

	KLineChartPopupTimerTask(KLineChartView chartView) {
		this.chartView = chartView;
	}

	@Override
	public final void run() {
		if (chartView.handler != null) {
			Message message = chartView.handler.obtainMessage();
			message.what = 1;
			chartView.handler.sendMessage(message);
		}
	}
}
