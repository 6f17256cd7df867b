/*
 * Clears the fragment's selection when the selected group collapses, and -1 means no group is
 * selected. Collapsing any other group leaves selectedIndex as it is.
 */
package com.alvoto.tradenow.ui;

import android.widget.ExpandableListView;

final class CollapseGroupListener implements ExpandableListView.OnGroupCollapseListener {

	final ProductListFragment fragment;

	CollapseGroupListener(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public final void onGroupCollapse(int groupPosition) {
		if (fragment.selectedIndex == groupPosition)
			fragment.selectedIndex = -1;
	}
}
