// Stand-in for the broker's native trading API (CTP): bank-futures transfer request data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds fewer fields than the CTP transfer struct, and most of these can only be set, not read
 * back.
 */
public class CThostFtdcReqTransferField {
	private String BrokerID = "";
	private String AccountID = "";
	private String BankID = "";
	private String BankBranchID = "";
	private String BankPassWord = "";
	private String CurrencyID = "";
	private String TradeCode = "";
	private String TradeDate = "";
	private String TradeTime = "";
	private double TradeAmount;
	private double CustFee;
	private char BankPwdFlag;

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

	public void setBankBranchID(String value) {
		BankBranchID = value;
	}

	public void setBankPassWord(String value) {
		BankPassWord = value;
	}

	public String getCurrencyID() {
		return CurrencyID;
	}

	public void setCurrencyID(String value) {
		CurrencyID = value;
	}

	public void setTradeCode(String value) {
		TradeCode = value;
	}

	public void setTradeDate(String value) {
		TradeDate = value;
	}

	public void setTradeTime(String value) {
		TradeTime = value;
	}

	public double getTradeAmount() {
		return TradeAmount;
	}

	public void setTradeAmount(double value) {
		TradeAmount = value;
	}

	public void setCustFee(double value) {
		CustFee = value;
	}

	public void setBankPwdFlag(char value) {
		BankPwdFlag = value;
	}
}
