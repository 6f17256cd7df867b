/*
 * Shows one exchange's products as a horizontal row of cells above an expandable list of the
 * chosen product's instruments. onCreateView takes the product from the "product" argument or from
 * the exchange's default string, builds the cells, loads placeholder instrument views into the
 * adapter and starts a Timer. onClick and setExchange stop the timer, empty the adapter, reload
 * and restart the timer. The static reload helpers fill new collections or an account copy and
 * post message codes to uiHandler, whose ProductMessageCallback hands them to the adapter on the
 * handler's thread. onPause, onResume and onDestroy stop or restart the timer, and a stop must
 * come before each new schedule.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.InstrumentGroupAdapter;
import com.alvoto.tradenow.bean.InstrumentDetail;
import com.alvoto.tradenow.bean.InstrumentView;
import com.alvoto.tradenow.bean.ProductGroup;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.ProductScrollView;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.InstrumentHelper;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 合约行情界面，包括上方的产品选择列表，以及下方的合约选择列表
 */
public final class ProductListFragment extends Fragment implements View.OnClickListener {

    /**
     * 关联的Activity
     */
    Activity activity;
    /**
     * 是否已经有待加载的重置请求
     */
    boolean pendingReset = false;
    /**
     * 存储产品偏移量
     */
    int productOffset = 0;
    /**
     * 用户当前所选择的品种
     */
    String currentProduct;
    /**
     * 品种列表
     */
    private List<ProductGroup> products;
    /**
     * 品种视图中的主列表容器
     */
    private LinearLayout productContainer;
    /**
     * 当前所选择的交易所
     */
    String exchange;
    /**
     * 品种视图页面的根容器
     */
    private View rootView;
    /**
     * 包含所有合约视图的分组列表
     */
    ExpandableListView groupList;
    /**
     * 分组列表的适配器
     */
    InstrumentGroupAdapter adapter;
    /**
     * 控制品种列表的水平滚动的控件
     */
    ProductScrollView scrollView;
    /**
     * 主菜单项右侧箭头
     */
    ImageView rightArrow;
    /**
     * 主菜单坐侧箭头
     */
    ImageView leftArrow;
    /**
     * 当前选择的索引项
     */
    int selectedIndex = -1;

    /**
     * 该页面所展示的合约ID列表
     */
    List<String> instrumentIds;
    /**
     * 该页面所展示的合约数据视图
     */
    Map<String, InstrumentView> instrumentMap;
    /**
     * 用户资金账号
     */
    String investorId;
    /**
     * 用户登录资金账号相关数据对象
     */
    InstrumentDetail accountInfo;
    /**
     * 处理UI事件的Handler
     */
    Handler uiHandler;
    /**
     * 更新指定事件间隔
     */
    private Timer refreshTimer;
    /**
     * 刷新列表的任务
     */
    private TimerTask refreshTask;
    /**
     * 指示是否需要更新
     */
    boolean refreshEnabled = true;
    /**
     * 显示加载动画
     */
    RotationDialog loadingDialog;
    /**
     * These codes must match the case labels in ProductMessageCallback: 2001 scrolls to
     * productOffset, 2002 binds instrumentIds and instrumentMap, 2003 binds investorId and
     * accountInfo, and 2004 calls notifyDataSetChanged.
     */
    private final int accountMsg = 2003;
    private final int dataMsg = 2002;
    private final int scrollMsg = 2001;
    private final int refreshMsg = 2004;

    /**
     * The three list listeners are built once with this fragment and attached to groupList in
     * onCreateView.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandGroupListener(this);

    private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new CollapseGroupListener(this);

    private ExpandableListView.OnChildClickListener childClickListener = new ChildClickOpener(this);

    /**
     * 创建一个新的市场看盘列表视图
     */
    public ProductListFragment() {
        // Without an argument the fragment shows "shfe".
        this("shfe");
    }

