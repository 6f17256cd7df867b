/*
 * Shows a list of Instrument objects as picker cells that hold only each instrument's code, using
 * the shared text cell from InstrumentListAdapter.newCell.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvoto.tradenow.bean.Instrument;

import java.util.List;

/**
 * 合约选择框的"最近"格子：TradeFragment.instrumentList 中的合约代码。
 */
public final class RecentInstrumentAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * The list is held by reference and never copied, so changes the owner makes to it appear once
	 * the grid is redrawn.
	 */
	private final List<Instrument> instruments;

	public RecentInstrumentAdapter(Activity activity, List<Instrument> instruments) {
		super();
		this.activity = activity;
		this.instruments = instruments;
	}

	@Override
	public int getCount() {
		return instruments.size();
	}

	@Override
	public Object getItem(int position) {
		return instruments.get(position);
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
		((TextView) convertView).setText(instruments.get(position).getInstrumentId());
		return convertView;
	}
}
