/*
 * Builds and drives an order entry panel for one instrument. The constructor loads the instrument
 * record, the price limits and the decimal count, and setupViews wires the direction, offset,
 * order, price and volume controls to this package's listeners. Those listeners change the shared
 * direction and offsetFlag fields and call queryMaxVolume, which sends the max-volume query on a
 * new thread. When the static priceHandler is sent a message, it updates the volume limit and the
 * price controls. Price bar progress maps to a price as lowPrice plus progress times priceStep.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

import java.text.DecimalFormat;

public final class OrderPanel {
	// 报单价格
	TextView priceText;
	// 报单手数
	TextView handText;
	// 方向
	char direction;
	// 开平
	char offsetFlag;

	/**
	 * Reads the instrument from TradeFragment.instrumentInfos and its decimal count from
	 * AppState.instrumentInfoMap under the lower-cased id; a missing map entry throws
	 * NullPointerException here.
	 */
	public OrderPanel(Activity activity, final View rootView, String instrumentId, float highPrice, float lowPrice, float currentPrice) {
		this.activity = activity;
		this.rootView = rootView;
		app = (MobileApp) activity.getApplicationContext();
		this.instrumentId = instrumentId;
		this.instrument = com.alvoto.tradenow.ui.TradeFragment.instrumentInfos.get(instrumentId);
		this.currentPrice = currentPrice;

		this.lowPrice = lowPrice;
		this.highPrice = highPrice;
		this.decimalDigits= AppState.instrumentInfoMap.get(instrumentId.toLowerCase()).getCount();

		// 默认买入，开仓
		direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
		offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
	}

	/**
	 * Must run after the constructor and before any listener fires, since it assigns the text
	 * views, formatter and handler they use; it also overwrites the static billColor and
	 * priceHandler.
	 */
	public void setupViews() {
		final View v = rootView;
		Button buyButton = (Button) v.findViewById(R.id.bp_buy);
		Button sellButton = (Button) v.findViewById(R.id.bp_sell);
		Button billButton = (Button) v.findViewById(R.id.bp_bill);
		// Starts with the same buy-selected look that BuyButtonListener produces, matching the
		// default direction.
		buyButton.setBackgroundResource(R.color.panel_billselected);
		billButton.setBackgroundColor(ThemeColors.downFillColor);
		buyButton.setOnClickListener(new BuyButtonListener(this, buyButton, sellButton, billButton));
		sellButton.setOnClickListener(new SellButtonListener(this, buyButton, sellButton, billButton));

		Button openButton = (Button) v.findViewById(R.id.bp_open);
		openButton.setBackgroundResource(R.color.panel_billselected);

		Button closeHistoryButton = (Button) v.findViewById(R.id.bp_close_history);
		Button closeTodayButton = (Button) v.findViewById(R.id.bp_close_today);
		openButton.setOnClickListener(new OpenButtonListener(this, openButton, closeHistoryButton, closeTodayButton));
		closeHistoryButton.setOnClickListener(new CloseHistoryListener(this, openButton,
				closeHistoryButton, closeTodayButton));
		closeTodayButton.setOnClickListener(new CloseTodayListener(this, openButton,
				closeHistoryButton, closeTodayButton));

		billColor = ThemeColors.downFillColor;
		// A touch listener rather than a click listener, so the button can turn grey on press and
		// send the order on release.
		billButton.setOnTouchListener(new OrderTouchListener(this));

		SeekBar priceSeekBar = (SeekBar) rootView.findViewById(R.id.seekprice);
		TextView addPrice = (TextView) rootView.findViewById(R.id.bpriceadd);
		TextView minusPrice = (TextView) rootView.findViewById(R.id.bpriceminus);
		SeekBar handSeekBar = (SeekBar) rootView.findViewById(R.id.seekhand);
		TextView addHand = (TextView) rootView.findViewById(R.id.bhandadd);
		TextView minusHand = (TextView) rootView.findViewById(R.id.bhandminus);
		handText = (TextView) rootView.findViewById(R.id.bhand);
		priceText = (TextView) rootView.findViewById(R.id.bprice);

		((TextView) rootView.findViewById(R.id.handhigh)).setText(maxHand + "");
		((TextView) rootView.findViewById(R.id.handlow)).setText("0");
		priceStep = instrument.getPriceTick();
		// Decimal counts 0 to 3 map to patterns with that many fraction digits, e.g. 2 gives
		// ##0.00 and shows 3.5 as 3.50; any other count leaves priceFormat unset.
		switch(decimalDigits) {
			case 0:
				priceFormat = new DecimalFormat("##0");
				break;
			case 1:
				priceFormat = new DecimalFormat("##0.0");
				break;
			case 2:
				priceFormat = new DecimalFormat("##0.00");
				break;
			case 3:
				priceFormat = new DecimalFormat("##0.000");
				break;
		}

		// Number of ticks between the limits, rounded to the nearest: high 3520, low 3480 and tick
		// 2 give 20.5, cast to 20; the 0.5 keeps a result like 199.9999 from truncating to 199.
		this.maxProgress = (int) ((highPrice - lowPrice) / priceStep + 0.5);
		((TextView) rootView.findViewById(R.id.pricehigh)).setText(priceFormat.format(highPrice));
		((TextView) rootView.findViewById(R.id.pricelow)).setText(priceFormat.format(lowPrice));

		priceSeekBar.setMax(maxProgress);

		handSeekBar.setOnSeekBarChangeListener(new HandSeekListener(this));
		priceSeekBar.setOnSeekBarChangeListener(new PriceSeekListener(this, priceSeekBar));

		addHand.setOnClickListener(new HandPlusListener(this, handSeekBar));
		minusHand.setOnClickListener(new HandMinusListener(this, handSeekBar));

		addPrice.setOnClickListener(new PricePlusListener(this, priceSeekBar));
		minusPrice.setOnClickListener(new PriceMinusListener(this, priceSeekBar));

		PriceHandler callback = new PriceHandler(this, handSeekBar, priceSeekBar);
		// Handler(Callback) binds to the calling thread's Looper, so setupViews must run on a
		// thread that has one, such as the UI thread.
		priceHandler = new Handler(callback);
	}

	/**
	 * Only stores the price; the price text and bar move to it the next time PriceHandler handles
	 * a message.
	 */
	public void setPrice(float price) {
		currentPrice = price;
	}

	/**
	 * Builds a speculation-hedge max-volume query from the current direction and offsetFlag, the
	 * broker and user ids in the settings and the instrument's max order volume, then sends it
	 * from a new thread so the caller is never blocked.
	 */
	public void queryMaxVolume() {
		CThostFtdcQueryMaxOrderVolumeField queryField = new CThostFtdcQueryMaxOrderVolumeField();
		queryField.setBrokerID(app.getSettings().getBrokerId());
		queryField.setDirection(direction);
		queryField.setOffsetFlag(offsetFlag);
		queryField.setInvestorID(app.getSettings().getUserId());
		queryField.setMaxVolume(instrument.getMaxOrderVolume());
		queryField.setHedgeFlag(thosttradeapiConstants.THOST_FTDC_HF_Speculation);
		queryField.setInstrumentID(instrumentId);

		Thread t = new Thread(new QueryMaxVolumeRunnable(this, queryField));
		t.start();
	}

	/**
	 * Static and null until setupViews runs; each setupViews call replaces it.
	 */
	public static Handler priceHandler;
	Activity activity;
	MobileApp app;
	View rootView;

	float currentPrice;
	com.alvoto.tradenow.bean.Instrument instrument;

	/* 合约最低价格 */
	float lowPrice = 0;
	/* 合约最高价格 */
	private float highPrice = 500;
	/* 最小变动价位 */
	double priceStep = 1;
	/* 报单价格滚动条最大进度 */
	private int maxProgress = 500;
	/* 最大手数 */
	int maxHand = 100;
	/* 小数位数 */
	private int decimalDigits = 0;

	String instrumentId;// 合约代码

	/**
	 * Chosen in setupViews from decimalDigits and used by the price listeners and PriceHandler.
	 */
	DecimalFormat priceFormat;

	/**
	 * Order button colour for the current direction, written by setupViews and the buy and sell
	 * listeners and read by OrderTouchListener on release.
	 */
	static int billColor;
}
