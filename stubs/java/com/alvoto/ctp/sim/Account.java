// Stand-in for the broker's native trading API (CTP): one investor account of the in-process front, funds and positions computed from its fills and transfers.
package com.alvoto.ctp.sim;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoConfirmField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradingAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTransferSerialField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alvoto.ctp.thosttraderapi.thosttradeapiConstants.*;

final class Account {
	final String broker, investor, password;
	final double preBalance;
	double deposit, withdraw, closeProfit, commission;
	CThostFtdcSettlementInfoConfirmField confirm;
	final Map<String, Position> positions = new LinkedHashMap<String, Position>();
	final List<Order> orders = new ArrayList<Order>();
	final Map<String, Double> bankBalances = new HashMap<String, Double>();
	final List<CThostFtdcTransferSerialField> transfers = new ArrayList<CThostFtdcTransferSerialField>();
	final List<Session> sessions = new ArrayList<Session>();

	/** spec: brokerId,investorId,password,startingFunds */
	Account(String spec) {
		String[] v = spec.split(",");
		broker = v[0].trim();
		investor = v[1].trim();
		password = v[2].trim();
		preBalance = Double.parseDouble(v[3]);
	}

	Position position(Quote quote, char direction) {
		String key = quote.id + direction;
		Position p = positions.get(key);
		if (p == null) {
			positions.put(key, p = new Position(quote, direction));
		}
		return p;
	}

	/** The position an order opens into or closes from. */
	Position position(Quote quote, char direction, char offset) {
		boolean longSide = (direction == THOST_FTDC_D_Buy) == (offset == THOST_FTDC_OF_Open);
		return position(quote, longSide ? THOST_FTDC_PD_Long : THOST_FTDC_PD_Short);
	}

	double positionProfit() {
		double sum = 0;
		for (Position p : positions.values()) {
			sum += p.profit();
		}
		return sum;
	}

	double margin() {
		double sum = 0;
		for (Position p : positions.values()) {
			sum += p.margin();
		}
		return sum;
	}

	static double margin(Quote quote, double price, int volume) {
		return price * quote.multiple * volume * quote.marginRatio;
	}

	double frozenMargin() {
		double sum = 0;
		for (Order o : orders) {
			if (o.resting() && o.opens()) {
				sum += margin(o.quote, o.price, o.volume);
			}
		}
		return sum;
	}

	double frozenCommission() {
		double sum = 0;
		for (Order o : orders) {
			if (o.resting()) {
				sum += o.quote.commission * o.volume;
			}
		}
		return sum;
	}

	double balance() {
		return preBalance + deposit - withdraw + closeProfit + positionProfit() - commission;
	}

	double available() {
		return balance() - margin() - frozenMargin() - frozenCommission();
	}

	CThostFtdcTradingAccountField field() {
		CThostFtdcTradingAccountField f = new CThostFtdcTradingAccountField();
		f.setDeposit(deposit);
		f.setWithdraw(withdraw);
		f.setFrozenMargin(frozenMargin());
		f.setFrozenCommission(frozenCommission());
		f.setCurrMargin(margin());
		f.setCommission(commission);
		f.setCloseProfit(closeProfit);
		f.setPositionProfit(positionProfit());
		f.setBalance(balance());
		f.setAvailable(available());
		f.setWithdrawQuota(Math.max(0, available()));
		return f;
	}

	/** Lots that can be opened with the available funds at the opposite best price, or closed from the position. */
	int maxVolume(Quote quote, char direction, char offset) {
		if (offset != THOST_FTDC_OF_Open) {
			return position(quote, direction, offset).closable(offset);
		}
		double price = direction == THOST_FTDC_D_Buy ? quote.ask() : quote.bid();
		if (price == Quote.NONE) {
			price = quote.last;
		}
		int lots = (int) Math.floor(available() / (margin(quote, price, 1) + quote.commission));
		return Math.max(0, Math.min(quote.maxVolume, lots));
	}

