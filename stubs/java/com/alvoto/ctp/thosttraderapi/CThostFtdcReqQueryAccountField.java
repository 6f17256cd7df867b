// Stand-in for the broker's native trading API (CTP): bank balance query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Fewer fields than the CTP struct; most can only be set here.
 */
public class CThostFtdcReqQueryAccountField {
	private String TradeCode = "";
	private String BankID = "";
	private String BankBranchID = "";
	private String BankAccount = "";
	private String BankPassWord = "";
	private char BankPwdFlag;

	public void setTradeCode(String value) {
		TradeCode = value;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String value) {
		BankID = value;
	}

	public void setBankBranchID(String value) {
		BankBranchID = value;
	}

	public void setBankAccount(String value) {
		BankAccount = value;
	}

	public void setBankPassWord(String value) {
		BankPassWord = value;
	}

	public void setBankPwdFlag(char value) {
		BankPwdFlag = value;
	}
}
