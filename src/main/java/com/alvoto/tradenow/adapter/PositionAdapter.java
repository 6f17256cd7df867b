/*
 * Shows open positions as an expandable list, one group per InstrumentRecord, each with exactly
 * one child row holding the two close buttons. A group row gets its percentage column widths once
 * when inflated and is filled through PendingOrderAdapter's setCell and priceDecimals, sharing its
 * COLUMN_IDS. Each bind of a child attaches new PositionCloseListeners for that group's record. A
 * button tap therefore only posts the record to the owner's Handler and does no closing here.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentRecord;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;

/**
 * 持仓列表：每个持仓（InstrumentRecord）一组，五列与 PositionFragment 表头一致：合约、多空、可用、均价、盈亏。
 * 展开后的子行有"平今""平昨"两个按钮，向 Handler 发送 1002 / 1003，消息对象为该持仓，
 * 由 PositionMessageCallback 处理。
 */
public final class PositionAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	/**
	 * The list is held by reference and read by index on every bind, and setData swaps it for a
	 * new one.
	 */
	private ArrayList<InstrumentRecord> positions;
	private final Handler handler;

	public PositionAdapter(Activity activity, ArrayList<InstrumentRecord> positions, Handler handler) {
		super();
		this.activity = activity;
		this.positions = positions;
		this.handler = handler;
	}

	public final void setData(ArrayList<InstrumentRecord> positions) {
		this.positions = positions;
	}

	@Override
	public int getGroupCount() {
		return positions.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every position has exactly one child, the button row, whatever its record holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return positions.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return positions.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.position_group_item, parent, false);
			// 列宽与 PositionFragment 表头相同：20%、15%、15%、20%、30%
			int[] percents = { 20, 15, 15, 20, 30 };
			for (int i = 0; i < percents.length; i++) {
				convertView.findViewById(PendingOrderAdapter.COLUMN_IDS[i]).setLayoutParams(
						new LinearLayout.LayoutParams(ThemeColors.screenWidth * percents[i] / 100,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		InstrumentRecord record = positions.get(groupPosition);
		// 持仓方向记在 hedgeFlag 中，PositionMessageCallback 也按它判断多空
		boolean isLong = record.getHedgeFlag() == thosttradeapiConstants.THOST_FTDC_PD_Long;
		PendingOrderAdapter.setCell(convertView, 0, record.getInstrumentId(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 1, isLong ? "多" : "空",
				isLong ? ThemeColors.downColor : ThemeColors.upColor);
		PendingOrderAdapter.setCell(convertView, 2, "" + record.getQuantity(), Color.WHITE);
		PendingOrderAdapter.setCell(convertView, 3, PriceFormatter.format(record.getPrice(),
				PendingOrderAdapter.priceDecimals(record.getInstrumentId())), Color.WHITE);
		// Profit and loss always uses 2 decimals. Because the test is >= 0, zero takes the same
		// colour as a gain.
		PendingOrderAdapter.setCell(convertView, 4, PriceFormatter.format(record.getTurnover(), 2),
				record.getTurnover() >= 0 ? ThemeColors.downColor : ThemeColors.upColor);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.position_child_item, parent, false);
		}
		// New listeners are made on every bind because a recycled child view may now belong to
		// another group. The old listeners would post the wrong record.
		InstrumentRecord record = positions.get(groupPosition);
		convertView.findViewById(R.id.btn_row_close_today).setOnClickListener(
				new PositionCloseListener(handler, 1002, record));
		convertView.findViewById(R.id.btn_row_close_yesterday).setOnClickListener(
				new PositionCloseListener(handler, 1003, record));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so only their two buttons react to taps.
		return false;
	}
}
