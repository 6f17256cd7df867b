package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thosttraderapi.CThostFtdcContractBankField;

/**
 * 签约银行
 */
public final class BankInfo {

	/**
	 * The field must be non-null. Its values are copied at construction.
	 */
	public BankInfo(CThostFtdcContractBankField field) {
		// There are no setters, so the three values stay as read here for the object's lifetime.
		this.bankId = field.getBankID();
		this.bankBranchId = field.getBankBrchID();
		this.bankName = field.getBankName();
	}

	/**
	 * 银行代码
	 */
	private String bankId;
	/**
	 * 银行分中心代码
	 */
	private String bankBranchId;
	/**
	 * 银行名称
	 */
	private String bankName;

	public final String getBankId() {
		return bankId;
	}

	public final String getBankBranchId() {
		return bankBranchId;
	}

	public final String getBankName() {
		return bankName;
	}
}
