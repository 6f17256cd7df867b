/*
 * Callback for the sliding fast trade panel on the details screen. On the first open it builds the
 * order panel with the contract number and the limit-up, limit-down and current prices. On later
 * opens it refreshes the price from the portrait chart's quote. Each open then queries the maximum
 * volume, swaps the handle icon and hides the quick bill button. Closing the panel restores both.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.OrderPanel;
import com.alvoto.tradenow.component.PanelCallback;
import com.alvoto.tradenow.util.AppState;

final class MarketPanelToggleCallback implements PanelCallback {
	final MarketDetailsActivity activity;

	MarketPanelToggleCallback(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		String contractNo = "";
		if (activity.exchangeId.equals("czce")
				|| activity.exchangeId.equals("cffex")) {
			contractNo = activity.instrumentId.toUpperCase();
		} else {
			contractNo = activity.instrumentId.toLowerCase();
		}

		if (activity.orderPanel == null) {
			activity.orderPanel = new OrderPanel(activity,
					activity.fastTradePanel
					.getContent(), contractNo,
					activity.limitUp, activity.limitDown,
					activity.curPrice);
			activity.orderPanel.setupViews();
		} else {
			if (activity.portraitChart.getQuote() != null) {
				// The price is parsed from getValue1 of the chart's quote; with no quote the
				// previous curPrice is kept.
				activity.curPrice = Float
						.valueOf((activity.portraitChart.getQuote().getValue1()));
			}
			activity.orderPanel
			.setPrice(activity.curPrice);
		}

		activity.orderPanel.queryMaxVolume();

		activity.handleText.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.close_panel));
		activity.quickBillButton.setVisibility(View.GONE);
	}

	@Override
	public final void onStop() {
		activity.handleText
		.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.back));
		// On tab 1 the quick bill button stays hidden; on other tabs it appears only when
		// drawLineOrders is on.
		if (activity.selectedTabIndex != 1) {
			activity.quickBillButton
			.setVisibility(AppState.drawLineOrders ? View.VISIBLE
					: View.GONE);
		}
	}
}
