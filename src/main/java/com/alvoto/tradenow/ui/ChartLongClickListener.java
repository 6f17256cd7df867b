/*
 * Long-pressing the chart turns on its SHIZI display and shows bar info, but only when the
 * KLineChartView is not scaling and shows neither its bill line nor SHIZI.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

import com.alvoto.tradenow.component.KLineChartView;

final class ChartLongClickListener implements View.OnLongClickListener {

	final KLineChartFragment fragment;

	ChartLongClickListener(KLineChartFragment klinechartfragment) {
		fragment = klinechartfragment;
	}

	public final boolean onLongClick(View v) {
		if (!((KLineChartView) v).isScaling()
				&& !((KLineChartView) v).isShowBillLine()
				&& !((KLineChartView) v).isShowSHIZI()) {
			((KLineChartView) v).setShowSHIZI(true);
			((KLineChartView) v).showInfo();
		}
		return false;
	}
}
