// Stand-in for the broker's native market-data API (CTP): login reply data, plain fields.
package com.alvoto.ctp.thostmduserapi;

public class CThostFtdcRspUserLoginField {
	private String TradingDay = "";
	private String LoginTime = "";
	private String BrokerID = "";
	private String UserID = "";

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
}
