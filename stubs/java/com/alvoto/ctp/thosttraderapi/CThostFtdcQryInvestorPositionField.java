// Stand-in for the broker's native trading API (CTP): position query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcQryInvestorPositionField {
	private String BrokerID = "";
	private String InvestorID = "";

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}
}
