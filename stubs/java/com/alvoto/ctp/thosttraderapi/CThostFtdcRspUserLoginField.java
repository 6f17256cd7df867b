// Stand-in for the broker's native trading API (CTP): login reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcRspUserLoginField {
	private String TradingDay = "";
	private String LoginTime = "";
	private String BrokerID = "";
	private String UserID = "";
	private int FrontID;
	private int SessionID;
	private String MaxOrderRef = "";

	public String getTradingDay() {
		return TradingDay;
	}

	public void setTradingDay(String value) {
		TradingDay = value;
	}

	public String getLoginTime() {
		return LoginTime;
	}

	public void setLoginTime(String value) {
		LoginTime = value;
	}

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String value) {
		UserID = value;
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

	public String getMaxOrderRef() {
		return MaxOrderRef;
	}

	public void setMaxOrderRef(String value) {
		MaxOrderRef = value;
	}
}
