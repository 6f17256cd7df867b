/*
 * Lists instrument search results from a list of SortableItem, showing three of its fields per
 * row. Each row's add button gets a SearchFavoriteListener bound to that row's item. setData swaps
 * the list. The Activity is package-visible so the listener can use it as context for the insert
 * and the toast.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.SortableItem;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.List;

/**
 * 合约搜索结果：代码（sortKey）、名称（symbol）、交易所（title），右侧按钮把该合约加入自选，
 * 与行情详情页的 FavoriteClickListener 写法相同。
 */
public final class InstrumentAdapter extends BaseAdapter {
	final Activity activity;
	/**
	 * This field is not final because setData replaces it. The ListView still has to be notified
	 * of the change before it redraws.
	 */
	private List<SortableItem> items;

	public InstrumentAdapter(Activity activity, List<SortableItem> items, InstrumentDbHelper dbHelper) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public final void setData(List<SortableItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.instrument_search_item,
					parent, false);
		}
		SortableItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.search_code)).setText(item.getSortKey());
		((TextView) convertView.findViewById(R.id.search_name)).setText(item.getSymbol());
		((TextView) convertView.findViewById(R.id.search_exchange)).setText(item.getTitle());
		// A new listener is attached on every bind because a recycled row may now show a different
		// item. Keeping the old listener would add the previous item.
		convertView.findViewById(R.id.search_add).setOnClickListener(new SearchFavoriteListener(this, item));
		return convertView;
	}
}
