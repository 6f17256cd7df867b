/*
 * Builds the order history table. refresh copies every order from TradeFragment.ordersById into
 * OrderByInsertTime wrappers, sorts them, and keeps the unwrapped orders in a private list that
 * getView reads by position. Because the list changes only in refresh, new orders appear only
 * after refresh plus a data-set change notification. Row inflation, cell filling and price
 * decimals come from PendingOrderAdapter's static helpers.
 */
package com.alvoto.tradenow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.OrderByInsertTime;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.TradeLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 委托列表：TradeFragment.ordersById 中的全部报单，最新的在前。
 * 八列与表头一致：合约、状态、开平、委托价、委托量、成交量、撤单量、委托时间。
 */
public final class EntrustAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This is a snapshot that getCount, getItem and getView read. Only refresh rebuilds it, so
	 * between refreshes it can lag behind ordersById.
	 */
	private final List<CThostFtdcOrderField> orders = new ArrayList<CThostFtdcOrderField>();

	public EntrustAdapter(Context context) {
		super();
		this.context = context;
		// Filling the list at construction means the first layout pass already has rows.
		refresh();
	}

	public final void refresh() {
		List<OrderByInsertTime> sorted = new ArrayList<OrderByInsertTime>();
		// The map's values are copied first and the copy is sorted, so TradeFragment.ordersById
		// itself is never reordered.
		for (CThostFtdcOrderField order : new ArrayList<CThostFtdcOrderField>(
				TradeFragment.ordersById.values())) {
			sorted.add(new OrderByInsertTime(order));
		}
		// The row order is whatever OrderByInsertTime.compareTo defines.
		Collections.sort(sorted);
		orders.clear();
		for (OrderByInsertTime item : sorted) {
			orders.add(item.getOrder());
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Eight columns are created, and inflateRow sizes each to a fifth of
			// ThemeColors.screenWidth, so together they are 8/5 of the screen width.
			convertView = PendingOrderAdapter.inflateRow(context, R.layout.entrust_item, parent, 8);
		}
		CThostFtdcOrderField order = orders.get(position);
		// Buy orders get downColor and every other direction gets upColor. ThemeColors decides
		// which actual colour each one is.
		int color = order.getDirection() == thosttradeapiConstants.THOST_FTDC_D_Buy ? ThemeColors.downColor : ThemeColors.upColor;
		// 撤单后未成交的剩余量即撤单量
		int canceled = order.getOrderStatus() == thosttradeapiConstants.THOST_FTDC_OST_Canceled ? order.getVolumeTotal() : 0;
		PendingOrderAdapter.setCell(convertView, 0, order.getInstrumentID(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 1, order.getStatusMsg(), Color.WHITE);
		// Only the first character of CombOffsetFlag is read, so the flag string must not be
		// empty. The side label and the offset label are joined into one cell.
		PendingOrderAdapter.setCell(convertView, 2, TradeLabels.getSideLabel(order.getDirection())
				+ TradeLabels.getOffsetLabel(order.getCombOffsetFlag().charAt(0)), color);
		// priceDecimals returns 2 places for an instrument missing from
		// TradeFragment.instrumentInfos.
		PendingOrderAdapter.setCell(convertView, 3, PriceFormatter.format(order.getLimitPrice(),
				PendingOrderAdapter.priceDecimals(order.getInstrumentID())), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 4, "" + order.getVolumeTotalOriginal(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 5, "" + order.getVolumeTraded(), Color.WHITE);
		// Example: an order of 10 lots cancelled after 3 traded has VolumeTotal 7, so column 5
		// reads 3 and this column reads 7. An order in any other status shows 0 here.
		PendingOrderAdapter.setCell(convertView, 6, "" + canceled, Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 7, order.getInsertTime(), Color.WHITE);
		return convertView;
	}
}
