// Stand-in for the broker's native trading API (CTP): contract bank data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcContractBankField {
	private String BankID = "";
	private String BankBrchID = "";
	private String BankName = "";

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String value) {
		BankID = value;
	}

	public String getBankBrchID() {
		return BankBrchID;
	}

	public void setBankBrchID(String value) {
		BankBrchID = value;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String value) {
		BankName = value;
	}
}
