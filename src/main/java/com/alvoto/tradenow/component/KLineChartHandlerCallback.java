/*
 * Handler callback for KLineChartView. Message 1 clears showSHIZI, redraws the chart and dismisses
 * its popup. Returning false leaves every message marked unhandled.
 */
package com.alvoto.tradenow.component;

import android.os.Handler;
import android.os.Message;

final class KLineChartHandlerCallback implements Handler.Callback {
	final KLineChartView chartView;

	KLineChartHandlerCallback(KLineChartView chartView) {
		this.chartView = chartView;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			chartView.showSHIZI = false;
			chartView.invalidate();
			chartView.dismissPopupWindow();
			break;
		}
		return false;
	}
}
