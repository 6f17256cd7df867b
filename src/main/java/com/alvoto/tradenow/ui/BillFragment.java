/*
 * Builds the order entry screen: account summary fields, an instrument picker, price and volume
 * inputs served by the app's own keypads, direction and offset buttons, and a tab host whose four
 * visible tabs load position, pending, entrust and traded lists. onCreateView wires each control,
 * resets the order to buy and open, and starts background threads for market subscription and
 * account queries. The current instrument is shared static state. selectInstrument moves the
 * market subscription from the old instrument to the new one before making the new one current.
 * onTabChanged swaps tab fragments, and onDestroy dismisses the screen's popups.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.component.BillHandler;
import com.alvoto.tradenow.component.InstrumentChooser;
import com.alvoto.tradenow.component.OrderInfoPopup;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.market.DataListener;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

import java.lang.reflect.Method;

@SuppressLint("ValidFragment")
public final class BillFragment extends TradeFragment implements android.widget.TabHost.OnTabChangeListener {
    /**
     * Market data listener handed in by the constructor; the default constructor takes it from
     * AppState.
     */
    DataListener accountInfo;
    TextView instrumentView;
    InstrumentChooser popupDialog;
    /**
     * False from construction and again each time onCreateView runs; onDestroy sets it to true.
     */
    boolean destroyed;
    /**
     * Fragment currently shown in one of the tab containers, kept so the next tab change can
     * remove it from its own container.
     */
    Fragment currentTabFragment;
    /**
     * Its messages go to a MessageCallback for this fragment.
     */
    Handler uiHandler;

    /**
     * Non default constructor, hence the ValidFragment suppression; the system recreates the
     * fragment through the one below, with the session the main screen passes.
     */
    public BillFragment(CThostFtdcTraderApi api, BillHandler handler, DataListener listener, String instrument) {
        destroyed = false;
        currentTabFragment = null;
        // new Handler(callback) binds to the constructing thread's looper, so the fragment must be
        // built on a thread that has one, normally the main thread.
        uiHandler = new Handler(new MessageCallback(this));
        traderApi = api;
        accountInfo = listener;
        statusView = handler;
        setInstrumentId(instrument);
    }

    public BillFragment() {
        // getInstrumentId is necessarily static, because arguments to this() cannot use the
        // instance; a recreated fragment therefore reopens on whatever instrument the shared state
        // holds, with the AppState session objects.
        this(AppState.traderApi, AppState.billHandler, AppState.dataListener, getInstrumentId());
    }

    @SuppressLint("NewApi")
    private void setupTabs(Activity host, View view) {
        TabHost tabhost = (TabHost) view.findViewById(R.id.tabbilldetails);
        tabhost.setup();
        String labels[] = {host.getString(R.string.ctp_position),
                host.getString(R.string.ctp_pending), host.getString(R.string.ctp_entrust),
                host.getString(R.string.ctp_traded)};
        // The traded tab's tag is 'close', not 'traded'; onTabChanged relies on these exact
        // strings.
        String tags[] = {"position", "pending", "entrust", "close"};
        int containerIds[] = {R.id.positionbill, R.id.pendbill, R.id.entrustbill,
                R.id.tradebill};
        // Hidden first tab so that no real tab is selected initially
        Button dummyTab = new Button(view.getContext());
        dummyTab.setVisibility(View.GONE);
        // The hidden tab takes index 0 and borrows the position container, so the visible tabs sit
        // at indices 1 to 4. Its empty tag matches no branch in onTabChanged.
        TabHost.TabSpec hiddenSpec = tabhost.newTabSpec("")
                .setIndicator(dummyTab)
                .setContent(containerIds[0]);
        tabhost.addTab(hiddenSpec);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(view.getContext());
            button.setText(labels[i]);
            button.setTextColor(getResources().getColor(R.color.textwhite));
            button.setBackgroundResource(R.drawable.tab_lable);

            TabHost.TabSpec tabspec = tabhost.newTabSpec(tags[i]).setIndicator(button)
                    .setContent(containerIds[i]);
            tabhost.addTab(tabspec);
        }
        // The listener is attached only after all tabs are added, so the automatic selection of
        // the first tab during addTab raises no onTabChanged call.
        tabhost.setOnTabChangedListener(this);
    }

    /**
     * Null or empty selections are ignored. The old instrument id is read before it is
     * overwritten, so the old instrument can be unsubscribed first.
     */
    public static void selectInstrument(BillFragment fragment, String selected) {
        if (selected != null && !selected.equals("")) {
            fragment.instrumentView.setText(selected);
            Instrument info = instrumentInfos.get(selected);
            setLimitDown(info.getPriceTick());
            // The old instrument is unsubscribed only when an id exists, its text does not contain
            // 'null', and it is not a key in extras; ids kept in extras stay subscribed.
            if (getInstrumentId() != null && !getInstrumentId().contains("null")) {
                String[] current = {getInstrumentId()};
                if (!extras.containsKey(current[0])) {
                    AppState.marketDataApi.UnSubscribeMarketData(current, current.length);
                    Log.d("trade", "\u9000\u8ba2\u5f53\u524d\u5408\u7ea6\uff1a" + current[0]);
                }
            }
            // Example: moving from A to B, with A not in extras, unsubscribes A and then
            // subscribes B, one id per call.
            String[] ids = {selected};
            AppState.marketDataApi.SubscribeMarketData(ids, ids.length);
            Log.d("trade", "\u8ba2\u9605\uff1a" + ids[0]);
            setQuantity(info.getMaxOrderVolume());
            setPosition(info.getMinOrderVolume());
            ((MobileApp) fragment.getActivity().getApplicationContext()).setSessionKey(selected);
            // Only now does the new id become current, because the unsubscribe check above must
            // still see the old one. The trade handler is then re-attached, and the price and
            // volume inputs are cleared.
            setInstrumentId(selected);
            AppState.tradeHandler.attach(fragment);
            ((EditText) fragment.getActivity().findViewById(R.id.bprice)).setText("");
            ((EditText) fragment.getActivity().findViewById(R.id.bhand)).setText("");
        }
    }

    /**
     * Starts a max order volume query only while the order popup is showing and its available
     * volume view is visible; otherwise it does nothing.
     */
    static void queryMaxVolume(BillFragment fragment) {
        TextView availableView = null;
        if (orderAdapter != null && orderAdapter.isShowing()) {
            availableView = (TextView) orderAdapter.contentView.findViewById(R.id.bavlhand);
        }
        // Only query when the available volume is on screen
        if (availableView != null && availableView.getVisibility() == View.VISIBLE) {
            // The request carries the broker and investor ids from settings, the current
            // direction, offset flag and instrument, and the current quantity in the max volume
            // field.
            CThostFtdcQueryMaxOrderVolumeField field = new CThostFtdcQueryMaxOrderVolumeField();
            field.setBrokerID(fragment.mobileApp.getSettings().getBrokerId());
            field.setDirection(direction);
            field.setOffsetFlag(offsetFlag);
            field.setInvestorID(fragment.mobileApp.getSettings().getUserId());
            field.setMaxVolume(quantity);
            // The hedge flag is always speculation here.
            field.setHedgeFlag(thosttradeapiConstants.THOST_FTDC_HF_Speculation);
            field.setInstrumentID(getInstrumentId());
            // The query runs on its own thread, so the caller is not blocked.
            new Thread(new QueryMaxVolumeTask(fragment, field)).start();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Button buybtn;
        final Button sellbtn;
        Button binbtn;
        final TextView lastprice;

        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.bill, null);

        // Each account field gets a third of ThemeColors.screenWidth in width and wraps its height.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(1 * ThemeColors.screenWidth / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A second params object of the same size. Titles use this one and values use the first,
        // except the risk pair, where the roles swap.
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
                1 * ThemeColors.screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView balltitlev = (TextView) view.findViewById(R.id.balltitle);
        balltitlev.setLayoutParams(layoutparams1);
        balltitlev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        final TextView ballv = (TextView) view.findViewById(R.id.ballvalue);
        ballv.setLayoutParams(layoutparams);
        ballv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        final TextView cashtitlev = (TextView) view.findViewById(R.id.bavailabletitle);
        cashtitlev.setLayoutParams(layoutparams1);
        cashtitlev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        final TextView cashv = (TextView) view.findViewById(R.id.bavailable);
        cashv.setLayoutParams(layoutparams);
        cashv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        final TextView riskpercentitlev = (TextView) view.findViewById(R.id.bpercenttitle);
        riskpercentitlev.setLayoutParams(layoutparams);
        riskpercentitlev.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        final TextView riskpercentv = (TextView) view.findViewById(R.id.bpercent);
        riskpercentv.setLayoutParams(layoutparams1);
        riskpercentv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        instrumentView = (TextView) view.findViewById(R.id.binst);
        instrumentView.setOnClickListener(new OrderButtonListener(this));

        // Fills the inherited activity field, which later steps here use for the title and the
        // preferences.
        activity = getActivity();
        final MobileApp app = (MobileApp) activity.getApplicationContext();
        activity.setTitle(app.getSettings().getUserId());

        final EditText mHand = (EditText) view.findViewById(R.id.bhand);
        final EditText mPrice = (EditText) view.findViewById(R.id.bprice);
        // The soft keyboard stays hidden; price and volume use the app's own keypads.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus(false) is looked up and called by reflection on both inputs. If
        // the lookup or a call throws, the stack trace is printed and setup continues with only
        // the window-level hidden mode.
        try {
            Class paramTypes[] = {Boolean.TYPE};
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", paramTypes);
            method.setAccessible(true);
            Object handArgs[] = {Boolean.valueOf(false)};
            method.invoke(mHand, handArgs);
            Object priceArgs[] = {Boolean.valueOf(false)};
            method.invoke(mPrice, priceArgs);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Each new view starts the order as buy and open, whatever was chosen before.
        direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
        offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
        // With an instrument already set, its name is shown, the trade handler is attached and the
        // market subscription runs on a background thread; with none, the picker starts empty.
        if (getInstrumentId() != null) {
            instrumentView.setText(getInstrumentId());
            AppState.tradeHandler.attach(this);
            Thread thread = new Thread(new SubscribeMarketTask(this));
            thread.start();
        }
        // Long press is turned off on both inputs, so the text selection and paste actions do not
        // open on them.
        mPrice.setLongClickable(false);
        mHand.setLongClickable(false);
        mPrice.setOnTouchListener(new PriceTouchListener(this, mPrice));

        mHand.setOnTouchListener(new MaxVolumeTouchListener(this, app));

        binbtn = (Button) view.findViewById(R.id.btn_bin);
        binbtn.setBackgroundColor(ThemeColors.downColor);
        // buttonColor records the colour just given to the submit button.
        buttonColor = ThemeColors.downColor;
        binbtn.setOnTouchListener(new OrderSubmitTouchListener(this, app, mPrice, mHand));
        com.alvoto.tradenow.component.BillHandler.setInstrumentId(instrumentId);
        // The status handler is given this fragment.
        statusView.setFragment(this);
        lastprice = (TextView) view.findViewById(R.id.bbuyprice);
        // Tapping either quoted price view is wired to the price input mPrice.
        lastprice.setOnClickListener(new PriceKeypadListener(this, mPrice));

        final TextView blastprice2 = (TextView) view.findViewById(R.id.bsellprice);
        blastprice2.setOnClickListener(new HandKeypadListener(this, mPrice));

        buybtn = (Button) view.findViewById(R.id.btn_buy);
        sellbtn = (Button) view.findViewById(R.id.btn_sell);
        binbtn = (Button) view.findViewById(R.id.btn_bin);
        // Each direction listener receives all three buttons: buy, sell and submit.
        buybtn.setOnClickListener(new BuySelectListener(this, buybtn, sellbtn, binbtn));
        sellbtn.setOnClickListener(new SellDirectionListener(this, buybtn, sellbtn, binbtn));

        final Button openbtn = (Button) view.findViewById(R.id.btn_open);
        final Button closeyesterdaybtn = (Button) view.findViewById(R.id.btn_close_history);
        final Button closetodaybtn = (Button) view.findViewById(R.id.btn_close_today);
        // Each offset listener receives all three offset buttons.
        openbtn.setOnClickListener(new OpenOffsetListener(this, openbtn, closeyesterdaybtn, closetodaybtn));
        closeyesterdaybtn.setOnClickListener(new CloseYesterdayListener(this, openbtn, closeyesterdaybtn, closetodaybtn));
        closetodaybtn.setOnClickListener(new CloseTodayListener(this, openbtn, closeyesterdaybtn, closetodaybtn));
        setupTabs(getActivity(), view);
        // destroyed is cleared before the account query thread starts.
        destroyed = false;
        new Thread(new AccountQueryLoop(this, app)).start();
        ((TabHost) view.findViewById(R.id.tabbilldetails)).setCurrentTab(1);
        // The price tick is applied only when the instrument has an entry in instrumentInfos.
        if (instrumentInfos.get(instrumentId) != null)
            setLimitDown(instrumentInfos.get(instrumentId).getPriceTick());
        SharedPreferences sharedpreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The preference defaults to true, so the first-enter task is posted until something
        // stores false. Posting to the view defers the task until the view is attached.
        boolean firstEnter = sharedpreferences.getBoolean("isFirstEnter_bill", true);
        if (firstEnter)
            view.post(new FirstEnterTask(this, sharedpreferences));
        LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.bacclayout);
        // Tapping the account area opens a popup through ShowPopupListener.
        linearlayout.setOnClickListener(new ShowPopupListener(this, app));
        // The main screen's loading dialog is dismissed once this view is built.
        if (MainActivity.getLoadingDialog() != null)
            MainActivity.getLoadingDialog().dismiss();
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (orderAdapter != null)
            orderAdapter.dismiss();
        if (boardView != null)
            boardView.release();
        if (popupDialog != null)
            popupDialog.dismiss();
        if (getWaitDialog() != null) {
            getWaitDialog().dismiss();
        }
        PopupWindow infoPopup = OrderInfoPopup.getInfoPopup();
        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.dismiss();
        }
        mobileApp.setSessionKey(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getWaitDialog() != null)
            getWaitDialog().dismiss();
    }

    @Override
    public final void onTabChanged(String tabId) {
        if (AppState.networkConnected) {
            waitDialog = new RotationDialog(getActivity());
            waitDialog.show();
            int containerId = 0;
            Fragment tabFragment = null;
            // Tag to fragment and container: pending goes to pendbill, close to tradebill,
            // position to positionbill and entrust to entrustbill. The hidden tab's empty tag
            // matches none, so no transaction is made.
            if (tabId.equals("pending")) {
                tabFragment = new PendingOrderFragment(traderApi);
                containerId = R.id.pendbill;
            } else if (tabId.equals("close")) {
                tabFragment = new TradeListFragment(traderApi);
                containerId = R.id.tradebill;
            } else if (tabId.equals("position")) {
                tabFragment = new PositionFragment(traderApi);
                containerId = R.id.positionbill;
            } else if (tabId.equals("entrust")) {
                tabFragment = new EntrustFragment(traderApi);
                containerId = R.id.entrustbill;
            }
            if (tabFragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // replace only clears the target container, and each tab has its own container, so
                // the previous tab's fragment is removed explicitly. Example: going from position
                // to pending removes PositionFragment from positionbill and adds
                // PendingOrderFragment to pendbill.
                if (currentTabFragment != null) {
                    transaction.remove(currentTabFragment);
                }
                // The tab id doubles as the fragment tag.
                transaction.replace(containerId, tabFragment, tabId);
                // commit is carried out later on the main thread, and it throws if the host state
                // has already been saved.
                transaction.commit();
                currentTabFragment = tabFragment;
            }
        }
    }
}
