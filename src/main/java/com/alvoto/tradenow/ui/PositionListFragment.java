/*
 * Builds the position screen and ties its rows to the order panel of the hosting activity.
 * onCreateView inflates the layout, then labels and sizes five header columns. It then sends an
 * investor position query from a new thread through PositionQueryTask, using the account's broker
 * and user IDs. Clicking a row moves the market data subscription from the previous instrument to
 * the row's instrument and presets offset flag, quantity and direction for closing that position.
 * It then either sends an instrument query for the matching exchange or copies values from the
 * cached entry in instrumentInfos. onScroll repaints the rows it finds in the list.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInstrumentField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentRecord;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.Iterator;

/**
 * 持仓查询界面，显示合约、多空、可用、均价、盈亏等信息
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public final class PositionListFragment extends TradeFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Column widths are fractions of ThemeColors.screenWidth, used as a row width: 20% for
        // instrument and average price, 15% each for long/short and available, 30% for profit,
        // 100% in all. At 500 that gives 100, 75, 75, 100 and 150.
        int width;
        // 持仓查询
        View view = inflater.inflate(R.layout.bill_postion, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ThemeColors.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // activity must be set here, before the header labels below read their strings through it.
        activity = this.getActivity();
        // 设置header的信息
        TextView textView = (TextView) view.findViewById(R.id.bheader1);
        textView.setText(activity.getString(R.string.ctp_instrument));
        textView = (TextView) view.findViewById(R.id.bheader2);
        textView.setText(activity.getString(R.string.ctp_longshort));
        textView = (TextView) view.findViewById(R.id.bheader3);
        textView.setText(activity.getString(R.string.ctp_avaiable));
        textView = (TextView) view.findViewById(R.id.bheader4);
        textView.setText(activity.getString(R.string.ctp_avgprice));
        textView = (TextView) view.findViewById(R.id.bheader5);
        textView.setText(activity.getString(R.string.ctp_profit));
        // A new LayoutParams is built for each distinct width; bheader2 and bheader3 share the
        // single 15% instance because they have the same width.
        layoutParams = new LinearLayout.LayoutParams(ThemeColors.screenWidth / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView2 = (TextView) view.findViewById(R.id.bheader1);
        textView2.setLayoutParams(layoutParams);
        // Integer division truncates: at screenWidth 510, 510 * 15 / 100 gives 76 instead of 76.5,
        // so the five columns come to 102 + 76 + 76 + 102 + 153 = 509 px, a little under
        // screenWidth.
        width = (ThemeColors.screenWidth * 15) / 100;
        layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2 = (TextView) view.findViewById(R.id.bheader2);
        textView2.setLayoutParams(layoutParams);
        textView2 = (TextView) view.findViewById(R.id.bheader3);
        textView2.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(ThemeColors.screenWidth / 5,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2 = (TextView) view.findViewById(R.id.bheader4);
        textView2.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(
                (ThemeColors.screenWidth * 3) / 10,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView2 = (TextView) view.findViewById(R.id.bheader5);
        textView2.setLayoutParams(layoutParams);
        ListView listView = (ListView) view.findViewById(R.id.billpostion);
        // Row clicks go to onItemClick below, which reads the clicked InstrumentRecord through
        // parent.getItemAtPosition.
        listView.setOnItemClickListener(this);

        // 初始化持仓查询请求结构
        CThostFtdcQryInvestorPositionField requestParam = new CThostFtdcQryInvestorPositionField();
        // The request carries the settings' broker ID, and the user ID as investor ID. It is sent
        // on the new thread started below, so the query call does not run on the UI thread that
        // calls onCreateView.
        requestParam.setBrokerID(mobileApp.getSettings().getBrokerId());
        requestParam.setInvestorID(mobileApp.getSettings().getUserId());

        // 发起请求
        new Thread(new PositionQueryTask(this, requestParam)).start();

        return view;
    }

    /**
     * ListView Item选择事件发生的时候，修改组件的基本信息，组件包括买入/卖出
     * 按钮，平仓/开仓/平今按钮，以及具体价格和手数EditText。调整当前Subscribe的合约
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The wait dialog covers the unsubscribe, subscribe and handler attach steps and is
        // dismissed right after them. It is shown again only when an instrument query is needed.
        getWaitDialog().show();
        InstrumentRecord record = (InstrumentRecord) parent
                .getItemAtPosition(position);
        // The previous instrument is unsubscribed only when one is set and its text does not
        // contain "null"; the count 1 matches the one-element array.
        if (getInstrumentId() != null && !getInstrumentId().contains("null")) {
            String[] unSubscribeIds = new String[1];
            unSubscribeIds[0] = getInstrumentId();
            AppState.marketDataApi.UnSubscribeMarketData(unSubscribeIds, 1);
        }
        // The new ID is stored before subscribing, so the next click unsubscribes this instrument.
        // attach then registers this fragment with the trade handler.
        setInstrumentId(record.getInstrumentId());
        String[] strings = new String[1];
        strings[0] = record.getInstrumentId();
        AppState.marketDataApi.SubscribeMarketData(strings, 1);
        AppState.tradeHandler.attach(this);

        getWaitDialog().dismiss();
        // These views are looked up in the activity, not in this fragment's view, so each may be
        // null; each button block below changes state only when all of its buttons are found.
        TextView instLabel = (TextView) activity.findViewById(R.id.binst);
        instLabel.setText("" + record.getInstrumentId());
        Button buyButton = (Button) activity.findViewById(R.id.btn_buy);
        Button sellButton = (Button) activity.findViewById(R.id.btn_sell);
        Button covOpenButton = (Button) activity.findViewById(R.id.btn_bin);
        Button openButton = (Button) activity.findViewById(R.id.btn_open);
        Button ysCloseButton = (Button) activity
                .findViewById(R.id.btn_close_history);
        Button todayCloseButton = (Button) activity
                .findViewById(R.id.btn_close_today);
        EditText numberEditor = (EditText) activity.findViewById(R.id.bhand);
        // A positive session ID selects close-today and puts that session ID in the quantity
        // editor. Otherwise close-yesterday is selected and the editor gets quantity minus session
        // ID: quantity 5 with session ID 0 gives 5, with session ID -2 gives 7.
        if (record.getSessionId() > 0) {
            if ((openButton != null) && (ysCloseButton != null) && (todayCloseButton != null)) {
                openButton.setBackgroundResource(R.color.billunselected);
                ysCloseButton.setBackgroundResource(R.color.billunselected);
                todayCloseButton.setBackgroundResource(R.color.billselected);
                offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;
                numberEditor.setText("" + record.getSessionId());
            }
        } else {
            if ((openButton != null) && (ysCloseButton != null) && (todayCloseButton != null)) {
                openButton.setBackgroundResource(R.color.billunselected);
                ysCloseButton.setBackgroundResource(R.color.billselected);
                todayCloseButton.setBackgroundResource(R.color.billunselected);
                offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseYesterday;
                numberEditor.setText("" + (record.getQuantity() - record.getSessionId()));
            }
        }

        // A row whose hedge flag equals the long position constant presets a sell and paints the
        // combined button with upColor. Any other value presets a buy with downColor. buttonColor
        // records the color painted.
        if (record.getHedgeFlag() == thosttradeapiConstants.THOST_FTDC_PD_Long) {
            if (buyButton != null && sellButton != null && covOpenButton != null) {
                buyButton.setBackgroundResource(R.color.billunselected);
                sellButton.setBackgroundResource(R.color.billselected);
                direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
                covOpenButton.setBackgroundColor(ThemeColors.upColor);
                buttonColor = ThemeColors.upColor;
            }
        } else {
            if (buyButton != null && sellButton != null && covOpenButton != null) {
                buyButton.setBackgroundResource(R.color.billselected);
                sellButton.setBackgroundResource(R.color.billunselected);
                direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
                covOpenButton.setBackgroundColor(ThemeColors.downColor);
                buttonColor = ThemeColors.downColor;
            }
        }

        // Without a cached entry, the exchange is the first key of exchangeInstruments, in the
        // map's iteration order, whose collection contains the record's trade time value. If none
        // matches, the query goes out with the empty exchangeID. It is skipped entirely when
        // traderApi is null, and 57 is passed as the request ID.
        if (instrumentInfos.get(record.getInstrumentId()) == null) {
            getWaitDialog().show();
            // 向TradeApi发送合约查询
            Iterator<String> exchangeIterator = exchangeInstruments.keySet().iterator();
            String exchangeID = "";
            while (exchangeIterator.hasNext()) {
                String ex = exchangeIterator.next();
                if (exchangeInstruments.get(ex).contains(record.getTradeTime())) {
                    exchangeID = ex;
                    break;
                }
            }
            CThostFtdcQryInstrumentField params = new CThostFtdcQryInstrumentField();
            params.setExchangeID(exchangeID);
            if (AppState.traderApi != null) {
                AppState.traderApi.ReqQryInstrument(params, 57);
            }
        } else {
            // With a cached entry, the instrument ID is taken from it, limit up is set from its
            // margin rate and limit down from its price tick.
            setInstrumentId(instrumentInfos.get(record.getInstrumentId()).getInstrumentId());
            setLimitUp(instrumentInfos.get(record.getInstrumentId()).getMarginRate());
            setLimitDown(instrumentInfos.get(record.getInstrumentId()).getPriceTick());
        }

        // loaded is set after either branch, including when no instrument query could be sent.
        loaded = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The list is looked up inside the scrolled view. Each non-null child found at
        // firstVisibleItem + i, for i up to the visible count, is painted rgb(57, 57, 57), and
        // missing children are skipped.
        ListView listView = (ListView) view.findViewById(R.id.billpostion);
        for (int i = 0; i < visibleItemCount; i++) {
            if (listView.getChildAt(firstVisibleItem + i) != null) {
                listView.getChildAt(firstVisibleItem + i).setBackgroundColor(Color.rgb(57, 57, 57));
            }
        }
    }

    // Scroll state changes need no handling here.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
