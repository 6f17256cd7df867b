/*
 * Feeds one menu page of at most eight items to a grid, taking the page number from the fragment's
 * menuPage.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

final class MenuAdapter extends BaseAdapter {
	final HomeFragment homeFragment;

	MenuAdapter(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	private HomeMenuItem getMenuItem(int position) {
		// The absolute index is page times 8 plus position, e.g. page 1, position 3 reads item 11.
		return homeFragment.menuItems.get(homeFragment.menuPage * 8 + position);
	}

	/* 最后一页，如果不够则显示真实的数量 */
	@Override
	public int getCount() {
		int count = 8;
		// Only the last page can be short: 19 items give 3 pages and a last page of 19 % 8 = 3;
		// when the size divides by 8, every page shows 8.
		if (homeFragment.menuPage == homeFragment.pageCount - 1
				&& homeFragment.menuItems.size() % 8 != 0) {
			count = homeFragment.menuItems.size() % 8;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid offers one, and inflates labelicon only when there
		// is none.
		if (convertView == null) {
			// 菜单项的View
			convertView = homeFragment.inflater.inflate(R.layout.labelicon,
					null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.imageview);
		icon.setImageDrawable(getMenuItem(position).icon);
		TextView text = (TextView) convertView.findViewById(R.id.tv);
		text.setText(getMenuItem(position).title);
		return convertView;
	}
}
