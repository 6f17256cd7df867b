/*
 * Opens the quote details screen for the tapped favourites row. The tapped view's position comes
 * from the adapter's ListView and is mapped to the quote's instrument code. That code, lowercased
 * and trimmed, is the key into AppState.instrumentInfoMap for the product and exchange extras.
 */
package com.alvoto.tradenow.adapter;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.bean.QuoteInfo;
import com.alvoto.tradenow.util.AppState;

/**
 * 点自选行情的一行：与行情页 ChildClickOpener 一样打开该合约的 MarketDetailsActivity。
 */
final class OptionalRowClickListener implements View.OnClickListener {
	final OptionalListAdapter adapter;

	OptionalRowClickListener(OptionalListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = adapter.listView.getPositionForView(v);
		// getPositionForView returns a negative value when the view is no longer in the list. Both
		// that case and a position past the current items end the click with no action.
		if (position < 0 || position >= adapter.items.size()) {
			return;
		}
		String instrumentId = adapter.items.get(position).getAttrA();
		QuoteInfo info = AppState.instrumentInfoMap.get(instrumentId.toLowerCase().trim());
		Intent intent = new Intent();
		intent.setClass(adapter.fragment.getActivity(), MarketDetailsActivity.class);
		intent.putExtra("instrument", instrumentId);
		intent.putExtra("product", info.getRemark());
		intent.putExtra("exchangeId", info.getExchange());
		adapter.fragment.startActivity(intent);
		adapter.fragment.getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
