/*
 * Opens MarketDetailsActivity for the instrument of the tapped child's group, passing the
 * fragment's current product and exchange, with a slide transition.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MarketDetailsActivity;

final class ChildClickOpener implements ExpandableListView.OnChildClickListener {

	final ProductListFragment fragment;

	ChildClickOpener(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public final boolean onChildClick(ExpandableListView parent,
			View view, int groupPosition, int childPosition, long id) {
		// Group text is pipe-separated with the instrument first. The child position is not read,
		// so every child of a group opens the same instrument.
		String parts[] = fragment.adapter.getGroup(groupPosition).toString().split("\\|");
		Intent intent = new Intent();
		intent.setClass(fragment.activity, MarketDetailsActivity.class);
		intent.putExtra("instrument", parts[0]);
		intent.putExtra("tradingDay", "20131009");
		intent.putExtra("product", fragment.currentProduct);
		intent.putExtra("exchangeId", fragment.exchange);
		fragment.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
		// Returns true so the list treats the click as handled.
		return true;
	}
}
