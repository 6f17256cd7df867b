// Stand-in for the broker's native trading API (CTP): market tick data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Unlike the real class, this one has no setters, so all nine fields keep their defaults.
 */
public class CThostFtdcDepthMarketDataField {
	private String InstrumentID = "";
	private double LastPrice;
	private double UpperLimitPrice;
	private double LowerLimitPrice;
	private double BidPrice1;
	private double AskPrice1;
	private int Volume;
	private int BidVolume1;
	private int AskVolume1;

	public String getInstrumentID() {
		return InstrumentID;
	}

	public double getLastPrice() {
		return LastPrice;
	}

	public double getUpperLimitPrice() {
		return UpperLimitPrice;
	}

	public double getLowerLimitPrice() {
		return LowerLimitPrice;
	}

	public double getBidPrice1() {
		return BidPrice1;
	}

	public double getAskPrice1() {
		return AskPrice1;
	}

	public int getVolume() {
		return Volume;
	}

	public int getBidVolume1() {
		return BidVolume1;
	}

	public int getAskVolume1() {
		return AskVolume1;
	}
}
