/*
 * Shows one instrument's live quote and charts, rebuilding a portrait layout (PortraitChartView,
 * fast trade panel, favourite, bill and quick-bill buttons) or a landscape layout (QuotePanel) in
 * onResume and onConfigurationChanged. onCreate reads the instrument, product and exchange extras,
 * starts a background instrument load, checks the favourites table and registers a MonitorReceiver
 * that onDestroy unregisters. Each rebuild calls initTabs, and each tab selection reaches
 * onTabChanged, which puts a MarketChartFragment (time tab) or a KLineChartFragment (other tabs)
 * into R.id.tab1. Quote polling is stopped through setStopRequested on pause, destroy and
 * rotation, and helper runnables receive the activity itself and run on new threads.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.component.PopupOrderPanel;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.FastTradePanel;
import com.alvoto.tradenow.component.KLineChartView;
import com.alvoto.tradenow.component.LineChartView;
import com.alvoto.tradenow.component.MonitorReceiver;
import com.alvoto.tradenow.component.OrderPanel;
import com.alvoto.tradenow.component.PanelCallback;
import com.alvoto.tradenow.component.PortraitChartView;
import com.alvoto.tradenow.component.QuotePanel;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.ui.KLineChartFragment;
import com.alvoto.tradenow.ui.MarketChartFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class MarketDetailsActivity  extends Activity implements TabHost.OnTabChangeListener{
		
	private final int timeModeCode = 18;
	private final int fiveMinModeCode = 20;
	private final int hourModeCode = 19; 
	private final int dayModeCode = 21;
	private final int weekModeCode = 22;
	private final int monthModeCode = 23;
    /**
     * Either "h" (landscape) or "v" (portrait); it picks the tab text size and is passed to every
     * chart fragment.
     */
    private String orientationMode;
    /**
     * Tag of the fragment last put in R.id.tab1; it starts empty so the first switch never counts
     * as leaving the time tab.
     */
    private String currentTab = "";
	String instrumentId;
	String productId;
	TextView handleText;
	TabHost tabHost;
	String[] tabTypes;
	private InstrumentDbHelper dbHelper;
	boolean hasFavorite;
	private String tabTag = "time";   //当前被选中的界面内容类型
	/**
	 * exitPage saves the time-chart history only while this is false.
	 */
	boolean isRequestingTime=false;
	ImageButton quickBillButton;
	public RotationDialog rotationDialog;
	private QuotePanel landscapeChart;
	PortraitChartView portraitChart;
	MonitorReceiver monitorReceiver;
	Handler handler;
	private PanelCallback panelListener = new MarketPanelToggleCallback(this);
	MobileApp app = null;
	FastTradePanel fastTradePanel;

	String exchangeId = "SHFE";
	/**
	 * Handed to the time-chart fragment in its arguments; timeList must stay an ArrayList because
	 * onTabChanged casts it to one.
	 */
	ArrayList<InstrumentInfo> rawData = new ArrayList<InstrumentInfo>();
	List<String> timeList = new ArrayList<String>();
	ArrayList<InstrumentInfo> instrumentList = new 	ArrayList<InstrumentInfo>();	
	Long lastTimestamp = 0L;
	
	PopupOrderPanel popupOrderPanel;

	/**
	 * TabHost index of the selected chart, one more than its tabTypes index because index 0 holds
	 * the hidden placeholder tab; the default 1 is the "time" tab.
	 */
	int selectedTabIndex = 1;

    //是否开始获得分时、日线等数据
    public boolean refreshEnabled = false;

	/**
	 * Passed unchanged to every K-line fragment as "latestTime".
	 */
	String latestTime;
	
	//涨跌停价
	float limitUp;
	float limitDown;
	float curPrice;
	
	boolean pendingRefresh = false;

	OrderPanel orderPanel;
	
	//在后台线程中执行任务，返回null
	String removeFavorite(String userName, String instrument) {
		new Thread(new FavoriteRemoveTask(this, userName, instrument)).start();
		return null;
	}
	
	//在后台线程中执行任务，返回null
	String addFavorite(String userName, String instrument, String product, String exchange) {
		// Like removeFavorite, the return value is always null and the work runs on a new thread.
		new Thread(new FavoriteAddTask(this, userName, instrument, product, exchange)).start();
		return null;
	}
	
	//初始化确认交易按钮
	private void initBillButton() {
		// The bill button's clicks go to ConfirmTradeClickListener, which receives the activity.
		ImageButton imageButton = (ImageButton) findViewById(R.id.bill);
		imageButton.setOnClickListener(new ConfirmTradeClickListener(this));
	}

	private void initTopButtons()
	{
		//设置返回按钮
		ImageButton button = (ImageButton)findViewById(R.id.bk);
		// Both buttons are null-checked because the view may be missing from the layout currently
		// set.
		if ( button != null )
			button.setOnClickListener(new BackButtonListener(this));
		
		TextView titleView = (TextView)findViewById(R.id.title);
		if ( titleView != null )
			titleView.setOnClickListener(new TitleBackListener(this));
	}
	
	//初始化加入收藏按钮
	private void initInterestButton()
	{		
		ImageButton sub = (ImageButton) findViewById(R.id.interest);
		// The icon offers to remove the instrument when it is already a favourite and to add it
		// otherwise.
		if (hasFavorite) {
			sub.setImageResource(R.drawable.icon0subtractcollect);
		} else {
			sub.setImageResource(R.drawable.icon0addcollect);
		}
		if (sub != null)
			sub.setOnClickListener(new FavoriteClickListener(this));
	}
	
	//初始化快速交易按钮
	private void initQuickBillButton() {
		// This button's visibility is later set per tab in onTabChanged.
		quickBillButton = (ImageButton) findViewById(R.id.quickBill);
		quickBillButton.setOnClickListener(new KLineToggleClickListener(this));
	}
	
	//初始化底部导航按钮栏
	@SuppressLint("NewApi")
	private void initTabs() {
		//从xml中加载切换按钮填充到tabHost中
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is looked up by id rather than hosted by
		// a TabActivity.
		tabHost.setup();
		int tabcount = 5;
		
		String strTabTitle[] = {getString(R.string.timechart),getString(R.string.k5min),getString(R.string.hourk),getString(R.string.dayk),getString(R.string.weekk)};
		tabTypes = new String[] {"time", "5min", "hour","day","week"};
		
		int[] tabContentIds = {R.id.tab1};
		int[] tabLayoutIds = {R.layout.tabtime,R.layout.tabfivemin,R.layout.tabhour,R.layout.tabday,R.layout.tabweek};
		int[] tabImageIds = {R.id.timeicon,R.id.fiveminicon,R.id.houricon,R.id.dayicon,R.id.weekicon};
		
		// tag为空的tab不显示
		Button child = new Button(this);
		// The hidden placeholder takes TabHost index 0, so each real tab sits at its tabTypes
		// index plus one.
		child.setVisibility(View.GONE);
		tabHost.addTab(tabHost.newTabSpec("").setIndicator(child).setContent(tabContentIds[0]));
		
		int screenWidth = DisplayUtils.getScreenWidth(this);
		int twoDp = DisplayUtils.dpToPx(this, 2.0F);

		// Each label gets a fifth of the screen width minus two dp; for example a 1080 px width
		// with twoDp at 6 px gives 210 px per tab.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(screenWidth/5-twoDp,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//把xml中每个tab的标签显示出来
		for (int i = 0; i < tabcount; i++) {
			View customTab = LayoutInflater.from(this).inflate(tabLayoutIds[i], null);
			
			TextView iconLable = (TextView) customTab.findViewById(tabImageIds[i]);
			iconLable.setText(strTabTitle[i]);	
			iconLable.setLayoutParams(params);
			
			// Portrait text is screenWidth/20 and landscape screenWidth/40, so a 1080 px width
			// gives 54 px or 27 px.
			if(orientationMode.equals("v")){
				iconLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/20);
			}else{
				iconLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/40);
			}
			iconLable.setPadding(10, 10, 10, 10);
			iconLable.setBackgroundResource(R.drawable.tab_lable);
			// All tabs share R.id.tab1 as content; what shows there is switched by the fragment
			// transaction in onTabChanged.
			tabHost.addTab(tabHost.newTabSpec(tabTypes[i]).setIndicator(customTab).setContent(tabContentIds[0]));
		}
		
		// The listener is attached only after every tab is added, so building the tabs fires no
		// onTabChanged.
		tabHost.setOnTabChangedListener(this);
	}

	//switch between landscape and portrait mode
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{		
		super.onConfigurationChanged(newConfig);
		
		PowerManager mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
		// When the screen is off, nothing is rebuilt and orientationMode keeps its old value.
		if ( mPowerManager.isScreenOn() )
		{
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//landscape mode
			orientationMode = "h";
			// Stops the portrait quote polling, whose views are about to be replaced.
			if ( portraitChart != null )
			{
				portraitChart.setStopRequested(true);
			}
			orderPanel = null;

			// The open popup order panel is closed and the bill line on the K-line view hidden
			// before the layout is replaced.
			if (popupOrderPanel != null && popupOrderPanel.isPanelShowing()) {
				popupOrderPanel.dismissPanel();
				KLineChartView klineView = (KLineChartView)findViewById(5);
				if (klineView != null) {
					klineView.setShowBillLine(false);
					klineView.invalidate();
				}
			}
			// setContentView replaces every view, so the chart, tabs and buttons below must all be
			// bound again.
			setContentView(R.layout.main_details_h);
			landscapeChart = new QuotePanel(instrumentId);
			String bindingText = instrumentId;
			// exchangeId was lowercased in onCreate; instruments from "czce" and "cffex" show
			// upper case, all others lower case.
			if ( !exchangeId.equals("czce") && !exchangeId.equals("cffex"))
				bindingText = instrumentId.toLowerCase();
			else
				bindingText = instrumentId.toUpperCase();
			landscapeChart.bindView(this, bindingText);
			landscapeChart.startUpdates();
			
			initTabs();

			initTopButtons();
			// LandscapeRotationLoadCheck runs off the UI thread after the new layout is ready.
			new Thread(new LandscapeRotationLoadCheck(this)).start();
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {	
				//portrait mode
				if(landscapeChart != null){
					landscapeChart.setStopRequested(true);
				}
				orderPanel = null;
				orientationMode = "v";
				setContentView(R.layout.main_details);
				
				fastTradePanel = (FastTradePanel)findViewById(R.id.fast_trade_panel);
				// The floating trade panel shows only when AppState.floatingOrders is set.
				fastTradePanel.setVisibility(AppState.floatingOrders ?  View.VISIBLE : View.GONE);
				
				handleText = (TextView)findViewById(R.id.handleText);

				// The panel can be opened only while the app's settings report a logged-in user.
				if (app.getSettings() != null && app.getSettings().isLoggedIn())
					fastTradePanel.setCanOpen(true);
				else
					fastTradePanel.setCanOpen(false);

				fastTradePanel.setOnPanelListener(panelListener);

				TextView titleView = (TextView)findViewById(R.id.title);
				if ( titleView != null )
				{
					if ( !exchangeId.equals("czce") && !exchangeId.equals("cffex"))
						titleView.setText(instrumentId.toLowerCase());
					else
						titleView.setText(instrumentId.toUpperCase());
					titleView.setTypeface(ThemeColors.typeface);
				}
				initTabs();

				
				portraitChart = new PortraitChartView(instrumentId);
				portraitChart.bindView(this);
				portraitChart.initView();
				
				initQuickBillButton();
				
				initTopButtons();
				initBillButton();
				initInterestButton();
				// PortraitRotationLoadCheck runs on its own thread after every portrait view is
				// bound.
				new Thread(new PortraitRotationLoadCheck(this)).start();
				
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Lets the sensor rotate the screen freely, which drives onConfigurationChanged.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);	
	    
	    //fix font size.
	    Resources res = super.getResources();    
	    // Applying a default Configuration to the resources keeps text from following the system
	    // font scale.
	    Configuration config = new Configuration();
	    config.setToDefaults();    
	    res.updateConfiguration(config,res.getDisplayMetrics() );
	    
	    Intent intent = getIntent();
	    instrumentId = intent.getExtras().getString("instrument");
	    productId = intent.getExtras().getString("product");
	    // Lowercased once here so that every later comparison against "czce" and "cffex" matches
	    // whatever case the caller sent.
	    exchangeId = intent.getExtras().getString("exchangeId").toLowerCase();  
	    
	    getActionBar().hide();//隐藏上边的标题栏
	    
	    app = (MobileApp)this.getApplicationContext();
	  	
		rotationDialog = new RotationDialog(this);
		// The loading dialog is dismissed in onDestroy and shown again by onTabChanged if hidden.
		rotationDialog.show();
		
		TextView titleView = (TextView)findViewById(R.id.title);
		if ( titleView != null )
		{
			if ( !exchangeId.equals("czce") && !exchangeId.equals("cffex"))
				titleView.setText(instrumentId.toLowerCase());
			else
				titleView.setText(instrumentId.toUpperCase());
			titleView.setTypeface(ThemeColors.typeface);
		}

		// The handler is created before the instrument-loading thread starts, and
		// MarketDetailsHandler receives the activity.
		handler = new Handler(new MarketDetailsHandler(this));
		
		//加载合约信息
        (new Thread(new LoadInstrumentsTask(this))).start();
		
	  //初始化数据库
		dbHelper = InstrumentDbHelper.getInstance(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Looks up rows in the favourites table whose name column equals this instrument, binding
		// it as a query parameter.
		Cursor cursor=db.rawQuery("select * from " + dbHelper.getTableName() + " where " + dbHelper.getNameColumn() + "=?", new String[]{instrumentId}); 
		// Any matching row marks the instrument as a favourite.
		hasFavorite = cursor.moveToFirst();
		cursor.close();
    
	    // Registered for the "com.alvoto.service.MonitorService" action; onDestroy unregisters it.
	    monitorReceiver = new MonitorReceiver();  
        IntentFilter mIntentFilter = new IntentFilter();  
        mIntentFilter.addAction("com.alvoto.service.MonitorService");  
        registerReceiver(monitorReceiver, mIntentFilter);
	}
	
	final void exitPage() {
		((MobileApp)this.getApplicationContext()).setSessionKey(null);
		
		// History is saved only when leaving from the time tab while no time request is in
		// progress.
		if(tabTag.equals("time") && isRequestingTime == false){
			(new Thread(new HistorySaveDelayTask(this))).start();
		}
		
		// The slide animation must be set right after finish() to replace the default exit
		// transition.
		finish();
		
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	
	/**
	 * Called once the instrument's data is loaded: starts the portrait quote box's polling.
	 */
	final void refreshView()
	{
		if (portraitChart != null && "v".equals(orientationMode))
			portraitChart.beginLoadData();
	}

	public final PortraitChartView getPortraitChart()
	{
		return portraitChart;
	}
	
	public final QuotePanel getLandscapeChart()
	{
		return landscapeChart;
	}
	
	//捕捉手机上的back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that exitPage clears the session key and plays the slide
		// animation instead of the default close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both charts get a stop request, since either may exist depending on the last
		// orientation.
		if (rotationDialog != null)
			rotationDialog.dismiss();
	    if (portraitChart != null)
			portraitChart.setStopRequested(true);
	    if (landscapeChart != null)
	    	landscapeChart.setStopRequested(true);
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(monitorReceiver);
		landscapeChart = null;
		portraitChart = null;
		rotationDialog = null;
		monitorReceiver = null;
		dbHelper = null; 
		tabHost = null;
		rawData = null;
		timeList = null;
		quickBillButton = null;
		handler = null;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing clears the order panel, closes the fast trade panel and stops both quote
		// pollers; onResume builds them again.
		orderPanel = null;
		if (fastTradePanel != null && fastTradePanel.isOpen()) {
			fastTradePanel.setOpen(false, false);
		}
		if (portraitChart != null) {
			portraitChart.setStopRequested(true);
		}
		
		if (landscapeChart != null) {
			landscapeChart.setStopRequested(true);
		}
 	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// A popup order panel left open is closed on return, and the K-line bill line hidden with
		// it.
		if(popupOrderPanel != null && popupOrderPanel.isPanelShowing()) {
			popupOrderPanel.dismissPanel();
			KLineChartView klineView = (KLineChartView)findViewById(5);
			if (klineView != null) {
				klineView.setShowBillLine(false);
				klineView.invalidate();
			}
		}

		// Rebuilds the same layouts as onConfigurationChanged, chosen by the current orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//landscape mode
			orientationMode = "h";
			if ( portraitChart != null )
			{
				portraitChart.setStopRequested(true);
			}
			setContentView(R.layout.main_details_h);
			landscapeChart = new QuotePanel(instrumentId);
			String bindingText = instrumentId;
			if ( !exchangeId.equals("czce") && !exchangeId.equals("cffex"))
				bindingText = instrumentId.toLowerCase();
			else
				bindingText = instrumentId.toUpperCase();
			landscapeChart.bindView(this, bindingText);
			landscapeChart.startUpdates();
			
			initTabs();
			
			initTopButtons();
			
			// The load check is started only once refreshEnabled has been set.
			if (refreshEnabled)
				new Thread(new LandscapeResumeLoadCheck(this)).start();
			
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			//portrait mode
			if(landscapeChart != null){
				landscapeChart.setStopRequested(true);
			}
			
			orientationMode = "v";
			setContentView(R.layout.main_details);
			
			fastTradePanel = (FastTradePanel)findViewById(R.id.fast_trade_panel);
			fastTradePanel.setVisibility(AppState.floatingOrders ?  View.VISIBLE : View.GONE);
			
			handleText = (TextView)findViewById(R.id.handleText);
			
			if (app.getSettings() != null && app.getSettings().isLoggedIn())
				fastTradePanel.setCanOpen(true);
			else
				fastTradePanel.setCanOpen(false);

			fastTradePanel.setOnPanelListener(panelListener);

			TextView titleView = (TextView)findViewById(R.id.title);
			if ( titleView != null )
			{
				if ( !exchangeId.equals("czce") && !exchangeId.equals("cffex"))
					titleView.setText(instrumentId.toLowerCase());
				else
					titleView.setText(instrumentId.toUpperCase());
				titleView.setTypeface(ThemeColors.typeface);
			}

			initTabs();
			
			portraitChart = new PortraitChartView(instrumentId);
			portraitChart.bindView(this);
			portraitChart.initView();
			
			initQuickBillButton();
		
			initTopButtons();
			initBillButton();
			initInterestButton();
			
			if (refreshEnabled)
				new Thread(new PortraitResumeLoadCheck(this)).start();
		}
	}

	//更新涨跌停价格
	@Override
	public void onTabChanged(String tabId) 
	{
		//新的界面
		tabTag = tabId;
		
		// getHeight returns 0 if the TabHost has not been laid out yet, and that value is still
		// passed to the fragments.
		int height = tabHost.getHeight();
		
    		// Limit prices and the current price come from quote values 16, 17 and 1; a failed
    		// parse keeps the earlier values.
    		if (portraitChart != null && portraitChart.getQuote() != null ) {
	    		try {
	    			limitDown = Float.valueOf(portraitChart.getQuote().getValue17());
					limitUp = Float.valueOf(portraitChart.getQuote().getValue16());
					curPrice = Float.valueOf(portraitChart.getQuote().getValue1());
				} catch (Exception e) {
				}
    		}
		
		//更换fragment
    	FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = null;
        Fragment fragment = null;
        LineChartView topview = (LineChartView)findViewById(0);
        
        // onDestroy nulls the dialog, so it is created again here if needed.
        if (rotationDialog == null)
            rotationDialog = new RotationDialog(this);
        if(!rotationDialog.isShowing()) {
        	rotationDialog.show();
        }
        
		// Runs only when moving away from a time tab that is currently showing.
		if (currentTab.equals("time") && !tabHost.getCurrentTabTag().equals("time")) {
			//从分时图切换到其他页面
			(new Thread(new HistorySaveTask(this))).start();}
		
        // The tab still switches when offline; only a network error toast is shown.
        if(!AppState.networkConnected){
        	CustomToast.makeText(this, this.getString(R.string.netservererror)).show();
        }
		
        if (topview != null) {
            topview.dismissPopupWindow();
        }

        KLineChartView klineView = (KLineChartView)findViewById(5);
		if (klineView != null) {
			klineView.dismissPopupWindow();
		}

        // On the time tab the quick-bill button is always hidden, and the fragment gets the
        // instrument, time list and raw data.
        if (tabId.equals("time") ) {
			// 分时图fragment
        	if(quickBillButton != null){
    			quickBillButton.setVisibility(View.GONE);
    		}
            MarketChartFragment chartFragment = new MarketChartFragment();
            Bundle args = new Bundle();
            args.putString("title", instrumentId);
            args.putString("productID", productId);
            args.putString("inst", tabId);
            args.putString("orientation", orientationMode);
            // Cast holds because timeList is created as an ArrayList.
            args.putStringArrayList("time", (ArrayList<String>) timeList);
            args.putParcelableArrayList("rawData", rawData);
            args.putInt("height", height);
            
            chartFragment.setArguments(args);
            fragment = chartFragment;
        } else if (tabId.equals("hour") ) {
			// 小时k线图fragment
        	if(quickBillButton != null){
        		// The quick bill button shows on K-line tabs only when AppState.drawLineOrders is
        		// set, and always hides on the time tab.
        		quickBillButton.setVisibility(AppState.drawLineOrders ? View.VISIBLE : View.GONE);
        	}
			// Every K-line tab passes the same instrument, orientation, time and price arguments;
			// only "type" differs.
			KLineChartFragment klineChartFragment = new KLineChartFragment();
			Bundle hargs = new Bundle();
            hargs.putString("title", instrumentId);
            hargs.putString("productID", productId);
            hargs.putString("orientation", orientationMode);
            hargs.putString("latestTime", latestTime);
            hargs.putFloat("limitUp", limitUp);
            hargs.putFloat("limitDown", limitDown);
            hargs.putFloat("curPrice", curPrice);
            hargs.putString("type", "hour");
            hargs.putInt("height", height);
            klineChartFragment.setArguments(hargs);
            fragment = klineChartFragment;
        } else if (tabId.equals("5min") ) {
			// 5分钟k线图fragment
        	if(quickBillButton != null){
        		quickBillButton.setVisibility(AppState.drawLineOrders ? View.VISIBLE : View.GONE);
        	}
			KLineChartFragment klineChartFragment = new KLineChartFragment();
			Bundle hargs = new Bundle();
            hargs.putString("title", instrumentId);
            hargs.putString("productID", productId);
            hargs.putString("orientation", orientationMode);
            hargs.putString("latestTime", latestTime);
            hargs.putFloat("limitUp", limitUp);
            hargs.putFloat("limitDown", limitDown);
            hargs.putFloat("curPrice", curPrice);
            hargs.putString("type", "5min");
            hargs.putInt("height", height);
            klineChartFragment.setArguments(hargs);
            fragment = klineChartFragment;
        } else if (tabId.equals("day") ) {
			// 日线图fragment
        	if(quickBillButton != null){
        		quickBillButton.setVisibility(AppState.drawLineOrders ? View.VISIBLE : View.GONE);
        	}
			KLineChartFragment klineChartFragment = new KLineChartFragment();
			Bundle dargs = new Bundle();
            dargs.putString("title", instrumentId);
            dargs.putString("productID", productId);
            dargs.putString("orientation", orientationMode);
            dargs.putString("latestTime", latestTime);
            dargs.putFloat("curPrice", curPrice);
            dargs.putFloat("limitUp", limitUp);
            dargs.putFloat("limitDown", limitDown);
            dargs.putString("type", "day");
            dargs.putInt("height", height);
            klineChartFragment.setArguments(dargs);
            fragment = klineChartFragment;
        } else if (tabId.equals("week") ) {
			// 周线图fragment
        	if(quickBillButton != null){
        		quickBillButton.setVisibility(AppState.drawLineOrders ? View.VISIBLE : View.GONE);
        	}
			KLineChartFragment klineChartFragment = new KLineChartFragment();
			Bundle wargs = new Bundle();
            wargs.putString("title", instrumentId);
            wargs.putString("productID", productId);
            wargs.putString("orientation", orientationMode);
            wargs.putString("latestTime", latestTime);
            wargs.putString("type", "week");
            wargs.putFloat("limitUp", limitUp);
            wargs.putFloat("curPrice", curPrice);
            wargs.putFloat("limitDown", limitDown);
            wargs.putInt("height", height);
            klineChartFragment.setArguments(wargs);
            fragment = klineChartFragment;
        } else if (tabId.equals("month") ) {
			// 月线图fragment
			KLineChartFragment klineChartFragment = new KLineChartFragment();
			Bundle margs = new Bundle();
            margs.putString("title", instrumentId);
            margs.putString("productID", productId);
            margs.putString("orientation", orientationMode);
            margs.putString("latestTime", latestTime);
            margs.putString("type", "month");
            margs.putFloat("limitUp", limitUp);
            margs.putFloat("limitDown", limitDown);
            margs.putInt("height", height);
            klineChartFragment.setArguments(margs);
            fragment = klineChartFragment;
        }
        // For example "day" is tabTypes[3], giving selectedTabIndex 4.
        for (int i = 0; i < tabTypes.length; ++i) {
            if (tabId.equals(tabTypes[i])) {
                selectedTabIndex = i + 1;
                break;
            }
        }
        
        // An unmatched tag such as the empty placeholder builds no fragment, so neither the
        // content nor currentTab changes.
        if(fragment != null){
        	fragmentTransaction = fragmentManager.beginTransaction();
        	fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        	// 用R.id.tab1来标识每个tab的内容区域,用第3个参数tabId来表示tag
        	fragmentTransaction.replace(R.id.tab1, fragment, tabId);
        	// currentTab is updated before commit so the next switch can tell whether it is
        	// leaving the time tab.
        	this.currentTab = tabId;
        	fragmentTransaction.commit();
        }
        
		// Changing tabs closes an open fast trade panel.
		if (fastTradePanel != null && fastTradePanel.isOpen()) {
			fastTradePanel.setOpen(false, false);
		}
	}
}
