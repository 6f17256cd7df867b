/*
 * Builds the position page. It inflates an expandable list with five column headers sized from the
 * screen width and lets the list open one group at a time. It creates a Handler whose
 * PositionMessageCallback reacts to a chosen position. Last, it starts a QryPositionTask thread
 * that asks the trader API for the investor's positions, so the query runs off the thread that
 * builds the view. The trader API comes from the constructor or, when the system recreates the
 * fragment, from AppState.
 */
package com.alvoto.tradenow.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 持仓页面
 * 查询当前持仓，以可展开列表的方式显示在页面上
 */
public final class PositionFragment extends TradeFragment {

	/** 当前的持仓列表 */
	ExpandableListView positionList;

	/**
	 * 构造方法
	 */
	public PositionFragment(CThostFtdcTraderApi trader) {
		// Stores the trader API passed in through the constructor.
		traderApi = trader;
	}

	/**
	 * Used when the system recreates the fragment; it takes the logged-in trader API.
	 */
	public PositionFragment() {
		this(AppState.traderApi);
	}

	/**
	 * 消息通告
	 */
	public Handler messageHandler;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup fragmentContainer, Bundle savedInstanceState) {

		// 装载布局
		View result = inflater.inflate(R.layout.bill_expandable, null);
		new LinearLayout.LayoutParams(ThemeColors.screenWidth / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// PositionMessageCallback reads fragment.activity to find the order panel's views, so
		// activity is stored here on the base class.
		activity = getActivity();

		TextView header1 = (TextView) result.findViewById(R.id.bheader1);
		header1.setText(activity.getString(R.string.ctp_instrument));

		TextView header2 = (TextView) result.findViewById(R.id.bheader2);
		header2.setText(activity.getString(R.string.ctp_longshort));

		TextView header3 = (TextView) result.findViewById(R.id.bheader3);
		header3.setText(activity.getString(R.string.ctp_avaiable));

		TextView header4 = (TextView) result.findViewById(R.id.bheader4);
		header4.setText(activity.getString(R.string.ctp_avgprice));

		TextView header5 = (TextView) result.findViewById(R.id.bheader5);
		header5.setText(activity.getString(R.string.ctp_profit));

		// Column widths are fractions of ThemeColors.screenWidth: 20%, 15%, 15%, 20%, 30%, which sum
		// to 100%. For example, a value of 1000 gives 200, 150, 150, 200 and 300.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ThemeColors.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView) result.findViewById(R.id.bheader1)).setLayoutParams(params);
		params = new LinearLayout.LayoutParams(ThemeColors.screenWidth * 15 / 100,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView) result.findViewById(R.id.bheader2)).setLayoutParams(params);
		((TextView) result.findViewById(R.id.bheader3)).setLayoutParams(params);
		params = new LinearLayout.LayoutParams(ThemeColors.screenWidth / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView) result.findViewById(R.id.bheader4)).setLayoutParams(params);
		params = new LinearLayout.LayoutParams(ThemeColors.screenWidth * 3 / 10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView) result.findViewById(R.id.bheader5)).setLayoutParams(params);

		positionList = (ExpandableListView) result
				.findViewById(R.id.expandable_position);
		// ExclusiveGroupExpandListener reads positionList from this fragment, so positionList must
		// be assigned before the listener is attached.
		positionList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(
				this));

		PositionMessageCallback messageCallback = new PositionMessageCallback(
				this);

		// The Handler is created inside onCreateView, so it is bound to the main thread's Looper
		// and its callback runs there. messageHandler stays null until the view is first created.
		messageHandler = new Handler(messageCallback);
		// Storing the handler as the list's tag makes it reachable from the list view through
		// getTag().
		positionList.setTag(messageHandler);

		// 查询当前持仓手数
		CThostFtdcQryInvestorPositionField field = new CThostFtdcQryInvestorPositionField();
		// The broker ID and the investor ID come from the app settings, and the user ID setting
		// serves as the investor ID.
		field.setBrokerID(mobileApp.getSettings().getBrokerId());
		field.setInvestorID(mobileApp.getSettings().getUserId());
		// The query thread is started only after the list, its listener and the handler are in
		// place.
		Thread qryPositionThread = new Thread(new QryPositionTask(this, field));
		qryPositionThread.start();
		return result;
	}
}
