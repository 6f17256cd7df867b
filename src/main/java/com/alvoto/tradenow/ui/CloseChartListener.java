/*
 * Finishes the hosting activity when the chart's back button is tapped, closing the chart screen.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

final class CloseChartListener implements View.OnClickListener {

	final MarketChartFragment owner;
	
	CloseChartListener ( MarketChartFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}

}
