// Stand-in for the broker's native trading API (CTP): bank balance reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcNotifyQueryAccountField {
	private String BankID = "";
	private String BankBranchID = "";
	private double BankUseAmount;
	private double BankFetchAmount;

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

	public double getBankUseAmount() {
		return BankUseAmount;
	}

	public void setBankUseAmount(double value) {
		BankUseAmount = value;
	}

	public double getBankFetchAmount() {
		return BankFetchAmount;
	}

	public void setBankFetchAmount(double value) {
		BankFetchAmount = value;
	}
}
