package com.alvoto.tradenow.activity;

import android.view.View;

/**
 * Same action as ReloadClickListener: exitPage.
 */
final class ReloadClickListenerAlt implements View.OnClickListener {

	final MarketDetailsActivity activity;

	ReloadClickListenerAlt(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitPage();
	}
}
