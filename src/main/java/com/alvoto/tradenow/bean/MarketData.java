/*
 * Copies a depth-market-data snapshot for one contract into plain fields. These are the best bid
 * and ask prices and volumes, the upper and lower limit prices, the last price and the volume. Two
 * constructors accept same-named field types, one from the market-data API package and one from
 * the trader API package, and both copy the same nine values, so quotes from either source look
 * alike. The values are fixed at construction because there are no setters.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thostmduserapi.CThostFtdcDepthMarketDataField;

/**
 * 行情数据信息
 */
public final class MarketData {

	/**
	 * 买一
	 */
	private int bidVolume1;

	/**
	 * 买一价
	 */
	private double bidPrice1;

	/**
	 * 卖一
	 */
	private int askVolume1;
	/**
	 * 卖一价
	 */
	private double askPrice1;
	/**
	 * 最高涨停价
	 */
	private double upperLimitPrice;
	/**
	 * 最低跌停价
	 */
	private double lowerLimitPrice;
	/**
	 * 合约编码
	 */
	private String instrumentId;
	/**
	 * 最新价
	 */
	private double lastPrice;
	/**
	 * 数量
	 */
	private int volume;

	/**
	 * Reads from the market-data API type. Any change to the set of copied values here should be
	 * mirrored in the trader API constructor below.
	 */
	public MarketData(CThostFtdcDepthMarketDataField field) {
		this.bidVolume1 = field.getBidVolume1();
		this.bidPrice1 = field.getBidPrice1();
		this.askVolume1 = field.getAskVolume1();
		this.askPrice1 = field.getAskPrice1();
		this.upperLimitPrice = field.getUpperLimitPrice();
		this.lowerLimitPrice = field.getLowerLimitPrice();
		this.instrumentId = field.getInstrumentID();
		this.lastPrice = field.getLastPrice();
		this.volume = field.getVolume();

	}

	// Depth market data as delivered by the trader API
	public MarketData(com.alvoto.ctp.thosttraderapi.CThostFtdcDepthMarketDataField field) {
		this.bidVolume1 = field.getBidVolume1();
		this.bidPrice1 = field.getBidPrice1();
		this.askVolume1 = field.getAskVolume1();
		this.askPrice1 = field.getAskPrice1();
		this.upperLimitPrice = field.getUpperLimitPrice();
		this.lowerLimitPrice = field.getLowerLimitPrice();
		this.instrumentId = field.getInstrumentID();
		this.lastPrice = field.getLastPrice();
		this.volume = field.getVolume();
	}

	/**
	 * Each getter returns the value copied at construction.
	 */
	public final String getInstrumentId() {
		return instrumentId;
	}

	public final double getUpperLimitPrice() {
		return upperLimitPrice;
	}

	public final double getLowerLimitPrice() {
		return lowerLimitPrice;
	}

	public final double getBidPrice1() {
		return bidPrice1;
	}

	public final double getAskPrice1() {
		return askPrice1;
	}

	public final int getBidVolume1() {
		return bidVolume1;
	}

	public final int getAskVolume1() {
		return askVolume1;
	}
}
