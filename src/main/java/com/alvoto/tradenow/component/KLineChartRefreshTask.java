/*
 * Background refresh loop for the chart. Each pass updates one data item, calls postInvalidate,
 * which may be called off the UI thread, and sleeps refreshInterval. The body runs at least once
 * and continues while isStop is false and both AppState flags hold. On exit it sets isStop.
 */
package com.alvoto.tradenow.component;

import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

final class KLineChartRefreshTask implements Runnable {
	final KLineChartView chartView;

	KLineChartRefreshTask(KLineChartView chartView) {
		this.chartView = chartView;
	}

	@Override
	public final void run() {
		do {
			chartView.updateOneDataItme();

			chartView.postInvalidate();

			try {
				Thread.sleep(ThemeColors.refreshInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (!chartView.isStop && AppState.networkConnected && AppState.serverReachable);

		chartView.isStop = true;
	}
}
