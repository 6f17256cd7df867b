// Stand-in for the broker's native trading API (CTP): bank-futures transfer request data, plain fields.
package com.alvoto.ctp.thosttraderapi;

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
	private int FutureSerial;

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public String getAccountID() {
		return AccountID;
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

	public String getBankBranchID() {
		return BankBranchID;
	}

	public void setBankBranchID(String value) {
		BankBranchID = value;
	}

	public String getBankPassWord() {
		return BankPassWord;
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

	public String getTradeCode() {
		return TradeCode;
	}

	public void setTradeCode(String value) {
		TradeCode = value;
	}

	public String getTradeDate() {
		return TradeDate;
	}

	public void setTradeDate(String value) {
		TradeDate = value;
	}

	public String getTradeTime() {
		return TradeTime;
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

	public double getCustFee() {
		return CustFee;
	}

	public void setCustFee(double value) {
		CustFee = value;
	}

	public char getBankPwdFlag() {
		return BankPwdFlag;
	}

	public void setBankPwdFlag(char value) {
		BankPwdFlag = value;
	}

	public int getFutureSerial() {
		return FutureSerial;
	}

	public void setFutureSerial(int value) {
		FutureSerial = value;
	}
}
