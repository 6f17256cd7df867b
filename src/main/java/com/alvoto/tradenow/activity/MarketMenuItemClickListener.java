/*
 * Handles a pick in the exchange dialog on the main screen. Picking the exchange that is already
 * selected just closes the dialog. A new pick stores its index and points the current tab's market
 * fragment at that exchange. If no fragment exists yet, it builds one with default arguments and
 * places it in the first tab. It then renames the menu item after the exchange and closes the
 * dialog.
 */
package com.alvoto.tradenow.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.ui.ProductListFragment;

final class MarketMenuItemClickListener implements
		AdapterView.OnItemClickListener {

	final MainActivity activity;
	final MenuItem menuItem;

	MarketMenuItemClickListener(MainActivity activity, MenuItem menuItem) {
		this.activity = activity;
		this.menuItem = menuItem;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 如果和现在的一样
		if (activity.selectedExchangeIndex == position) {
			activity.exchangeDialog.dismiss();
		} else {
			activity.selectedExchangeIndex = position;

			FragmentManager fm = activity.getSupportFragmentManager();
			// The fragment is found by the current tab's tag; an existing one is cast to
			// ProductListFragment and only told the new exchange code.
			Fragment fragment = fm.findFragmentByTag(activity.tabHost
					.getCurrentTabTag());

			if (fragment != null) {
				((ProductListFragment) fragment)
						.setExchange(activity.exchangeList.get(
								activity.selectedExchangeIndex).getCode());
			} else {
				fragment = new ProductListFragment(
						activity.exchangeList.get(
								activity.selectedExchangeIndex).getCode());

				Bundle arguments = new Bundle();
				arguments.putString("title",
						activity.getString(R.string.tabmarket));
				arguments.putString("orientation", "v");
				arguments.putString("type", "day");

				// Each exchange code gets a default product: shfe gives ag, dce gives pp, czce
				// gives tc, and any other code gives tf.
				if (activity.exchangeList.get(
						activity.selectedExchangeIndex).getCode()
						.equals("shfe")) {
					arguments.putString("product", "ag");
				} else if (activity.exchangeList.get(
						activity.selectedExchangeIndex).getCode()
						.equals("dce")) {
					arguments.putString("product", "pp");
				} else if (activity.exchangeList.get(
						activity.selectedExchangeIndex).getCode()
						.equals("czce")) {
					arguments.putString("product", "tc");
				} else {
					arguments.putString("product", "tf");
				}

				fragment.setArguments(arguments);

				activity.setTitle(activity
						.getString(R.string.market_title));

				FragmentTransaction fragmentTransaction = fm
						.beginTransaction();
				// The new fragment replaces whatever is in the tab1 container and is tagged
				// market.
				fragmentTransaction.replace(R.id.tab1, fragment, "market");
				fragmentTransaction.commit();
			}

			// This runs on both paths, so the menu title names the picked exchange either way.
			menuItem.setTitle(activity.exchangeList.get(
					activity.selectedExchangeIndex).getName());

			activity.exchangeDialog.dismiss();
		}
	}
}
