/*
 * Switches the news ViewPager to the fixed tab index given at construction when its header is
 * tapped; CursorPageListener then moves the cursor.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

/**
 * 类描述：选择TabClick响应
 * 
 */
public final class TabClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;
	private int tabIndex = 0;
	
	public TabClickListener(HomeFragment fragment, int index) {
		super();
		this.homeFragment = fragment;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		homeFragment.viewPager.setCurrentItem(tabIndex);
	}

}
