/*
 * Click handler that calls exitPage on the market details activity each time it is tapped.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

/**
 * Same action as BackButtonListener: exitPage.
 */
final class TitleBackListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	TitleBackListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitPage();
	}
}
