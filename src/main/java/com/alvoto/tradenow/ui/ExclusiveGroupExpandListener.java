package com.alvoto.tradenow.ui;

import android.widget.ExpandableListView;

/**
 * 排它监听
 */
final class ExclusiveGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {
	/** 当前实例 */
	final PositionFragment act;

	ExclusiveGroupExpandListener(PositionFragment activity) {
		act = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// 同时只能展开一个组
		for (int i = 0; i < act.positionList.getCount(); ++i) {
			// This tests whether groupPosition is expanded, not i, so every other group gets
			// collapseGroup called on it.
			if (groupPosition != i)
				if (act.positionList.isGroupExpanded(groupPosition))
					act.positionList.collapseGroup(i);
		}
	}
}