	/** Checks an order against volume, funds and position, then takes it in, resting. */
	Order accept(Session session, Quote quote, CThostFtdcInputOrderField in, String orderRef, String sysId, String date,
			String time) throws SimFront.Reject {
		Order order = new Order(this, session, quote, in, orderRef, sysId, date, time);
		if (order.volume <= 0) {
			throw new SimFront.Reject(6, "数量须大于0");
		}
		if (order.opens()) {
			if (margin(quote, order.price, order.volume) + quote.commission * order.volume > available()) {
				throw new SimFront.Reject(3, "资金不足");
			}
		} else {
			Position p = position(quote, order.direction, order.offset);
			if (order.volume > p.closable(order.offset)) {
				throw new SimFront.Reject(4, "平仓数量超过持仓");
			}
			p.freeze(order);
			order.closing = p;
		}
		orders.add(order);
		return order;
	}

	/** Fills a resting order whole at the given price. */
	void fill(Order order, double price) {
		if (order.opens()) {
			position(order.quote, order.direction, order.offset).open(price, order.volume);
		} else {
			closeProfit += order.closing.close(order, price);
		}
		// Commission here is a fixed amount per lot taken from the quote, while CTP commission
		// rates can also charge a share of the traded money and differ between opening, closing
		// and closing today's lots.
		commission += order.quote.commission * order.volume;
		order.quote.volume += order.volume;
		order.status = THOST_FTDC_OST_AllTraded;
		order.statusMsg = "全部成交";
	}

	Order cancel(CThostFtdcInputOrderActionField action) throws SimFront.Reject {
		for (Order o : orders) {
			boolean byRef = o.frontId == action.getFrontID() && o.sessionId == action.getSessionID()
					&& o.orderRef.equals(action.getOrderRef().trim());
			boolean bySys = o.quote.exchange.equals(action.getExchangeID()) && o.sysId.equals(action.getOrderSysID().trim());
			if ((byRef || bySys) && o.resting()) {
				if (o.closing != null) {
					o.closing.unfreeze(o);
				}
				o.status = THOST_FTDC_OST_Canceled;
				o.statusMsg = "已撤单";
				return o;
			}
		}
		throw new SimFront.Reject(5, "报单不可撤");
	}

	/** Moves money between this account and a bank; toFuture takes it from the bank. */
	void transfer(String bankId, double amount, boolean toFuture) throws SimFront.Reject {
		double atBank = bankBalances.containsKey(bankId) ? bankBalances.get(bankId) : 0;
		if (amount > (toFuture ? atBank : Math.max(0, available()))) {
			throw new SimFront.Reject(toFuture ? 8 : 3, toFuture ? "银行余额不足" : "资金不足");
		}
		bankBalances.put(bankId, toFuture ? atBank - amount : atBank + amount);
		if (toFuture) {
			deposit += amount;
		} else {
			withdraw += amount;
		}
	}

	String statement(String tradingDay) {
		StringBuilder s = new StringBuilder();
		s.append("交易结算单\n经纪公司代码：").append(broker).append("  投资者代码：").append(investor)
				.append("  交易日：").append(tradingDay).append('\n');
		s.append(String.format("期初结存：%.2f\n入金：%.2f  出金：%.2f\n平仓盈亏：%.2f  持仓盈亏：%.2f  手续费：%.2f\n",
				preBalance, deposit, withdraw, closeProfit, positionProfit(), commission));
		s.append(String.format("期末结存：%.2f  保证金占用：%.2f  可用资金：%.2f\n", balance(), margin(), available()));
		s.append("持仓汇总：\n");
		for (Position p : positions.values()) {
			if (p.volume() > 0) {
				s.append(String.format("%s  %s  今仓%d  昨仓%d  持仓均价%.3f  最新价%.3f\n", p.quote.id,
						p.direction == THOST_FTDC_PD_Long ? "多" : "空", p.today, p.yesterday,
						p.openCost() / p.quote.multiple / p.volume(), p.quote.last));
			}
		}
		return s.toString();
	}
}
