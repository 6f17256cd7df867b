/*
 * Holds a fixed snapshot of a trading account's funds, copied from a CThostFtdcTradingAccountField
 * when the object is built. The constructor reads twelve values from the field and stores them.
 * There are no setters, so newer account figures need a new instance rather than an update to this
 * one.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thosttraderapi.CThostFtdcTradingAccountField;

/**
 * 资金账户信息
 */
public final class AccountInfo {

	/**
	 * Each value is copied once at construction, so later changes to the field object are not seen
	 * here. A null field throws NullPointerException on the first getter call.
	 */
	public AccountInfo(CThostFtdcTradingAccountField field) {
		this.closeProfit = field.getCloseProfit();
		this.frozenCash = field.getFrozenCash();
		this.frozenMargin = field.getFrozenMargin();
		this.deposit = field.getDeposit();
		this.withdraw = field.getWithdraw();
		this.currMargin = field.getCurrMargin();
		this.commission = field.getCommission();
		this.positionProfit = field.getPositionProfit();
		this.frozenCommission = field.getFrozenCommission();
		this.mortgage = field.getMortgage();
		this.withdrawQuota = field.getWithdrawQuota();
		this.reserve = field.getReserve();
	}

	/**
	 * 平仓盈亏
	 */
	private double closeProfit;
	/**
	 * 冻结资金
	 */
	private double frozenCash;
	/**
	 * 冻结保证金
	 */
	private double frozenMargin;
	/**
	 * 入金金额
	 */
	private double deposit;
	/**
	 * 出金金额
	 */
	private double withdraw;
	/**
	 * 当前保证金总额
	 */
	private double currMargin;
	/**
	 * 手续费
	 */
	private double commission;
	/**
	 * 持仓盈亏
	 */
	private double positionProfit;
	/**
	 * 冻结手续费
	 */
	private double frozenCommission;
	/**
	 * 质押金额
	 */
	private double mortgage;
	/**
	 * 可取资金
	 */
	private double withdrawQuota;
	/**
	 * 备用金
	 */

	private double reserve;

	/**
	 * Every getter returns the value copied at construction and recomputes nothing. For example,
	 * the frozen figures are not added into the others.
	 */
	public final double getFrozenCommission() {
		return frozenCommission;
	}

	public final double getMortgage() {
		return mortgage;
	}

	public final double getWithdrawQuota() {
		return withdrawQuota;
	}

	public final double getReserve() {
		return reserve;
	}

	public final double getCloseProfit() {
		return closeProfit;
	}

	public final double getFrozenCash() {
		return frozenCash;
	}

	public final double getFrozenMargin() {
		return frozenMargin;
	}

	public final double getDeposit() {
		return deposit;
	}

	public final double getWithdraw() {
		return withdraw;
	}

	public final double getCurrMargin() {
		return currMargin;
	}

	public final double getCommission() {
		return commission;
	}

	public final double getPositionProfit() {
		return positionProfit;
	}
}
