// Stand-in for the broker's native trading API (CTP): bank balance reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcNotifyQueryAccountField {
	private double BankUseAmount;

	public double getBankUseAmount() {
		return BankUseAmount;
	}

	public void setBankUseAmount(double value) {
		BankUseAmount = value;
	}
}
