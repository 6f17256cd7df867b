/*
 * When a group expands, field 3 of its pipe-separated text becomes investorId, and the group
 * becomes selectedIndex. pendingReset is also set, which RefreshTimerTask uses to reload account
 * info.
 */
package com.alvoto.tradenow.ui;

import android.widget.ExpandableListView;

final class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {

	final ProductListFragment fragment;

	ExpandGroupListener(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public final void onGroupExpand(int groupPosition) {
		String parts[] = fragment.adapter.getGroup(groupPosition).toString().split("\\|");
		fragment.investorId = parts[3];
		fragment.selectedIndex = groupPosition;
		fragment.pendingReset = true;
		for (int j = 0; j < fragment.adapter.getGroupCount(); j++)
			if (groupPosition != j && fragment.groupList.isGroupExpanded(groupPosition))
				fragment.groupList.collapseGroup(j);
	}
}
