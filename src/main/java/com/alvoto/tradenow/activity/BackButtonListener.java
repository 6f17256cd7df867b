/*
 * Click handler that leaves the market details screen by calling the activity's exitPage on each
 * click.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	BackButtonListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitPage();
	}
}
