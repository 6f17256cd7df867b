// Stand-in for the broker's native trading API (CTP): transfer serial query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcQryTransferSerialField {
	private String BrokerID = "";
	private String AccountID = "";
	private String BankID = "";
	private String CurrencyID = "";

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public void setAccountID(String value) {
		AccountID = value;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String value) {
		BankID = value;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public void setCurrencyID(String value) {
		CurrencyID = value;
	}
}
