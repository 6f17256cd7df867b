/*
 * Builds the working-order table and also hosts the static row helpers the other trade tables use:
 * COLUMN_IDS, inflateRow, setCell and priceDecimals. refresh keeps only the orders of
 * TradeFragment.ordersById whose status still allows cancelling, sorts them with
 * OrderByInsertTime, and getView reads the result by position. Changing these helpers changes the
 * entrust, trade and position tables that call them.
 */
package com.alvoto.tradenow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.bean.OrderByInsertTime;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.TradeLabels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 挂单列表：TradeFragment.ordersById 中仍在排队的报单，最新的在前。
 * 五列与表头一致：合约、开平、委托价、委托量、挂单量。
 */
public final class PendingOrderAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Only refresh rebuilds this list, so it can lag behind ordersById between calls.
	 */
	private final List<CThostFtdcOrderField> orders = new ArrayList<CThostFtdcOrderField>();

	public PendingOrderAdapter(Context context) {
		super();
		this.context = context;
		refresh();
	}

	/**
	 * 重新读取挂单。全部成交('0')、部成不在队列('2')、未成交不在队列('4')和已撤单('5')的报单已不能撤，
	 * 不再列出。
	 */
	public final void refresh() {
		List<OrderByInsertTime> sorted = new ArrayList<OrderByInsertTime>();
		for (CThostFtdcOrderField order : new ArrayList<CThostFtdcOrderField>(
				TradeFragment.ordersById.values())) {
			char status = order.getOrderStatus();
			// Any status other than the four excluded codes keeps the order in the list.
			if (status != '0' && status != '2' && status != '4' && status != '5') {
				sorted.add(new OrderByInsertTime(order));
			}
		}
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
	public CThostFtdcOrderField getItem(int position) {
		// PendingOrderFragment reads the row again after a delay, so a position past the end
		// gives null instead of throwing.
		return position < orders.size() ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Five columns of screenWidth/5 fill one screen width. For example, a 1080 px width
			// gives 216 px per column, less any remainder lost to integer division.
			convertView = inflateRow(context, R.layout.pending_order_item, parent, 5);
		}
		CThostFtdcOrderField order = orders.get(position);
		int color = order.getDirection() == thosttradeapiConstants.THOST_FTDC_D_Buy ? ThemeColors.downColor : ThemeColors.upColor;
		setCell(convertView, 0, order.getInstrumentID(), Color.WHITE);
		setCell(convertView, 1, TradeLabels.getSideLabel(order.getDirection())
				+ TradeLabels.getOffsetLabel(order.getCombOffsetFlag().charAt(0)), color);
		setCell(convertView, 2, PriceFormatter.format(order.getLimitPrice(),
				priceDecimals(order.getInstrumentID())), Color.WHITE);
		setCell(convertView, 3, "" + order.getVolumeTotalOriginal(), Color.WHITE);
		// This column holds the volume still waiting, next to the original size in column 3.
		setCell(convertView, 4, "" + order.getVolumeTotal(), Color.WHITE);
		return convertView;
	}

	/**
	 * 价格小数位数，与 PendingOrderFragment 相同：未知合约 2 位，最小变动价位小于 1 时按品种取，否则 0 位。
	 */
	static int priceDecimals(String instrumentId) {
		Instrument instrument = TradeFragment.instrumentInfos.get(instrumentId);
		if (instrument == null) {
			return 2;
		}
		// Example: a tick below 1 such as 0.2 takes its places from
		// TradeFragment.getPriceDecimals. A tick of 1 or more gives 0 places, so whole-number
		// prices print without decimals.
		return instrument.getPriceTick() < 1 ? TradeFragment.getPriceDecimals(instrumentId) : 0;
	}

	/** 行布局里各列的 id */
	static final int[] COLUMN_IDS = { R.id.row_col1, R.id.row_col2, R.id.row_col3, R.id.row_col4,
			R.id.row_col5, R.id.row_col6, R.id.row_col7, R.id.row_col8 };

	/**
	 * 装载一行，每列宽 ThemeColors.screenWidth/5，与各页表头同宽。
	 */
	static View inflateRow(Context context, int layoutId, ViewGroup parent, int columns) {
		View row = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The layout must contain the first `columns` ids of COLUMN_IDS, because each one gets a
		// fixed width and a content-sized height.
		for (int i = 0; i < columns; i++) {
			row.findViewById(COLUMN_IDS[i]).setLayoutParams(new LinearLayout.LayoutParams(
					ThemeColors.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return row;
	}

	/**
	 * 填一列，文字用给定的颜色。
	 */
	static void setCell(View row, int column, String text, int color) {
		TextView cell = (TextView) row.findViewById(COLUMN_IDS[column]);
		cell.setText(text);
		cell.setTextColor(color);
	}
}
