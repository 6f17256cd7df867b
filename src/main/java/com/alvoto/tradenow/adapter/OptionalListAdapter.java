/*
 * Renders the favourites quote table from a list of InstrumentQuote. A freshly inflated row finds
 * its OptionalScrollView, initialises it with the fragment and registers it in the shared
 * scrollViews list. Recycled rows skip that step, so the list grows once per inflated row, not
 * once per bind. Cell colours come from colorOf: prices are compared with the previous settlement
 * and the change with zero. Taps on either part of a row go to one OptionalRowClickListener, which
 * uses the listView, items and fragment kept here.
 */
package com.alvoto.tradenow.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentQuote;
import com.alvoto.tradenow.component.OptionalScrollView;
import com.alvoto.tradenow.ui.OptionalFragment;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.List;

/**
 * 自选行情列表。每行左侧固定合约代码，其余 12 列放在一个 OptionalScrollView 里，
 * 新建的行把它加入 scrollViews，与标题行同步横向滚动。点一行打开该合约的行情详情。
 * viewIds 依次为：合约、最新价、涨跌幅、成交量、昨结算、开盘、最高、最低、涨跌、买价、买量、卖价、卖量。
 */
public final class OptionalListAdapter extends BaseAdapter {
	/**
	 * This field is package-visible and replaceable through setItems. OptionalRowClickListener
	 * reads it to map a tapped position back to a quote.
	 */
	List<InstrumentQuote> items;
	/**
	 * Holds 13 ids in column order. Index 0 is the fixed code column, and indexes 1 to 12 are the
	 * columns inside the scroll view, so getView uses every index from 0 to 12.
	 */
	final int[] viewIds;
	final List<OptionalScrollView> scrollViews;
	final ListView listView;
	final OptionalFragment fragment;

	public OptionalListAdapter(List<InstrumentQuote> items, int[] viewIds,
			List<OptionalScrollView> scrollViews, ListView listView, OptionalFragment fragment) {
		super();
		this.items = items;
		this.viewIds = viewIds;
		this.scrollViews = scrollViews;
		this.listView = listView;
		this.fragment = fragment;
	}

	public final void setItems(List<InstrumentQuote> items) {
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
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.optional_list_item, parent, false);
			// 12 列所在的横向滚动条：从第二列向上找
			ViewParent scroll = convertView.findViewById(viewIds[1]).getParent();
			// This loop requires an OptionalScrollView ancestor of column 1 in optional_list_item.
			// Without one, the walk would run off the top of the view tree.
			while (!(scroll instanceof OptionalScrollView)) {
				scroll = scroll.getParent();
			}
			((OptionalScrollView) scroll).initOptionalScroll(fragment);
			// Registration happens only when a row is inflated, so each scroll view enters
			// scrollViews exactly once and a recycled row keeps its entry.
			scrollViews.add((OptionalScrollView) scroll);
			// One listener is shared by the code cell and the scroll view's first child, so a tap
			// on either part opens the same row.
			OptionalRowClickListener clickListener = new OptionalRowClickListener(this);
			convertView.findViewById(viewIds[0]).setOnClickListener(clickListener);
			((ViewGroup) scroll).getChildAt(0).setOnClickListener(clickListener);
		}
		InstrumentQuote item = items.get(position);
		// 价格与昨结算比较定颜色，涨跌与涨跌幅按涨跌的正负定颜色
		String preSettle = item.getAttrP();
		// Comparing the change with "0" gives one colour, used for both the change and the
		// change-percent columns.
		int changeColor = colorOf(item.getAttrD(), "0");
		setText(convertView, 0, item.getAttrA(), Color.WHITE);
		setText(convertView, 1, item.getAttrF(), colorOf(item.getAttrF(), preSettle));
		// "%" is appended only when the value is not the "--" placeholder, which is shown as is.
		setText(convertView, 2, "--".equals(item.getAttrM()) ? item.getAttrM() : item.getAttrM() + "%",
				changeColor);
		setText(convertView, 3, item.getAttrS(), Color.WHITE);
		setText(convertView, 4, preSettle, Color.WHITE);
		setText(convertView, 5, item.getAttrJ(), colorOf(item.getAttrJ(), preSettle));
		setText(convertView, 6, item.getAttrE(), colorOf(item.getAttrE(), preSettle));
		setText(convertView, 7, item.getAttrT(), colorOf(item.getAttrT(), preSettle));
		setText(convertView, 8, item.getAttrD(), changeColor);
		setText(convertView, 9, item.getAttrW(), colorOf(item.getAttrW(), preSettle));
		setText(convertView, 10, item.getAttrI(), Color.WHITE);
		setText(convertView, 11, item.getAttrN(), colorOf(item.getAttrN(), preSettle));
		setText(convertView, 12, item.getAttrH(), Color.WHITE);
		return convertView;
	}

	private void setText(View row, int column, String text, int color) {
		TextView view = (TextView) row.findViewById(viewIds[column]);
		view.setText(text);
		view.setTextColor(color);
	}

	/**
	 * 高于基准用 downColor（涨），低于基准用 upColor（跌），相等或无数据("--")为白色。
	 */
	private static int colorOf(String value, String base) {
		try {
			// Float.valueOf throws NumberFormatException for "--" and NullPointerException for
			// null. The catch below turns both into white.
			float v = Float.valueOf(value).floatValue();
			float b = Float.valueOf(base).floatValue();
			// Example: value "3512" against base "3500" returns downColor, "3490" returns upColor,
			// and "3500" falls through to white.
			if (v > b) {
				return ThemeColors.downColor;
			} else if (v < b) {
				return ThemeColors.upColor;
			}
		} catch (Exception e) {
			// "--" 等非数字
		}
		return Color.WHITE;
	}
}
