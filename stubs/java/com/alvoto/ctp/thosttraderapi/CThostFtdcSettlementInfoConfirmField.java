// Stand-in for the broker's native trading API (CTP): settlement confirm data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcSettlementInfoConfirmField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String ConfirmDate = "";

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}

	public String getConfirmDate() {
		return ConfirmDate;
	}

	public void setConfirmDate(String value) {
		ConfirmDate = value;
	}
}
