package com.alvoto.tradenow.ui;

import android.widget.ExpandableListView;

/**
 * Clears the selection only when the collapsed group is the selected one; -1 means none.
 */
final class CollapseGroupListener implements ExpandableListView.OnGroupCollapseListener {

	final ProductListFragment fragment;

	CollapseGroupListener(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public final void onGroupCollapse(int i) {
		if (fragment.selectedIndex == i)
			fragment.selectedIndex = -1;
	}
}
