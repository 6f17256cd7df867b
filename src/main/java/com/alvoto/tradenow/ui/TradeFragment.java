/*
 * Base fragment for the trade pages, holding the order entry state they share. Only the activity,
 * status view, app object and trader API belong to each instance; every other field is static. The
 * current instrument, prices, direction, offset flag, wait dialog and the cached instrument, order
 * and trade collections therefore exist once per process. All pages share that one copy, as do
 * callbacks such as PositionMessageCallback. Static getters and setters read and write that state
 * directly, and the number of price decimals is chosen from each instrument's product ID.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInvestorPositionDetailField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.tradenow.bean.BankInfo;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.bean.ItemGroup;
import com.alvoto.tradenow.component.BillHandler;
import com.alvoto.tradenow.component.InstrumentBoard;
import com.alvoto.tradenow.component.NumericKeyboard;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.util.MobileApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 交易基类界面
 */
public class TradeFragment extends Fragment {
	/** 当前窗体 */
	Activity activity = null;

	/** 合约报价面板 */
	public static InstrumentBoard boardView = null;

	/** 消息栏 */
	BillHandler statusView = null;

	/** 全局信息 */
	MobileApp mobileApp = (MobileApp) MobileApp.getAppContext();

	/** 交易指令 */
	protected CThostFtdcTraderApi traderApi = null;

	/** 合约ID */
	protected static String instrumentId;

	/** 报价 */
	protected static double openPrice;
	/**
	 * limitUp and limitDown start at 0.0 and change only through their setters.
	 * PositionMessageCallback sets them when a position with cached info is chosen.
	 */
	protected static double limitUp;
	protected static double limitDown;

	/** 手数 */
	protected static int quantity;

	/**
	 * position is a shared static int that is read and written only through getPosition and
	 * setPosition.
	 */
	protected static int position;

	/** 买卖方向 */
	protected static char direction = thosttradeapiConstants.THOST_FTDC_D_Buy;

	/** 开平标志 */
	protected static char offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;

	/** 等候对话框 */
	protected static RotationDialog waitDialog;

	/** 是否合约已经加载成功 */
	public static boolean loaded;

	/** 下单面板 */
	protected static NumericKeyboard orderAdapter = null;

	/** 合约信息 */
	public static Map<String, Instrument> instrumentInfos = new HashMap<String, Instrument>();

	/** 交易所合约信息 */
	public static Map<String, List<String>> exchangeInstruments = new HashMap<String, List<String>>();

	/** 品种合约 */
	public static Map<String, List<String>> productInstruments = new HashMap<String, List<String>>();

	/**
	 * lastError starts as an empty string rather than null.
	 */
	public static String lastError = "";

	/** 是否正在加载 */
	public static boolean loading = false;

	/** 存储合约 */
	public static List<Instrument> instrumentList = new ArrayList<Instrument>();

	/** 持仓明细 */
	public static List<CThostFtdcInvestorPositionDetailField> positionDetails = new ArrayList<CThostFtdcInvestorPositionDetailField>();

	public static Map<String, Object> extras = new HashMap<String, Object>();

	/** 报单 */
	public static Map<String, CThostFtdcOrderField> ordersById = new HashMap<String, CThostFtdcOrderField>();

	/** 成交回报 */
	public static List<CThostFtdcTradeField> trades = new ArrayList<CThostFtdcTradeField>();

	/** 成交数据 */
	public static Map<String, CThostFtdcTradeField> tradesById = new HashMap<String, CThostFtdcTradeField>();

	public static Set<ItemGroup> subscriptions = new HashSet<ItemGroup>();

	/** 账户信息 */
	public static ArrayList<BankInfo> bookList = new ArrayList<BankInfo>();

	/** 买卖颜色 */
	static int buttonColor;

	/**
	 * 取合约现价
	 */
	public static double getOpenPrice() {
		return openPrice;
	}

	/**
	 * 设置合约现价
	 */
	public static void setOpenPrice(double openPrice) {
		// The setter writes the shared static field, so a change made from any page is seen by
		// every page.
		TradeFragment.openPrice = openPrice;
	}

	/**
	 * 设置手数
	 */
	public static void setQuantity(int qua) {
		quantity = qua;
	}

	/**
	 * 设置键盘
	 */
	public static void setOrderAdapter(NumericKeyboard adapter) {
		orderAdapter = adapter;
	}

	/**
	 * 设置合约
	 */
	public static void setInstrumentId(String instrument) {
		instrumentId = instrument;
	}

	/**
	 * 获取涨停价
	 */
	public static double getLimitUp() {
		return limitUp;
	}

	/**
	 * 取合约价格的小数位数
	 */
	public static int getPriceDecimals(String instrumentID) {
		// The ID must be a key of instrumentInfos. A missing key yields null, and the next line
		// then throws NullPointerException.
		Instrument instrument = instrumentInfos.get(instrumentID);
		// Product IDs are trimmed before comparing. TF or T returns 3 and IF, IH or IC returns 1;
		// any other product returns 2. For example, a product stored as " IF " returns 1.
		if (instrument.getProductId().trim().equals("TF")) {
			return 3;
		} else if (instrument.getProductId().trim().equals("IF")) {
			return 1;
		} else if (instrument.getProductId().trim().equals("T")) {
			return 3;
		} else if (instrument.getProductId().trim().equals("IH")) {
			return 1;
		} else if (instrument.getProductId().trim().equals("IC")) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * 设置涨停价
	 */
	public static void setLimitUp(double upPrice) {
		limitUp = upPrice;
	}

	public static void setPosition(int pos) {
		position = pos;
	}

	public static int getPosition() {
		return position;
	}

	/**
	 * 设置跌停价
	 */
	public static void setLimitDown(double downPrice) {
		limitDown = downPrice;
	}

	/**
	 * 取跌停价
	 * 
	 * @return 跌停价
	 */
	public static double getLimitDown() {
		return limitDown;
	}

	/**
	 * 究竟是买入还是卖出
	 * 
	 * @return 买入还是卖出
	 */
	public static char getDirection() {
		return direction;
	}

	/**
	 * 取等候对话框
	 */
	public static RotationDialog getWaitDialog() {
		return waitDialog;
	}

	/**
	 * 取合约代码
	 */
	public static String getInstrumentId() {
		return instrumentId;
	}

	/**
	 * 取键盘
	 */
	public static NumericKeyboard getOrderAdapter() {
		return orderAdapter;
	}

	/**
	 * 取当前合约价格的小数位数
	 * 
	 * @return 返回当前合约价格的小数位数
	 */
	public static int getCurrentPriceDecimals() {
		// instrumentId must be set and present in instrumentInfos. Otherwise the lookup on the
		// next line throws NullPointerException before getPriceDecimals is reached.
		String instrumentID = instrumentId;
		instrumentInfos.get(instrumentId).getProductLabel();
		return getPriceDecimals(instrumentID);
	}

}
