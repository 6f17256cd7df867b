// Stand-in for the broker's native trading API (CTP): trade data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds only part of the CTP trade struct; fields such as TradeDate, OrderRef and OrderSysID are
 * not present.
 */
public class CThostFtdcTradeField {
	private String InvestorID = "";
	private String InstrumentID = "";
	private String ExchangeID = "";
	private String TradeID = "";
	private char Direction;
	private char OffsetFlag;
	private double Price;
	private int Volume;
	private String TradeTime = "";

	public String getInvestorID() {
		return InvestorID;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public void setInstrumentID(String value) {
		InstrumentID = value;
	}

	public String getExchangeID() {
		return ExchangeID;
	}

	public void setExchangeID(String value) {
		ExchangeID = value;
	}

	public String getTradeID() {
		return TradeID;
	}

	public void setTradeID(String value) {
		TradeID = value;
	}

	public char getDirection() {
		return Direction;
	}

	public void setDirection(char value) {
		Direction = value;
	}

	public char getOffsetFlag() {
		return OffsetFlag;
	}

	public void setOffsetFlag(char value) {
		OffsetFlag = value;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double value) {
		Price = value;
	}

	public int getVolume() {
		return Volume;
	}

	public void setVolume(int value) {
		Volume = value;
	}

	public String getTradeTime() {
		return TradeTime;
	}

	public void setTradeTime(String value) {
		TradeTime = value;
	}
}
