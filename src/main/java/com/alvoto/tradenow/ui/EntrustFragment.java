/*
 * Shows a list backed by EntrustAdapter under eight column headers. onCreateView inflates the
 * layout and fills the headers from string resources, except one that has fixed text. It gives the
 * headers equal widths, binds the adapter, then dismisses TradeFragment's shared wait dialog. The
 * trader api comes from the constructor, or from AppState.traderApi when the system recreates the
 * fragment with the no-argument constructor. An item click shows a toast, and the scroll callbacks
 * do nothing.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.EntrustAdapter;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * TradeFragment supplies the traderApi field and the static wait dialog used below.
 */
@SuppressLint("ValidFragment")
public final class EntrustFragment extends TradeFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * A non-default constructor is why the ValidFragment lint is suppressed; the system recreates
	 * this fragment through the one below, with the logged-in trader api.
	 */
	public EntrustFragment(CThostFtdcTraderApi trader){
		this.traderApi = trader;
	}

	public EntrustFragment(){
		// AppState.traderApi is read once, at construction, so a recreated fragment gets whatever
		// api is stored there at that moment.
		this(AppState.traderApi);
	}
	
	/**
	 * The layout is inflated without a parent, so the root's own layout params are not applied.
	 * All eight headers share one params object of screenWidth / 5, which makes the row 8/5 of
	 * ThemeColors.screenWidth: with a width of 1080, each header is 216 and the row 1728.
	 */
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		//填充布局文件
		View entrustview = inflater.inflate(R.layout.bill_entrust, null);
		//设置标题字段
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
				ThemeColors.screenWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		((TextView) entrustview.findViewById(R.id.bheader1))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_instrument));
		((TextView) entrustview.findViewById(R.id.bheader11))
		.setText("状态"
		);
		((TextView) entrustview.findViewById(R.id.bheader2))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_openclose));
		((TextView) entrustview.findViewById(R.id.bheader3))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_entrust_price));
		((TextView) entrustview.findViewById(R.id.bheader4))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_entrust_volume));
		((TextView) entrustview.findViewById(R.id.bheader5))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_traded_volume));
		((TextView) entrustview.findViewById(R.id.bheader6))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_cancel_volume));
		((TextView) entrustview.findViewById(R.id.bheader7))
				.setText(MobileApp.getAppContext().getString(
						R.string.ctp_entrust_time));	
		((TextView) entrustview.findViewById(R.id.bheader1))
				.setLayoutParams(params);		
		((TextView) entrustview.findViewById(R.id.bheader11))
		.setLayoutParams(params);			
		((TextView) entrustview.findViewById(R.id.bheader2))
				.setLayoutParams(params);
		((TextView) entrustview.findViewById(R.id.bheader3))
				.setLayoutParams(params);
		((TextView) entrustview.findViewById(R.id.bheader4))
				.setLayoutParams(params);
		((TextView) entrustview.findViewById(R.id.bheader5))
				.setLayoutParams(params);
		((TextView) entrustview.findViewById(R.id.bheader6))
				.setLayoutParams(params);
		((TextView) entrustview.findViewById(R.id.bheader7))
				.setLayoutParams(params);
		// An adapter the list already holds is kept, refreshed and notified; only otherwise is a
		// new EntrustAdapter created for the host activity.
		ListView entrustlistview = (ListView) entrustview
				.findViewById(R.id.billentrust);
		//设置适配器
		if (entrustlistview.getAdapter() != null) {
			EntrustAdapter mAdapter = (EntrustAdapter) entrustlistview
					.getAdapter();
			mAdapter.refresh();
			mAdapter.notifyDataSetChanged();
		} else {
			EntrustAdapter mAdapter = new EntrustAdapter(getActivity());
			entrustlistview.setAdapter(mAdapter);

		}
		// The wait dialog is shared through TradeFragment and may not exist yet, hence the null
		// check; it is dismissed once the view is built.
		if (TradeFragment.getWaitDialog() != null)
			TradeFragment.getWaitDialog().dismiss();
		return entrustview;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Long toast showing the tapped position and the item's toString.
		Toast.makeText(getActivity(),
				"position:" + position + "  item:"
						+ parent.getItemAtPosition(position).toString(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
