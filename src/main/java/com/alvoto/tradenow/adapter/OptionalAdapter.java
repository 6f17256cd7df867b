/*
 * Backs the edit-favourites list with rows built from a SortableItem list, showing code, product
 * and exchange. The list is held by reference and never copied. Any change the owner makes to that
 * same list, such as a reorder or a removal, therefore shows on the next redraw.
 */
package com.alvoto.tradenow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.SortableItem;

import java.util.List;

/**
 * 编辑自选列表：每行一个自选合约（sortKey = 合约，remark = 品种，title = 交易所），左侧拖动把手 drag_handle，
 * 右侧删除按钮 click_remove，二者由 DragSortController 处理。
 */
public final class OptionalAdapter extends BaseAdapter {
	private final Context context;
	private final List<SortableItem> items;

	public OptionalAdapter(Context context, List<SortableItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * This is a typed accessor for the same element getItem returns, which saves callers a cast.
	 */
	public final SortableItem getItemAt(int position) {
		return items.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.optional_edit_item,
					parent, false);
		}
		SortableItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.edit_code)).setText(item.getSortKey());
		((TextView) convertView.findViewById(R.id.edit_name)).setText(item.getRemark());
		((TextView) convertView.findViewById(R.id.edit_exchange)).setText(item.getTitle());
		return convertView;
	}
}
