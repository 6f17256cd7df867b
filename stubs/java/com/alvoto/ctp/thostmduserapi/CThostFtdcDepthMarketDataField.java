// Stand-in for the broker's native market-data API (CTP): market tick data, plain fields.
package com.alvoto.ctp.thostmduserapi;

/**
 * Carries only nine of the real field's members; update time, open, high, low, turnover, open
 * interest and deeper book levels are absent here.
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

	public void setInstrumentID(String value) {
		InstrumentID = value;
	}

	public double getLastPrice() {
		return LastPrice;
	}

	public void setLastPrice(double value) {
		LastPrice = value;
	}

	public double getUpperLimitPrice() {
		return UpperLimitPrice;
	}

	public void setUpperLimitPrice(double value) {
		UpperLimitPrice = value;
	}

	public double getLowerLimitPrice() {
		return LowerLimitPrice;
	}

	public void setLowerLimitPrice(double value) {
		LowerLimitPrice = value;
	}

	public double getBidPrice1() {
		return BidPrice1;
	}

	public void setBidPrice1(double value) {
		BidPrice1 = value;
	}

	public double getAskPrice1() {
		return AskPrice1;
	}

	public void setAskPrice1(double value) {
		AskPrice1 = value;
	}

	public int getVolume() {
		return Volume;
	}

	public void setVolume(int value) {
		Volume = value;
	}

	public int getBidVolume1() {
		return BidVolume1;
	}

	public void setBidVolume1(int value) {
		BidVolume1 = value;
	}

	public int getAskVolume1() {
		return AskVolume1;
	}

	public void setAskVolume1(int value) {
		AskVolume1 = value;
	}
}
