// Stand-in for the broker's native trading API (CTP): order cancel request data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds fewer fields than the CTP order action struct, and BrokerID, InvestorID, UserID,
 * InstrumentID and ActionFlag can be set but not read back.
 */
public class CThostFtdcInputOrderActionField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String UserID = "";
	private String InstrumentID = "";
	private char ActionFlag;
	private int FrontID;
	private int SessionID;
	private String OrderRef = "";
	private String ExchangeID = "";
	private String OrderSysID = "";

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}

	public void setUserID(String value) {
		UserID = value;
	}

	public void setInstrumentID(String value) {
		InstrumentID = value;
	}

	public void setActionFlag(char value) {
		ActionFlag = value;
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

	public String getOrderRef() {
		return OrderRef;
	}

	public void setOrderRef(String value) {
		OrderRef = value;
	}

	public String getExchangeID() {
		return ExchangeID;
	}

	public void setExchangeID(String value) {
		ExchangeID = value;
	}

	public String getOrderSysID() {
		return OrderSysID;
	}

	public void setOrderSysID(String value) {
		OrderSysID = value;
	}
}
