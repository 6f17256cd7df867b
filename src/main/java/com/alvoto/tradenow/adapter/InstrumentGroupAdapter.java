/*
 * Backs the quote list. instrumentIds sets the group order and instrumentMap supplies the quote
 * per id, and setters swap in both. Only the group whose id equals investorId has children, and
 * only while accountInfo is set, so a group shows its two detail rows only after both are set.
 * Group rows are drawn by QuoteViews.fillHeaderView from the pipe-joined string that getGroup
 * builds. The field order there must match what fillHeaderView and the click handlers split on.
 */
package com.alvoto.tradenow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentDetail;
import com.alvoto.tradenow.bean.InstrumentView;
import com.alvoto.tradenow.component.QuoteViews;
import com.alvoto.tradenow.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情页的合约列表。每个合约一组，组行由 QuoteViews.fillHeaderView 填：代码、最新价、涨跌/涨跌幅和箭头，
 * 背景色按涨跌幅深浅取 DisplayUtils.getPriceColor。展开的那组（合约代码 = investorId）在拿到
 * accountInfo（该合约的详细行情）后有两行子项：QuoteViews.fillDetailView 的明细和 fillImageView 的图片。
 * getGroup(i).toString() 为 "代码|最新价|涨跌/涨跌幅%|代码"：ChildClickOpener 取第 0 段，
 * ExpandGroupListener 取第 3 段。
 */
public final class InstrumentGroupAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	/**
	 * This flag is passed to fillHeaderView, and setUpperCase changes it for later binds.
	 */
	private boolean upperCase;
	private List<String> instrumentIds = new ArrayList<String>();
	private Map<String, InstrumentView> instrumentMap = new HashMap<String, InstrumentView>();
	private String investorId;
	/**
	 * One object serves both child rows, and while it is null no group has children.
	 */
	private InstrumentDetail accountInfo;
	/** 展开的组，-1 为没有 */
	public int expandedGroup = -1;

	public InstrumentGroupAdapter(Activity activity, boolean upperCase) {
		super();
		this.activity = activity;
		this.upperCase = upperCase;
	}

	public final void setInstrumentIds(List<String> instrumentIds) {
		this.instrumentIds = instrumentIds;
	}

	public final void setInstrumentMap(Map<String, InstrumentView> instrumentMap) {
		this.instrumentMap = instrumentMap;
	}

	public final void setUpperCase(boolean upperCase) {
		this.upperCase = upperCase;
	}

	public final void setInvestorId(String investorId) {
		this.investorId = investorId;
	}

	public final void setAccountInfo(InstrumentDetail accountInfo) {
		this.accountInfo = accountInfo;
	}

	@Override
	public int getGroupCount() {
		return instrumentIds.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: if investorId equals the id of group 3 and accountInfo is set, group 3 reports
		// 2 children and every other group reports 0.
		if (accountInfo != null && instrumentIds.get(groupPosition).equals(investorId)) {
			return 2;
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		String id = instrumentIds.get(groupPosition);
		InstrumentView view = instrumentMap.get(id);
		if (view == null) {
			// 列表与行情表刚换过、还没对上时按无数据显示
			return id + "|--|--/--|" + id;
		}
		// The three getters fill the first three slots in this order. The id always closes the
		// string, so the fourth field exists whether or not a quote was found.
		return view.getLabel() + "|" + view.getExchange() + "|" + view.getSymbol() + "|" + id;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return accountInfo;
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.instrument_group_item, parent, false);
		}
		InstrumentView view = instrumentMap.get(instrumentIds.get(groupPosition));
		// A missing quote is drawn as an unchanged price.
		float change = view == null ? 0f : view.getChange();
		// 涨跌幅每 1% 深一级，共 12 级；平盘为黑色
		int level = Math.min(12, 1 + (int) Math.abs(change));
		// Example: change 3.4 gives level 4 and getPriceColor(true, 4, 12). Change -3.4 also gives
		// level 4, but getPriceColor(false, 8, 12). A change of 11 or more in size caps at level
		// 12.
		int color = change == 0f ? DisplayUtils.getPriceColor(true, 0, 12)
				: change > 0f ? DisplayUtils.getPriceColor(true, level, 12)
						: DisplayUtils.getPriceColor(false, 12 - level, 12);
		// The flag passed is true for a zero change as well as for a rise, so an unchanged quote
		// is drawn the same way as a rising one.
		return QuoteViews.fillHeaderView(convertView, getGroup(groupPosition).toString(), color,
				change >= 0f, upperCase);
	}

	@Override
	public int getChildTypeCount() {
		// Two view types keep the detail layout and the image layout from being recycled into each
		// other. getChildType returns the child position, which is always 0 or 1 here.
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (childPosition == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.instrument_detail_item, parent, false);
			}
			return QuoteViews.fillDetailView(convertView, accountInfo);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.instrument_image_item, parent, false);
		}
		return QuoteViews.fillImageView(convertView, accountInfo);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// ChildClickOpener 点子项打开行情详情
		return true;
	}
}
