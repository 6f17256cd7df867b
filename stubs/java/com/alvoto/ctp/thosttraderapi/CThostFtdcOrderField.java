// Stand-in for the broker's native trading API (CTP): order data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds only part of the CTP order struct; fields such as the hedge flag, time and volume
 * conditions, trade times and cancel time are not present here.
 */
public class CThostFtdcOrderField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String UserID = "";
	private String InstrumentID = "";
	private String ExchangeID = "";
	private String OrderRef = "";
	private String OrderSysID = "";
	private int FrontID;
	private int SessionID;
	private char Direction;
	private String CombOffsetFlag = "";
	private double LimitPrice;
	private int VolumeTotalOriginal;
	private int VolumeTraded;
	private int VolumeTotal;
	private char OrderStatus;
	private String StatusMsg = "";
	private String InsertDate = "";
	private String InsertTime = "";

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public String getInvestorID() {
		return InvestorID;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String value) {
		UserID = value;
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

	public String getOrderRef() {
		return OrderRef;
	}

	public void setOrderRef(String value) {
		OrderRef = value;
	}

	public String getOrderSysID() {
		return OrderSysID;
	}

	public void setOrderSysID(String value) {
		OrderSysID = value;
	}

	public int getFrontID() {
		return FrontID;
	}

	public void setFrontID(int value) {
		FrontID = value;
	}

	public int getSessionID() {
		return SessionID;
	}

	public void setSessionID(int value) {
		SessionID = value;
	}

	public char getDirection() {
		return Direction;
	}

	public void setDirection(char value) {
		Direction = value;
	}

	public String getCombOffsetFlag() {
		return CombOffsetFlag;
	}

	public void setCombOffsetFlag(String value) {
		CombOffsetFlag = value;
	}

	public double getLimitPrice() {
		return LimitPrice;
	}

	public void setLimitPrice(double value) {
		LimitPrice = value;
	}

	public int getVolumeTotalOriginal() {
		return VolumeTotalOriginal;
	}

	public void setVolumeTotalOriginal(int value) {
		VolumeTotalOriginal = value;
	}

	public int getVolumeTraded() {
		return VolumeTraded;
	}

	public void setVolumeTraded(int value) {
		VolumeTraded = value;
	}

	public int getVolumeTotal() {
		return VolumeTotal;
	}

	public void setVolumeTotal(int value) {
		VolumeTotal = value;
	}

	public char getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(char value) {
		OrderStatus = value;
	}

	public String getStatusMsg() {
		return StatusMsg;
	}

	public void setStatusMsg(String value) {
		StatusMsg = value;
	}

	public String getInsertDate() {
		return InsertDate;
	}

	public void setInsertDate(String value) {
		InsertDate = value;
	}

	public String getInsertTime() {
		return InsertTime;
	}

	public void setInsertTime(String value) {
		InsertTime = value;
	}
}
