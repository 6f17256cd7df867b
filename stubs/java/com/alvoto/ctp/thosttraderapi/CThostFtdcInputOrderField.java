// Stand-in for the broker's native trading API (CTP): order insert request data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds fewer fields than the CTP input order struct. Several fields, among them BrokerID,
 * InvestorID, GTDDate, the hedge and condition flags and MinVolume, have setters but no getters
 * here, whereas the CTP wrapper reads and writes every field.
 */
public class CThostFtdcInputOrderField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String InstrumentID = "";
	private String OrderRef = "";
	private String UserID = "";
	private String GTDDate = "";
	private String BusinessUnit = "";
	private String CombOffsetFlag = "";
	private String CombHedgeFlag = "";
	private char OrderPriceType;
	private char Direction;
	private char TimeCondition;
	private char VolumeCondition;
	private char ContingentCondition;
	private char ForceCloseReason;
	private double LimitPrice;
	private int VolumeTotalOriginal;
	private int MinVolume;
	private int IsAutoSuspend;
	private int UserForceClose;
	private int IsSwapOrder;

	public void setBrokerID(String value) {
		BrokerID = value;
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

	public String getOrderRef() {
		return OrderRef;
	}

	public void setOrderRef(String value) {
		OrderRef = value;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String value) {
		UserID = value;
	}

	public void setGTDDate(String value) {
		GTDDate = value;
	}

	public void setBusinessUnit(String value) {
		BusinessUnit = value;
	}

	public String getCombOffsetFlag() {
		return CombOffsetFlag;
	}

	public void setCombOffsetFlag(String value) {
		CombOffsetFlag = value;
	}

	public void setCombHedgeFlag(String value) {
		CombHedgeFlag = value;
	}

	public void setOrderPriceType(char value) {
		OrderPriceType = value;
	}

	public char getDirection() {
		return Direction;
	}

	public void setDirection(char value) {
		Direction = value;
	}

	public void setTimeCondition(char value) {
		TimeCondition = value;
	}

	public void setVolumeCondition(char value) {
		VolumeCondition = value;
	}

	public void setContingentCondition(char value) {
		ContingentCondition = value;
	}

	public void setForceCloseReason(char value) {
		ForceCloseReason = value;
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

	public void setMinVolume(int value) {
		MinVolume = value;
	}

	public void setIsAutoSuspend(int value) {
		IsAutoSuspend = value;
	}

	public void setUserForceClose(int value) {
		UserForceClose = value;
	}

	public void setIsSwapOrder(int value) {
		IsSwapOrder = value;
	}
}
