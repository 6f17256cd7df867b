/*
 * Handles a search row's add button. It inserts that row's instrument into the favourites store
 * through InstrumentHelper and then shows a toast, using the adapter's Activity as the context for
 * both.
 */
package com.alvoto.tradenow.adapter;

import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.SortableItem;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.InstrumentHelper;

/**
 * 搜索结果行的"加自选"按钮：把合约加入自选表（品种、合约、状态 "1"、交易所，与 FavoriteClickListener 相同）并提示。
 */
final class SearchFavoriteListener implements View.OnClickListener {
	final InstrumentAdapter adapter;
	final SortableItem item;

	SearchFavoriteListener(InstrumentAdapter adapter, SortableItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		InstrumentHelper.insertInstrument(adapter.activity, item.getRemark(), item.getSortKey(), "1",
				item.getTitle().toLowerCase());
		CustomToast.makeText(adapter.activity, adapter.activity.getString(R.string.addinterest)).show();
	}
}
