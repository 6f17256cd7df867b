/*
 * Supplies the product cells of the instrument picker grid from a fixed list of product names,
 * using the shared cell from InstrumentListAdapter.newCell. One selected index, changed through
 * setSelectedPosition, decides which cell gets the selected background. The grid has to be redrawn
 * for a new selection to show.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

import java.util.List;

/**
 * 合约选择框的品种格子：一个品种一格，选中的一格高亮。
 */
public final class InstrumentGridAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<String> products;
	/**
	 * The index starts at 0, so the first product is highlighted before any choice is made. An
	 * index outside the list highlights no cell.
	 */
	private int selectedPosition = 0;

	public InstrumentGridAdapter(Activity activity, List<String> products) {
		super();
		this.activity = activity;
		this.products = products;
	}

	public final String getItemKey(int position) {
		return products.get(position);
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = InstrumentListAdapter.newCell(activity, parent);
		}
		TextView cell = (TextView) convertView;
		cell.setText(products.get(position));
		cell.setBackgroundResource(position == selectedPosition ? R.color.billselected
				: R.color.billunselected);
		return convertView;
	}
}
