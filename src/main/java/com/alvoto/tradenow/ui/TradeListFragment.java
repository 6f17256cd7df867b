/*
 * Builds the trade record screen. onCreateView inflates the layout and labels five equal-width
 * header columns with instrument, open/close, traded price, traded volume and traded time. It then
 * either refreshes the TradeAdapter already on the list or sets a new one, and dismisses any wait
 * dialog. The API given to the constructor is stored in traderApi, and the no-argument form passes
 * AppState.traderApi. Item clicks show a toast with the row position and item text, and scroll
 * callbacks do nothing.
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
import com.alvoto.tradenow.adapter.TradeAdapter;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 成交查询界面，主要显示合约名，开仓/平仓标识，成交价，成交量，成交时间
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public final class TradeListFragment extends TradeFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * 创造一个新的TradeFragment
     */
    public TradeListFragment(CThostFtdcTraderApi api) {
        // Stores the given API in traderApi; a null argument is stored as is.
        traderApi = api;
    }

    /**
     * Used when the system recreates the fragment; it takes the logged-in trader API.
     */
    public TradeListFragment() {
        this(AppState.traderApi);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 成交查询
        View view = inflater.inflate(R.layout.bill_trade, null);
        // One LayoutParams object is shared by all five headers: each is screenWidth / 5 wide, so
        // the five fill screenWidth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ThemeColors.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

        // activity has to be set before the getString calls below.
        activity = this.getActivity();
        // 设置Header显示信息
        TextView textView = (TextView) view.findViewById(R.id.bheader1);
        textView.setText(activity.getString(R.string.ctp_instrument));
        textView = (TextView) view.findViewById(R.id.bheader2);
        textView.setText(activity.getString(R.string.ctp_openclose));
        textView = (TextView) view.findViewById(R.id.bheader3);
        textView.setText(activity.getString(R.string.ctp_tradedprice));
        textView = (TextView) view.findViewById(R.id.bheader4);
        textView.setText(activity.getString(R.string.ctp_tradedvolume));
        textView = (TextView) view.findViewById(R.id.bheader5);
        textView.setText(activity.getString(R.string.ctp_tradedtime));

        TextView textView2 = (TextView) view.findViewById(R.id.bheader1);
        textView2.setLayoutParams(layoutParams);
        textView2 = (TextView) view.findViewById(R.id.bheader2);
        textView2.setLayoutParams(layoutParams);
        textView2 = (TextView) view.findViewById(R.id.bheader3);
        textView2.setLayoutParams(layoutParams);
        textView2 = (TextView) view.findViewById(R.id.bheader4);
        textView2.setLayoutParams(layoutParams);
        textView2 = (TextView) view.findViewById(R.id.bheader5);
        textView2.setLayoutParams(layoutParams);
        ListView listView = (ListView) view.findViewById(R.id.billtrade);

        // 尝试更新ListView 数据
        if (listView.getAdapter() != null) {
            TradeAdapter traderAdapter = (TradeAdapter) listView
                    .getAdapter();
            traderAdapter.refresh();
            traderAdapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(new TradeAdapter(this.getActivity()));
        }

        // getWaitDialog may return null here, so the dismiss is guarded.
        if (getWaitDialog() != null)
            getWaitDialog().dismiss();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The toast text joins the position with the item's toString, e.g. "position:2  item:"
        // followed by that text, and shows for Toast.LENGTH_LONG.
        Toast.makeText(
                this.getActivity(),
                "position:" + position + "  item:"
                        + parent.getItemAtPosition(position).toString(),
                Toast.LENGTH_LONG).show();
    }

    // Scroll callbacks are accepted but change nothing.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
