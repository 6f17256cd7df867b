/*
 * Shows the instrument codes of one product as plain text cells. The static newCell builds the
 * bare TextView cell that InstrumentGridAdapter and RecentInstrumentAdapter also use, so all three
 * picker lists share one cell layout.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

import java.util.List;

/**
 * 合约选择框的合约列表：所选品种下的合约代码。
 */
public final class InstrumentListAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<String> instruments;

	public InstrumentListAdapter(Activity activity, List<String> instruments) {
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
			// A recycled cell only has its text replaced. That is enough because the cell is a
			// bare TextView with no other per-row state.
			convertView = newCell(activity, parent);
		}
		((TextView) convertView).setText(instruments.get(position));
		return convertView;
	}

	/**
	 * 一格：instrument_text_item，居中白字。
	 */
	static TextView newCell(Context context, ViewGroup parent) {
		// The cast requires the root of instrument_text_item to be a TextView. Passing parent with
		// attachToRoot false applies the parent's layout params without adding the view to it.
		return (TextView) LayoutInflater.from(context).inflate(R.layout.instrument_text_item, parent, false);
	}
}