    /**
     * 创建基于指定交易所的市场看盘列表视图
     */
    public ProductListFragment(String exchange) {
        // exchange must not be null: onCreateView calls equals on it when there are no arguments,
        // and it is the key into AppState.quoteMap.
        this.exchange = exchange;
    }

    /**
     * 添加商品列表
     *
     * @param selectedProduct 需要高亮显示的品种
     */
    private void addProductViews(String selectedProduct) {
        // Each cell is one fifth of the screen wide and 60 dp tall, so five fit across. Its view
        // ID is its index and its tag is the product name; onClick relies on both to find and
        // repaint cells.
        int cellWidth;
        boolean beforeSelected = true;
        int width = DisplayUtils.getScreenWidth(this.activity);
        for (int i = 0; i < products.size(); i++) {
            cellWidth = width / 5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, DisplayUtils.dpToPx(
                    this.activity, 60.0f));
            LinearLayout productItem = (LinearLayout) LayoutInflater.from(this.activity).inflate(
                    R.layout.product_list_item, null);
            productItem.setBackgroundColor(Color.DKGRAY);
            productItem.setLayoutParams(params);
            TextView productName = (TextView) productItem
                    .findViewById(R.id.product);
            TextView showName = (TextView) productItem
                    .findViewById(R.id.showName);
            // Names show in upper case for czce and cffex and in lower case elsewhere, the same
            // split isUpperCaseExchange gives the adapter.
            if ((exchange.equals("czce")) || (exchange.equals("cffex"))) {
                productName.setText(products.get(i).getName()
                        .toUpperCase());
            } else {
                productName.setText(products.get(i).getName()
                        .toLowerCase());
            }
            showName.setText(products.get(i).getCode());

            productItem.setId(i);
            productItem.setTag(products.get(i).getName());
            // Bottom padding is one fiftieth of the screen width, 10 px at a width of 500.
            productItem.setPadding(0, 0, 0,
                    width / 50);
            productItem.setOnClickListener(this);
            String productName2 = products.get(i).getName();
            // The match ignores case. productOffset adds the width of every cell before the match:
            // at screen width 500 with the match in fourth place, it grows by 100 three times to
            // 300. With no match, every cell's width is added and no scroll message is sent.
            if (productName2.equalsIgnoreCase(selectedProduct)) {
                productItem.setBackgroundColor(this.getResources().getColor(R.color.btnColor));
                // The scroll message is only queued, so ScrollToOffsetTask runs after this loop
                // has finished adding to productOffset.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(scrollMsg);
                }
                beforeSelected = false;
            } else {
                productItem.setBackgroundColor(Color.DKGRAY);
                // 累加选中品种之前各项的宽度，作为滚动偏移量
                if (beforeSelected) {
                    productOffset += cellWidth;
                }
            }

