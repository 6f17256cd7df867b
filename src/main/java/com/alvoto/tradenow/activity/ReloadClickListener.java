package com.alvoto.tradenow.activity;

import android.view.View;

/**
 * Leaves the page through exitPage.
 */
final class ReloadClickListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	ReloadClickListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitPage();
	}
}
