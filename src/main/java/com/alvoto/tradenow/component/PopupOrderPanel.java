/*
 * Builds a bottom popup order panel for one instrument. Buttons choose buy or sell and open,
 * close-yesterday or close-today, and a seek bar with plus and minus steps picks a price. The
 * order button has its own touch listener. Each control gets a listener object holding this panel,
 * while direction and offsetFlag are static and so shared by every instance. initView must run
 * before showPanel, isPanelShowing or dismissPanel, because it creates the PopupWindow.
 * queryMaxVolume fills a max-volume query and runs it on a new thread.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

public final class PopupOrderPanel {
	/**
	 * Order button colour, shared by all panels. initView resets it to ThemeColors.downColor.
	 */
	static int billColor;

	View panelView;
	PopupWindow popupWindow;
	TextView priceText;
	/**
	 * The seek bar's max is maxPrice - minPrice, so with the defaults 0 and 500 its positions run
	 * from 0 to 500.
	 */
	int minPrice = 0;
	private int maxPrice = 500;
	int priceStep = 1;
	Instrument product;
	/**
	 * Static, so the current choice is shared across panel instances. It starts as buy and open.
	 */
	protected static char direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
	protected static char offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
	public static Handler handler;
	Activity activity;
	View anchorView;
	MobileApp app;

	String instrumentId;

	public PopupOrderPanel(Activity activity, View anchorView, String instrumentId) {
		super();
		this.activity = activity;
		this.anchorView = anchorView;
		app = (MobileApp) activity.getApplicationContext();
		this.instrumentId = instrumentId;
		// product is looked up once here, and queryMaxVolume reads it later.
		product = TradeFragment.instrumentInfos.get(instrumentId);
	}

	public final void initView() {

		panelView = LayoutInflater.from(activity).inflate(R.layout.billpanel, null);

		// 买卖方向按钮
		Button buyBtn = (Button) panelView.findViewById(R.id.bp_buy);
		Button sellBtn = (Button) panelView.findViewById(R.id.bp_sell);
		Button billBtn = (Button) panelView.findViewById(R.id.bp_bill);

		// Buy and open start highlighted, matching the initial direction and offsetFlag.
		buyBtn.setBackgroundResource(R.color.billselected);
		billBtn.setBackgroundColor(ThemeColors.downColor);

		buyBtn.setOnClickListener(new BuyDirectionListener(this, buyBtn, sellBtn, billBtn));

		sellBtn.setOnClickListener(new SellDirectionListener(this, buyBtn, sellBtn, billBtn));

		// 开平按钮
		Button openBtn = (Button) panelView.findViewById(R.id.bp_open);
		openBtn.setBackgroundResource(R.color.billselected);
		Button closeYesterBtn = (Button) panelView.findViewById(R.id.bp_close_history);
		Button closeTodayBtn = (Button) panelView.findViewById(R.id.bp_close_today);

		openBtn.setOnClickListener(new OpenOffsetListener(this, openBtn, closeYesterBtn, closeTodayBtn));

		closeYesterBtn.setOnClickListener(new CloseYesterdayOffsetListener(this, openBtn, closeYesterBtn,
				closeTodayBtn));

		closeTodayBtn
				.setOnClickListener(new CloseTodayOffsetListener(this, openBtn, closeYesterBtn, closeTodayBtn));

		// 报单按钮
		billColor = ThemeColors.downColor;
		billBtn.setOnTouchListener(new PopupOrderTouchListener(this));

		panelView.setOnClickListener(new DismissListener(this));

		// 价格拖动条
		SeekBar seekBar = (SeekBar) panelView.findViewById(R.id.seekprice);

		TextView tv1 = (TextView) panelView.findViewById(R.id.bpriceadd);
		TextView tv2 = (TextView) panelView.findViewById(R.id.bpriceminus);

		seekBar.setMax(maxPrice - minPrice);
		priceText = (TextView) panelView.findViewById(R.id.bprice);
		seekBar.setOnSeekBarChangeListener(new PanelSeekBarListener(this));

		TextView bpricehigh = (TextView) panelView.findViewById(R.id.pricehigh);
		bpricehigh.setText("" + maxPrice);
		TextView bpricelow = (TextView) panelView.findViewById(R.id.pricelow);
		bpricelow.setText("" + minPrice);
		tv1.setOnClickListener(new PlusStepListener(this, seekBar));
		tv2.setOnClickListener(new MinusStepListener(this, seekBar));

		// Sized to the full screen width and one fifth of the screen height, for example 1920 / 5
		// = 384 px, and created non-focusable.
		popupWindow = new PopupWindow(panelView, ThemeColors.screenWidth, ThemeColors.screenHeight / 5,
				false);
		popupWindow.setOutsideTouchable(true);

		// Each initView replaces the shared static handler. Messages then go to the
		// PriceHighHandler of the most recently built panel and its seek bar.
		handler = new Handler(new PriceHighHandler(this, seekBar));
	}

	public final boolean isPanelShowing() {
		return popupWindow.isShowing();
	}

	public final void dismissPanel() {
		popupWindow.dismiss();
	}

	public final void showPanel() {
		// Shown at the bottom centre of the window that holds anchorView, with no offset.
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * The request uses direction and offsetFlag as they are at call time, and always speculation
	 * hedging. product must be non-null, meaning instrumentId was present in
	 * TradeFragment.instrumentInfos when the constructor ran. Each call starts a new thread.
	 */
	public final void queryMaxVolume() {
		CThostFtdcQueryMaxOrderVolumeField request = new CThostFtdcQueryMaxOrderVolumeField();

		request.setBrokerID(app.getSettings().getBrokerId());
		request.setDirection(direction);
		request.setOffsetFlag(offsetFlag);
		request.setInvestorID(app.getSettings().getUserId());
		request.setMaxVolume(product.getMaxOrderVolume());
		request.setHedgeFlag(thosttradeapiConstants.THOST_FTDC_HF_Speculation);
		request.setInstrumentID(instrumentId);

		new Thread(new MaxVolumeQueryRunnable(this, request)).start();

	}
}