            productContainer.addView(productItem);
        }
    }

    /**
     * 装载合约信息
     */
    private void loadInstruments() {
        // Both collections are created lazily and then reused here; the timer's refresh replaces
        // them with new ones. The adapter holds these same objects, so they are cleared and
        // refilled on the UI thread.
        if (instrumentIds == null) {
            instrumentIds = new ArrayList<>();
        }
        if (instrumentMap == null) {
            instrumentMap = new ConcurrentHashMap<>();
        }

        // When the helper returns null, an error toast is shown and the adapter keeps whatever it
        // held.
        List<String> data = InstrumentHelper.getInstrumentIds(currentProduct);
        if (data == null) {
            showLoadError();
            return;
        }

        // Each ID starts as a placeholder view with "--" as exchange, "--/--" as symbol and zero
        // change and price.
        Map<String, InstrumentView> searchResult = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            InstrumentView instrumentView = new InstrumentView();
            instrumentView.setLabel(data.get(i));
            instrumentView.setExchange("--");
            instrumentView.setSymbol("--/--");
            instrumentView.setChange(0f);
            instrumentView.setPrice(0f);
            searchResult.put(data.get(i), instrumentView);
        }

        // After copying, the helper's list and the temporary map are both emptied in the finally
        // block, even if copying throws.
        try {
            instrumentIds.clear();
            instrumentIds.addAll(data);

            instrumentMap.clear();
            instrumentMap.putAll(searchResult);
        } finally {
            data.clear();
            searchResult.clear();
        }
        // The adapter receives the same list and map objects this fragment holds, and a redraw is
        // requested at once.
        adapter.setInstrumentIds(instrumentIds);
        adapter.setInstrumentMap(instrumentMap);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示加载错误信息
     */
    final void showLoadError() {
        // Called from loadInstruments and from both static reload paths.
        CustomToast.makeText(this.activity, getString(R.string.loaderror)).show();
    }

    /**
     * 重新读取当前品种的合约行情，成功后通知界面更新
     */
    static void reloadInstrumentData(ProductListFragment fragment) {
        // A null or empty ID list, or a null result from parsing the fetched data, shows the error
        // toast and leaves the current collections in place.
        List<String> list = InstrumentHelper.getInstrumentIds(fragment.currentProduct);
        if (list != null && list.size() != 0) {
            Map<String, InstrumentView> map = ResponseParser.parseInstrumentViews(
                    TradeApi.fetchByBase(fragment.currentProduct), list);
            if (map == null) {
                fragment.showLoadError();
            } else {
                try {
                    // New collections are filled off the UI thread, as the adapter still reads
                    // the old ones. Message 2002 then binds them to the adapter on the handler
                    // thread.
                    fragment.instrumentIds = new ArrayList<>(list);
                    fragment.instrumentMap = new ConcurrentHashMap<>(map);
                } finally {
                    // Only the new copies survive, because the parsed map and the helper's list
                    // are cleared once copied. Message 2002 binds the copies but does not redraw;
                    // a redraw needs message 2004.
                    map.clear();
                    list.clear();
                }
                // No message is sent once onDestroy has set uiHandler to null.
                if (fragment.uiHandler != null) {
                    fragment.uiHandler.sendEmptyMessage(fragment.dataMsg);
                }
            }
        } else {
            fragment.showLoadError();
        }
    }

    /**
     * 重新读取资金账号数据，复制一份后通知界面更新
     */
    static void reloadAccountInfo(ProductListFragment fragment) {
        // A null parse result leaves accountInfo unchanged and sends nothing. Otherwise twelve tag
        // values are copied into a fresh InstrumentDetail, and message 2003 is posted whether or
        // not copying threw.
        InstrumentDetail record = ResponseParser.parseInstrumentDetail(TradeApi.fetchLatest(fragment.investorId));
        if (record != null) {
            try {
                fragment.accountInfo = new InstrumentDetail();
                fragment.accountInfo.setTagA(record.getTagA());
                fragment.accountInfo.setTagB(record.getTagB());
                fragment.accountInfo.setTagC(record.getTagC());
                fragment.accountInfo.setTagD(record.getTagD());
                fragment.accountInfo.setTagE(record.getTagE());
                fragment.accountInfo.setTagF(record.getTagF());
                fragment.accountInfo.setTagG(record.getTagG());
                fragment.accountInfo.setTagH(record.getTagH());
                fragment.accountInfo.setTagI(record.getTagI());
                fragment.accountInfo.setTagJ(record.getTagJ());
                fragment.accountInfo.setTagK(record.getTagK());
                fragment.accountInfo.setTagL(record.getTagL());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.uiHandler != null) {
                fragment.uiHandler.sendEmptyMessage(fragment.accountMsg);
            }
        }
    }

    /**
     * 关闭刷新标志
     */
    static boolean clearRefreshFlag(ProductListFragment fragment) {
        // Always returns false after turning refreshEnabled off.
        fragment.refreshEnabled = false;
        return false;
    }

    /**
     * True only for "czce" and "cffex"; null and the empty string give false.
     */
    private static boolean isUpperCaseExchange(String exchange) {
        if (exchange == null || exchange.equals("")) {
            return false;
        }
        boolean upper = (exchange.equals("czce") || exchange.equals("cffex"));
        return upper;
    }

    /**
     * A new Timer and task are made only after stopRefreshTimer has nulled them. The task runs
     * after 50 ms and then every ThemeColors.refreshInterval ms. Timer.schedule throws
     * IllegalStateException for a task already scheduled or a cancelled timer, so each later call
     * must follow stopRefreshTimer, as restartRefresh and onClick do.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask(this);
        }

        if (refreshTimer != null && refreshTask != null) {
            refreshTimer.schedule(refreshTask, 50, ThemeColors.refreshInterval);
        }
    }

    /**
     * Both timer and task are cancelled and dropped, since neither can be scheduled again after
     * cancel; refreshEnabled goes false as well.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshEnabled = false;
    }

    public void enableRefresh() {
        refreshEnabled = true;
    }

    /**
     * Order matters: stopping first lets startRefreshTimer create a fresh timer and task.
     */
    private void restartRefresh() {
        stopRefreshTimer();
        refreshEnabled = true;
        startRefreshTimer();
    }

    /**
     * Needs onCreateView to have run, because productContainer, adapter, groupList, rootView and
     * instrumentMap are used directly.
     */
    public void setExchange(String exchange) {
        stopRefreshTimer();
        // The old cells and the adapter's data are dropped and the adapter is set again. The list
        // shows empty with no group expanded until loadInstruments refills it.
        productContainer.removeAllViews();
        adapter.setInstrumentIds(new ArrayList<String>());
        adapter.setInstrumentMap(new HashMap<String, InstrumentView>());
        adapter.expandedGroup = -1;
        instrumentMap.clear();
        boolean upper = isUpperCaseExchange(exchange);
        adapter.setUpperCase(upper);
        groupList.setAdapter(adapter);
        final String exId = exchange;
        this.exchange = exId;
        // Any exchange other than shfe, dce and czce falls through to the cffex default product.
        if (exId.equals("shfe")) {
            currentProduct = rootView.getContext().getString(R.string.shfe_defaultDisplayProduct);
        } else if (exId.equals("dce")) {
            currentProduct = rootView.getContext().getString(R.string.dce_defaultDisplayProduct);
        } else if (exId.equals("czce")) {
            currentProduct = rootView.getContext().getString(R.string.czce_defaultDisplayProduct);
        } else {
            currentProduct = rootView.getContext().getString(R.string.cffex_defaultDisplayProduct);
        }
        this.products = AppState.quoteMap.get(this.exchange).getProducts();
        // productOffset is reset first because addProductViews only adds to it.
        productOffset = 0;
        addProductViews(currentProduct);
        loadInstruments();
        restartRefresh();
    }

    public void disableRefresh() {
        refreshEnabled = false;
    }

    @Override
    public void onClick(View v) {
        // Only a click on a product other than the current one does anything. Cells are found by
        // the index IDs set in addProductViews: the clicked one gets btnColor and every other
        // index is painted dark gray.
        LinearLayout childView = (LinearLayout) v;
        if (!v.getTag().equals(currentProduct)) {
            for (int i = 0; i < products.size(); i++) {
                if (i == v.getId()) {
                    childView.setBackgroundColor(this.getResources().getColor(R.color.btnColor));
                } else {
                    ((LinearLayout) rootView.findViewById(i)).setBackgroundColor(Color.DKGRAY);
                }
            }

            // The timer is stopped before the data is swapped and started again after, with
            // refreshEnabled back on and pendingReset cleared. The loading dialog shown here is
            // dismissed by ProductMessageCallback on the next message it handles.
            stopRefreshTimer();
            if ((loadingDialog != null) && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            currentProduct = (String) v.getTag();
            selectedIndex = -1;
            adapter.setInstrumentIds(new ArrayList<String>());
            adapter.setInstrumentMap(new HashMap<String, InstrumentView>());
            adapter.expandedGroup = -1;
            instrumentMap.clear();
            groupList.setAdapter(adapter);
            loadInstruments();

            pendingReset = false;
            refreshEnabled = true;
            startRefreshTimer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If an arguments Bundle is present, the product is its "product" string, which is null
        // when that key is absent; otherwise the exchange's default product string is used.
        rootView = inflater.inflate(R.layout.product_trading_list, null);
        activity = this.getActivity();
        loadingDialog = new RotationDialog(this.activity);
        Bundle args = this.getArguments();

        String str = "";
        if (args != null) {
            str = "product";
            currentProduct = args.getString(str);
        } else {
            if (exchange.equals("shfe")) {
                str = rootView.getContext().getString(R.string.shfe_defaultDisplayProduct);
                currentProduct = str;
            } else if (exchange.equals("dce")) {
                str = rootView.getContext().getString(R.string.dce_defaultDisplayProduct);
                currentProduct = str;
            } else if (exchange.equals("czce")) {
                str = rootView.getContext().getString(R.string.czce_defaultDisplayProduct);
                currentProduct = str;
            } else {
                str = rootView.getContext().getString(R.string.cffex_defaultDisplayProduct);
                currentProduct = str;
            }
        }
        this.products = AppState.quoteMap.get(this.exchange).getProducts();
        // The quotation guide is posted to the root view only while the "isFirstEnter_quotation"
        // flag in the "config" preferences is true or absent.
        SharedPreferences preferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (preferences.getBoolean("isFirstEnter_quotation", true)) {
            rootView.post(new QuotationGuideTask(this, preferences));
        }

        // 控制消息处理
        ProductMessageCallback callback = new ProductMessageCallback(this);
        // The handler is created before addProductViews, which may send the scroll message through
        // it. It is bound to the looper of the thread running onCreateView.
        uiHandler = new Handler(callback);

        scrollView = (ProductScrollView) rootView.findViewById(R.id.horizontalScrollViewList);
        scrollView.setScrollStateListener(new ArrowIconListener(this));
        productContainer = (LinearLayout) rootView
                .findViewById(R.id.productList);
        addProductViews(currentProduct);

        rightArrow = (ImageView) rootView
                .findViewById(R.id.navigation_right);
        leftArrow = (ImageView) rootView.findViewById(R.id.navigation_left);
        rightArrow.setImageDrawable(getResources().getDrawable(
                R.drawable.arrowright02));
        leftArrow.setImageDrawable(getResources().getDrawable(
                R.drawable.arrowleft02));

        rightArrow.setOnClickListener(new ScrollRightClickListener(this));
        leftArrow.setOnClickListener(new ScrollLeftClickListener(this));

        groupList = (ExpandableListView) rootView
                .findViewById(R.id.expandableListViewList);
        // The adapter must exist before loadInstruments, which hands it the collections and asks
        // it to redraw.
        boolean upperCase = isUpperCaseExchange(exchange);
        adapter = new InstrumentGroupAdapter(this.activity, upperCase);
        loadInstruments();
        groupList.setAdapter(this.adapter);

        groupList.setOnChildClickListener(childClickListener);

        groupList.setOnGroupCollapseListener(groupCollapseListener);

        groupList.setOnGroupExpandListener(groupExpandListener);

        // The timer started here is stopped and rescheduled by onResume through restartRefresh.
        startRefreshTimer();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer and nulling uiHandler keep the reload helpers from posting, and with
        // adapter null ProductMessageCallback ignores anything still queued. The loading dialog is
        // dismissed and dropped only when it is showing.
        super.onDestroy();
        stopRefreshTimer();
        uiHandler = null;
        groupList = null;
        adapter = null;
        scrollView = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer stops while paused. The current product is written to the "market" preferences
        // under "product", and commit writes synchronously.
        stopRefreshTimer();
        SharedPreferences preferences = this.getActivity()
                .getSharedPreferences("market", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("product", currentProduct);

        editor.commit();
    }

    @Override
    public void onResume() {
        // restartRefresh stops the timer onCreateView started before scheduling again, so resuming
        // never schedules the same task twice.
        restartRefresh();
        super.onResume();
    }
}
