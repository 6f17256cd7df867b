/*
 * Collapses the other groups of the position list when one group expands.
 */
package com.alvoto.tradenow.ui;

import android.widget.ExpandableListView;

/**
 * 排它监听
 */
final class ExclusiveGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {
	/** 当前实例 */
	final PositionFragment fragment;

	ExclusiveGroupExpandListener(PositionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// 同时只能展开一个组
		for (int i = 0; i < fragment.positionList.getCount(); ++i) {
			// An index is collapsed only when it differs from the expanding group and that group
			// reports itself as expanded.
			if (groupPosition != i)
				if (fragment.positionList.isGroupExpanded(groupPosition))
					fragment.positionList.collapseGroup(i);
		}
	}
}
