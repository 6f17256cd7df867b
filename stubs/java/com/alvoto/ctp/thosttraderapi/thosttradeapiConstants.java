// Stand-in for the broker's native trading API (CTP): the flag values the app and the in-process front use.
package com.alvoto.ctp.thosttraderapi;

public class thosttradeapiConstants {
	public static final char THOST_FTDC_D_Buy = '0';
	public static final char THOST_FTDC_D_Sell = '1';
	public static final char THOST_FTDC_OF_Open = '0';
	public static final char THOST_FTDC_OF_CloseToday = '3';
	public static final char THOST_FTDC_OF_CloseYesterday = '4';
	public static final char THOST_FTDC_HF_Speculation = '1';
	public static final char THOST_FTDC_PD_Long = '2';
	public static final char THOST_FTDC_PD_Short = '3';
	public static final char THOST_FTDC_AF_Delete = '0';
	public static final char THOST_FTDC_OPT_LimitPrice = '2';
	public static final char THOST_FTDC_TC_GFD = '3';
	public static final char THOST_FTDC_VC_AV = '1';
	public static final char THOST_FTDC_CC_Immediately = '1';
	public static final char THOST_FTDC_FCC_NotForceClose = '0';
	public static final char THOST_FTDC_OST_AllTraded = '0';
	public static final char THOST_FTDC_OST_NoTradeQueueing = '3';
	public static final char THOST_FTDC_OST_Canceled = '5';
}
