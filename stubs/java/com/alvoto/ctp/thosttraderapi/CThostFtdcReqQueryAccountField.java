// Stand-in for the broker's native trading API (CTP): bank balance query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcReqQueryAccountField {
	private String TradeCode = "";
	private String BankID = "";
	private String BankBranchID = "";
	private String BankAccount = "";
	private String BankPassWord = "";
	private char BankPwdFlag;

	public String getTradeCode() {
		return TradeCode;
	}

	public void setTradeCode(String value) {
		TradeCode = value;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String value) {
		BankID = value;
	}

	public String getBankBranchID() {
		return BankBranchID;
	}

	public void setBankBranchID(String value) {
		BankBranchID = value;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String value) {
		BankAccount = value;
	}

	public String getBankPassWord() {
		return BankPassWord;
	}

	public void setBankPassWord(String value) {
		BankPassWord = value;
	}

	public char getBankPwdFlag() {
		return BankPwdFlag;
	}

	public void setBankPwdFlag(char value) {
		BankPwdFlag = value;
	}
}
