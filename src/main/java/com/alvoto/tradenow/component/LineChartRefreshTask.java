/*
 * Background loop for the line chart. Each pass appends one data item, calls postInvalidate, which
 * may be called off the UI thread, and sleeps refreshInterval. It runs at least once, repeats
 * while isStop is false and both AppState flags hold, then sets isStop.
 */
package com.alvoto.tradenow.component;

import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 分时图主更新
 */
final class LineChartRefreshTask implements Runnable {
	final LineChartView chartView;

	LineChartRefreshTask(LineChartView chartView) {
		this.chartView = chartView;
	}

	/**
	 * 主更新
	 */
	@Override
	public final void run() {
		do {

			chartView.addNewOneDataItme();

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
