/*
 * Holds process-wide mutable state as public static fields: trading and market-data API
 * references, handlers and listeners, history trading-day strings, instrument and product lookup
 * maps, network and notification flags, and UI selection. Only a few flags and ints get defaults.
 * Other code assigns and reads the fields directly, so readers must cope with null references and
 * maps until they are set.
 */
package com.alvoto.tradenow.util;

import com.alvoto.ctp.thostmduserapi.CThostFtdcMdApi;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.tradenow.bean.InstrumentBundle;
import com.alvoto.tradenow.bean.ProductGroup;
import com.alvoto.tradenow.bean.QuoteInfo;
import com.alvoto.tradenow.component.BillHandler;
import com.alvoto.tradenow.component.TradeHandler;
import com.alvoto.tradenow.market.DataListener;
import com.alvoto.tradenow.market.MarketDataListener;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:
 * 全局共享状态
 */
public final class AppState {

    public static DataListener dataListener = null;
    public static MarketDataListener marketDataListener = null;

    public static CThostFtdcTraderApi traderApi = null;

    public static CThostFtdcTraderApi backupTraderApi = null;

    // 行情功能api
    public static CThostFtdcMdApi marketDataApi = null;

    public static BillHandler billHandler = null;

    public static TradeHandler tradeHandler = null;

    // history_tradingday 的两个交易日（5分钟K线、小时K线）及其毫秒数
    public static String fiveMinuteHistoryMillis = null;
    public static String hourHistoryMillis = null;
    public static String fiveMinuteHistoryDay = null;

    // 小时K线的历史交易日
    public static String hourHistoryDay = null;

    /**
     * Keyed by product. InstrumentDbHelper.onCreate makes one K-line table per key, and
     * InstrumentHelper.getInstrumentIds reads a group's items from it.
     */
    public static Map<String, ProductGroup> productMap;

    /**
     * Looked up by instrument code in InstrumentHelper.normalizeSymbol, which needs this map to be
     * non-null.
     */
    public static Map<String, QuoteInfo> instrumentInfoMap;

    public static int carrier;
    public static long startRxBytes;
    public static long startTxBytes;

    public static int notificationId;

    public static double linePrice;

    public static boolean networkConnected = true;

    public static boolean serverReachable = true;

    public static boolean notifyEnabled = true;
    public static boolean vibrateOnFills = true;

    public static boolean floatingOrders = true;

    public static boolean drawLineOrders = true;

    public static int refreshLevel = 1;

    public static int selectedIndex = 0;

    public static boolean loggedIn = false;

    public static List<InstrumentBundle> watchList;

    public static Map<String, InstrumentBundle> quoteMap;
}
