/*
 * Builds the fills table. refresh copies every trade from TradeFragment.tradesById, sorts the
 * copies through TradeRecord's ordering, and keeps the unwrapped trades in a private list that
 * getView reads by position. Rows, cells and price decimals come from PendingOrderAdapter's static
 * helpers, so its column ids, width rule and decimals rule apply here too.
 */
package com.alvoto.tradenow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.TradeRecord;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.TradeLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 成交列表：TradeFragment.tradesById 中的成交回报，最新的在前。
 * 五列与表头一致：合约、开平、成交价、成交量、成交时间。
 */
public final class TradeAdapter extends BaseAdapter {
	private final Context context;
	private final List<CThostFtdcTradeField> trades = new ArrayList<CThostFtdcTradeField>();

	public TradeAdapter(Context context) {
		super();
		this.context = context;
		// The list is loaded at construction, and later trades appear only after another refresh.
		refresh();
	}

	public final void refresh() {
		List<TradeRecord> sorted = new ArrayList<TradeRecord>();
		// The map's values are copied and the copy is sorted, so tradesById itself is never
		// reordered.
		for (CThostFtdcTradeField trade : new ArrayList<CThostFtdcTradeField>(
				TradeFragment.tradesById.values())) {
			sorted.add(new TradeRecord(trade));
		}
		// The row order is whatever TradeRecord.compareTo defines.
		Collections.sort(sorted);
		trades.clear();
		for (TradeRecord item : sorted) {
			trades.add(item.getTrade());
		}
	}

	@Override
	public int getCount() {
		return trades.size();
	}

	@Override
	public Object getItem(int position) {
		return trades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Each of the five columns is a fifth of the screen wide, the same widths the
			// pending-order table uses.
			convertView = PendingOrderAdapter.inflateRow(context, R.layout.trade_item, parent, 5);
		}
		CThostFtdcTradeField trade = trades.get(position);
		int color = trade.getDirection() == thosttradeapiConstants.THOST_FTDC_D_Buy ? ThemeColors.downColor : ThemeColors.upColor;
		PendingOrderAdapter.setCell(convertView, 0, trade.getInstrumentID(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 1, TradeLabels.getSideLabel(trade.getDirection())
				+ TradeLabels.getOffsetLabel(trade.getOffsetFlag()), color);
		PendingOrderAdapter.setCell(convertView, 2, PriceFormatter.format(trade.getPrice(),
				PendingOrderAdapter.priceDecimals(trade.getInstrumentID())), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 3, "" + trade.getVolume(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 4, trade.getTradeTime(), Color.WHITE);
		return convertView;
	}
}
