// Stand-in for the broker's native trading API (CTP): transfer record data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcTransferSerialField {
	private String BankID = "";
	private String CurrencyID = "";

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
