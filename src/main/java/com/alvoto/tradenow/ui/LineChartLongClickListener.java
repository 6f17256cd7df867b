/*
 * On a long press, turns on the chart's SHIZI display and shows its info, but only when it is off;
 * returning false leaves the long click unconsumed.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

import com.alvoto.tradenow.component.LineChartView;

final class LineChartLongClickListener implements View.OnLongClickListener {

	final MarketChartFragment owner;
	
	LineChartLongClickListener ( MarketChartFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(!((LineChartView)v).isShowSHIZI()) {
			((LineChartView)v).setShowSHIZI(true);
			((LineChartView)v).showInfo();
		}
		return false;
	}

}
