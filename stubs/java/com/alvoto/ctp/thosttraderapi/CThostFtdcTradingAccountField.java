// Stand-in for the broker's native trading API (CTP): trading account data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * FrozenCash, Mortgage and Reserve have getters but no setters, so they always read 0.0; the CTP
 * wrapper sets every field, and its struct holds more fields than these.
 */
public class CThostFtdcTradingAccountField {
	private double Deposit;
	private double Withdraw;
	private double FrozenMargin;
	private double FrozenCash;
	private double FrozenCommission;
	private double CurrMargin;
	private double Commission;
	private double CloseProfit;
	private double PositionProfit;
	private double Balance;
	private double Available;
	private double WithdrawQuota;
	private double Mortgage;
	private double Reserve;

	public double getDeposit() {
		return Deposit;
	}

	public void setDeposit(double value) {
		Deposit = value;
	}

	public double getWithdraw() {
		return Withdraw;
	}

	public void setWithdraw(double value) {
		Withdraw = value;
	}

	public double getFrozenMargin() {
		return FrozenMargin;
	}

	public void setFrozenMargin(double value) {
		FrozenMargin = value;
	}

	public double getFrozenCash() {
		return FrozenCash;
	}

	public double getFrozenCommission() {
		return FrozenCommission;
	}

	public void setFrozenCommission(double value) {
		FrozenCommission = value;
	}

	public double getCurrMargin() {
		return CurrMargin;
	}

	public void setCurrMargin(double value) {
		CurrMargin = value;
	}

	public double getCommission() {
		return Commission;
	}

	public void setCommission(double value) {
		Commission = value;
	}

	public double getCloseProfit() {
		return CloseProfit;
	}

	public void setCloseProfit(double value) {
		CloseProfit = value;
	}

	public double getPositionProfit() {
		return PositionProfit;
	}

	public void setPositionProfit(double value) {
		PositionProfit = value;
	}

	public double getBalance() {
		return Balance;
	}

	public void setBalance(double value) {
		Balance = value;
	}

	public double getAvailable() {
		return Available;
	}

	public void setAvailable(double value) {
		Available = value;
	}

	public double getWithdrawQuota() {
		return WithdrawQuota;
	}

	public void setWithdrawQuota(double value) {
		WithdrawQuota = value;
	}

	public double getMortgage() {
		return Mortgage;
	}

	public double getReserve() {
		return Reserve;
	}
}
