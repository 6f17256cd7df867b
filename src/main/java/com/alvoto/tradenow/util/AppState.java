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
    public static MarketDataListener eventListener = null;

    public static CThostFtdcTraderApi traderApi = null;

    public static CThostFtdcTraderApi backupTraderApi = null;

    // 行情功能api
    public static CThostFtdcMdApi marketDataApi = null;

    public static BillHandler traderService = null;

    public static TradeHandler marketDataService = null;

    // 账号信息
    public static String brokerId = null;
    public static String userId = null;
    public static String password = null;

    // 认证信息
    public static String appId = null;

    /**
     * Keyed by product; getInstrumentIds and onCreate read it without guarding against a missing
     * key.
     */
    public static Map<String, ProductGroup> productMap;

    /**
     * Keyed by instrument code; normalizeSymbol reads the exchange from here.
     */
    public static Map<String, QuoteInfo> instrumentInfoMap;

    public static int tickCount;
    public static long lastUpdateTime;
    public static long lastTickTime;

    public static int reconnectCount;

    public static double balance;

    public static boolean soundEnabled = true;

    public static boolean vibrateEnabled = true;

    public static boolean notifyEnabled = true;
    public static boolean autoRefresh = true;

    public static boolean showGrid = true;

    public static boolean keepScreenOn = true;

    public static int refreshLevel = 1;

    public static int selectedIndex = 0;

    public static boolean loggedIn = false;

    /**
     * All fields are unsynchronised statics shared by every thread; callers must handle ordering
     * and visibility themselves.
     */
    public static List<InstrumentBundle> watchList;

    public static Map<String, InstrumentBundle> quoteMap;
}
