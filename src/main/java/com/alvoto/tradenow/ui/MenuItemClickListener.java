/*
 * Handles taps on menu cells by the item's title: four fixed titles switch the main activity's tab
 * host to tabs 2 to 5, and any other title shows the construction notice as a toast.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment homeFragment;

	MenuItemClickListener(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Goes through the shared adapter, so the position is resolved against the current
		// menuPage.
		String label = ((HomeMenuItem) homeFragment.menuAdapter
				.getItem(position)).title;

		if (label.equals("自选")) {
			homeFragment.mainActivity.tabHost.setCurrentTab(2);
		} else if (label.equals("行情")) {
			homeFragment.mainActivity.tabHost.setCurrentTab(3);
		} else if (label.equals("交易")) {
			homeFragment.mainActivity.tabHost.setCurrentTab(4);
		} else if (label.equals("设置")) {
			homeFragment.mainActivity.tabHost.setCurrentTab(5);
		} else {
			/* 敬请期待 */
			CustomToast.makeText(homeFragment.mainActivity,
					homeFragment.getString(R.string.construction)).show();
		}
	}
}
