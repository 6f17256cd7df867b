// Stand-in for the broker's native trading API (CTP): settlement statement data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcSettlementInfoField {
	private String TradingDay = "";
	private String BrokerID = "";
	private String InvestorID = "";
	private String Content = "";

	public String getTradingDay() {
		return TradingDay;
	}

	public void setTradingDay(String value) {
		TradingDay = value;
	}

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

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		Content = value;
	}
}
