/*
 * Multi-part replies are gathered in instance fields and posted once when bIsLast arrives:
 * settlement text, position rows and transfer records. Those fields are then reset for the next
 * query. Instrument replies fill TradeFragment's shared id, exchange-to-product and
 * product-to-contract maps, which the boards and choosers read. Position rows are summed per
 * contract and side. Max-volume replies go to the handler of the panel that asked, picked by
 * nRequestID. Order and trade notices are kept in TradeFragment's maps before their text is
 * posted.
 */
package com.alvoto.tradenow.market;

import android.os.Message;

import com.alvoto.ctp.thosttraderapi.CThostFtdcContractBankField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInstrumentField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInvestorPositionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcNotifyQueryAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcReqQueryAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcReqTransferField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcRspInfoField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcRspUserLoginField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoConfirmField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcSettlementInfoField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderSpi;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradingAccountField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTransferSerialField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcUserLogoutField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.AccountInfo;
import com.alvoto.tradenow.bean.BankInfo;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.bean.InstrumentRecord;
import com.alvoto.tradenow.component.PopupOrderPanel;
import com.alvoto.tradenow.component.OrderInfoPopup;
import com.alvoto.tradenow.component.OrderPanel;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.TradeLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives trader callbacks and passes results to AppState.billHandler (the BillHandler on the
 * main looper) as Message codes. Request ids double as message codes: a reply is routed by the
 * nRequestID it echoes.
 */
public final class DataListener extends CThostFtdcTraderSpi {

	/** 结算单内容，分多次返回 */
	StringBuilder settlementContent = new StringBuilder();

	/** 持仓汇总，按合约和多空方向 */
	Map<String, InstrumentRecord> positionRows = new LinkedHashMap<String, InstrumentRecord>();

	/** 持仓开仓成本 */
	Map<String, Double> positionCosts = new LinkedHashMap<String, Double>();

	/** 转账流水条数 */
	int transferCount = 0;

	/**
	 * Formats amounts with exactly two decimals, for example 1234.5 becomes "1234.50". It is used
	 * for account totals, the margin ratio and the bank balance.
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");

	/**
	 * Every result goes through here. obtainMessage takes a pooled Message and sendMessage queues
	 * it for billHandler's looper. AppState.billHandler must therefore be set before the front
	 * connects, which LoginFragment.login does before Init.
	 */
	private void post(int what, Object obj) {
		Message m = AppState.billHandler.obtainMessage(what, obj);
		AppState.billHandler.sendMessage(m);
	}

	/**
	 * A reply counts as failed only when info is present with a non-zero ErrorID; a null info is
	 * treated as success.
	 */
	private static boolean isError(CThostFtdcRspInfoField pRspInfo) {
		return pRspInfo != null && pRspInfo.getErrorID() != 0;
	}

	@Override
	public final void OnFrontConnected() {
		System.out.println("trader   front connected");
		// BillHandler 0 sends ReqUserLogin with LoginFragment's fields.
		post(0, "");
	}

	@Override
	public final void OnFrontDisconnected(int nReason) {
		// The nReason code is dropped; the handler only gets a fixed localized text under code 54.
		post(54, MobileApp.getAppContext().getString(R.string.login_trade_front_disconnected));
	}

	@Override
	public final void OnRspUserLogin(CThostFtdcRspUserLoginField pRspUserLogin, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// 2 goes on to the settlement query; 3 releases both APIs and shows the front's error.
		if (isError(pRspInfo)) {
			post(3, pRspInfo.getErrorMsg());
		} else {
			post(2, "");
		}
	}

	@Override
	public final void OnRspUserLogout(CThostFtdcUserLogoutField pUserLogout, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// Logout always posts 55, carrying either the front's error text or a fixed confirmation.
		post(55, isError(pRspInfo) ? pRspInfo.getErrorMsg() : "已退出交易账户");
	}

	@Override
	public final void OnRspError(CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// Only a real error is posted as 4; a null or zero-id info produces no message.
		if (isError(pRspInfo)) {
			post(4, pRspInfo.getErrorMsg());
		}
	}

	@Override
	public final void OnRspQrySettlementInfoConfirm(CThostFtdcSettlementInfoConfirmField pSettlementInfoConfirm, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// Confirmed for this trading day: go on to the instruments (71); otherwise fetch the
		// statement to show (72).
		if (pSettlementInfoConfirm != null && AppState.traderApi != null
				&& AppState.traderApi.GetTradingDay().equals(pSettlementInfoConfirm.getConfirmDate())) {
			// Reached only when a confirmation exists, the API is set and the two date strings are
			// equal. A confirmation from an earlier trading day, a null field or a missing API
			// falls through to 72.
			post(71, "");
		} else {
			post(72, "");
		}
	}

	@Override
	public final void OnRspQrySettlementInfo(CThostFtdcSettlementInfoField pSettlementInfo, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (pSettlementInfo != null) {
			// The statement arrives in pieces, and each piece is appended in arrival order.
			settlementContent.append(pSettlementInfo.getContent());
		}
		if (bIsLast) {
			String content = settlementContent.toString();
			// Emptied before posting so the next statement query does not repeat this text.
			settlementContent.setLength(0);
			post(65, content);
		}
	}

	@Override
	public final void OnRspSettlementInfoConfirm(CThostFtdcSettlementInfoConfirmField pSettlementInfoConfirm, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo)) {
			post(4, pRspInfo.getErrorMsg());
		} else {
			// A successful confirmation continues the same way as an already confirmed day, with
			// 71.
			post(71, "");
		}
	}

	@Override
	public final void OnRspQryInstrument(CThostFtdcInstrumentField pInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// A null instrument still reaches the bIsLast check below, so an empty reply still
		// finishes the query.
		if (pInstrument != null) {
			Instrument instrument = new Instrument(pInstrument);
			TradeFragment.instrumentInfos.put(instrument.getInstrumentId(), instrument);
			// 交易所 -> 品种
			List<String> products = TradeFragment.exchangeInstruments.get(pInstrument.getExchangeID());
			if (products == null) {
				products = new ArrayList<String>();
				TradeFragment.exchangeInstruments.put(pInstrument.getExchangeID(), products);
			}
			// contains keeps each product listed once per exchange, although every contract of
			// that product repeats it; this is a linear scan.
			if (!products.contains(instrument.getProductId())) {
				products.add(instrument.getProductId());
			}
			// 品种 -> 合约
			List<String> instruments = TradeFragment.productInstruments.get(instrument.getProductId());
			if (instruments == null) {
				instruments = new ArrayList<String>();
				TradeFragment.productInstruments.put(instrument.getProductId(), instruments);
			}
			// A repeated query, such as the 0x39 one, would otherwise list the same contract
			// twice.
			if (!instruments.contains(instrument.getInstrumentId())) {
				instruments.add(instrument.getInstrumentId());
			}
		}
		// 12345 (after login) shows the bill page; 0x39 (a position's instrument) resubscribes it.
		if (bIsLast) {
			// Any other id is echoed as the message code, for example 0x39 comes back as 57; only
			// 12345 is remapped to 5.
			post(nRequestID == 12345 ? 5 : nRequestID, "");
		}
	}

	@Override
	public final void OnRspQryTradingAccount(CThostFtdcTradingAccountField pTradingAccount, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// A null account returns before anything is stored or posted.
		if (pTradingAccount == null) {
			return;
		}
		MobileApp app = (MobileApp) MobileApp.getAppContext();
		// The settings are updated before the popup is signalled, so its reload reads the new
		// values.
		app.getSettings().setAccountInfo(new AccountInfo(pTradingAccount));
		app.getSettings().setBalance(pTradingAccount.getAvailable());
		// an open funds popup reloads the account from the settings
		if (OrderInfoPopup.updateHandler != null) {
			OrderInfoPopup.updateHandler.sendEmptyMessage(0);
		}
		// The ratio is current margin as a percent of balance, for example margin 25000 on balance
		// 100000 gives 25.00 and the text "100000.00|75000.00|25.00%". A zero or negative balance
		// gives 0 instead of a division by zero.
		double ratio = pTradingAccount.getBalance() > 0
				? pTradingAccount.getCurrMargin() * 100 / pTradingAccount.getBalance() : 0;
		// 总值|可用|比例
		post(7, moneyFormat.format(pTradingAccount.getBalance()) + "|"
				+ moneyFormat.format(pTradingAccount.getAvailable()) + "|"
				+ moneyFormat.format(ratio) + "%");
	}

	@Override
	public final void OnRspQryInvestorPosition(CThostFtdcInvestorPositionField pInvestorPosition, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// Rows of one instrument and side (today's and earlier positions) are added together.
		if (pInvestorPosition != null && pInvestorPosition.getPosition() > 0) {
			// The key is the contract id followed by the direction character, so long and short
			// rows of one contract stay apart. Rows with a zero position were filtered out above.
			String key = pInvestorPosition.getInstrumentID() + pInvestorPosition.getPosiDirection();
			InstrumentRecord record = positionRows.get(key);
			// The first row for a key creates the record with zero cost; later rows only add to
			// it.
			if (record == null) {
				record = new InstrumentRecord();
				record.setInstrumentId(pInvestorPosition.getInstrumentID());
				// hedgeFlag carries the position direction, compared with THOST_FTDC_PD_Long.
				record.setHedgeFlag(pInvestorPosition.getPosiDirection());
				record.setDirection(pInvestorPosition.getPosiDirection() == thosttradeapiConstants.THOST_FTDC_PD_Long
						? thosttradeapiConstants.THOST_FTDC_D_Buy : thosttradeapiConstants.THOST_FTDC_D_Sell);
				// If instruments are not loaded yet, product and label stay unset.
				Instrument instrument = TradeFragment.instrumentInfos.get(pInvestorPosition.getInstrumentID());
				if (instrument != null) {
					// tradeTime carries the product, looked up in exchangeInstruments.
					record.setTradeTime(instrument.getProductId());
					record.setExchangeId(instrument.getProductLabel());
				}
				positionRows.put(key, record);
				positionCosts.put(key, 0d);
			}
			// quantity = total, sessionId = today, frontId = yesterday
			record.setQuantity(record.getQuantity() + pInvestorPosition.getPosition());
			record.setSessionId(record.getSessionId() + pInvestorPosition.getTodayPosition());
			// Yesterday's amount is derived, not read. For example, rows of 5 (today 3) and 3
			// (today 0) give quantity 8, today 3 and yesterday 5.
			record.setFrontId(record.getQuantity() - record.getSessionId());
			record.setVolume(record.getQuantity());
			// turnover accumulates the position profit of every row under the key.
			record.setTurnover(record.getTurnover() + pInvestorPosition.getPositionProfit());
			// The cost entry was put as 0 when the record was created, so get returns a value
			// here.
			positionCosts.put(key, positionCosts.get(key) + pInvestorPosition.getOpenCost());
		}
		if (bIsLast) {
			// With no positions this posts an empty list.
			ArrayList<InstrumentRecord> positions = new ArrayList<InstrumentRecord>();
			for (String key : positionRows.keySet()) {
				InstrumentRecord record = positionRows.get(key);
				Instrument instrument = TradeFragment.instrumentInfos.get(record.getInstrumentId());
				// A missing instrument or a non-positive multiplier counts as 1, so the divisor
				// below is never zero; quantity is positive because only rows with a position were
				// added.
				int multiple = instrument != null && instrument.getVolumeMultiple() > 0 ? instrument.getVolumeMultiple() : 1;
				// 开仓均价
				record.setPrice(positionCosts.get(key) / (record.getQuantity() * multiple));
				positions.add(record);
			}
			// Both maps are emptied once the list is built, so the next position query starts
			// fresh.
			positionRows.clear();
			positionCosts.clear();
			post(9, positions);
		}
	}

	@Override
	public final void OnRspQueryMaxOrderVolume(CThostFtdcQueryMaxOrderVolumeField pQueryMaxOrderVolume, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo) || pQueryMaxOrderVolume == null) {
			// A failed or empty reply is reported as 4, and no volume reaches any panel.
			post(4, isError(pRspInfo) ? pRspInfo.getErrorMsg() : "查询可下单手数失败");
			return;
		}
		// Boxed so it can travel in Message.obj.
		Integer maxVolume = Integer.valueOf(pQueryMaxOrderVolume.getMaxVolume());
		// 25: K-line quick order panel; 26: order panel; 18 and 19: the bill page.
		if (nRequestID == 25) {
			// PopupOrderPanel.handler is read without a null check, so it must exist before
			// request 25 is sent; the same holds for OrderPanel.priceHandler and request 26.
			PopupOrderPanel.handler.sendMessage(PopupOrderPanel.handler.obtainMessage(25, maxVolume));
		} else if (nRequestID == 26) {
			OrderPanel.priceHandler.sendMessage(OrderPanel.priceHandler.obtainMessage(26, maxVolume));
		} else {
			// Any other id, such as 18 or 19, becomes the bill page's message code.
			post(nRequestID, maxVolume);
		}
	}

	@Override
	public final void OnRspOrderInsert(CThostFtdcInputOrderField pInputOrder, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo)) {
			// Only rejections are reported here, as 12; an accepted insert posts nothing from this
			// callback.
			post(12, pRspInfo.getErrorMsg());
		}
	}

	@Override
	public final void OnRspOrderAction(CThostFtdcInputOrderActionField pInputOrderAction, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo)) {
			// Failed cancels are shown as the general error 4.
			post(4, pRspInfo.getErrorMsg());
		}
	}

	@Override
	public final void OnRtnOrder(CThostFtdcOrderField pOrder) {
		// FrontID, SessionID and OrderRef stay the same over an order's life.
		TradeFragment.ordersById.put(pOrder.getFrontID() + ":" + pOrder.getSessionID() + ":" + pOrder.getOrderRef(), pOrder);
		// Only the first character of CombOffsetFlag is labelled.
		String text = pOrder.getInstrumentID() + " "
				+ TradeLabels.getSideLabel(pOrder.getDirection())
				+ TradeLabels.getOffsetLabel(pOrder.getCombOffsetFlag().charAt(0)) + " "
				+ pOrder.getVolumeTotalOriginal() + "手 @" + pOrder.getLimitPrice() + " "
				+ pOrder.getStatusMsg();
		// 81 after a cancel, 82 for any other change of the order
		if (pOrder.getOrderStatus() == thosttradeapiConstants.THOST_FTDC_OST_Canceled) {
			// Cancelled orders post 81 with a 撤单 prefix; every other status posts 82.
			post(81, "撤单：" + text);
		} else {
			post(82, "报单：" + text);
		}
	}

	@Override
	public final void OnRtnTrade(CThostFtdcTradeField pTrade) {
		// trades keeps every fill in arrival order, while tradesById keeps one entry per exchange,
		// trade id and direction.
		TradeFragment.trades.add(pTrade);
		TradeFragment.tradesById.put(pTrade.getExchangeID() + ":" + pTrade.getTradeID() + ":" + pTrade.getDirection(), pTrade);
		post(8, "成交：" + pTrade.getInstrumentID() + " "
				+ TradeLabels.getSideLabel(pTrade.getDirection())
				+ TradeLabels.getOffsetLabel(pTrade.getOffsetFlag()) + " "
				+ pTrade.getVolume() + "手 @" + pTrade.getPrice());
	}

	@Override
	public final void OnRspQryContractBank(CThostFtdcContractBankField pContractBank, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (pContractBank != null) {
			// Each bank reply appends one BankInfo to TradeFragment.bookList.
			TradeFragment.bookList.add(new BankInfo(pContractBank));
		}
		// 21 opens the bank transfer page
		if (bIsLast) {
			// 21 is posted only once, on the last reply.
			post(21, "");
		}
	}

	@Override
	public final void OnRspQueryBankAccountMoneyByFuture(CThostFtdcReqQueryAccountField pReqQueryAccount, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo)) {
			// Only errors post here; the balance itself comes through
			// OnRtnQueryBankBalanceByFuture.
			post(14, pRspInfo.getErrorMsg());
		}
	}

	@Override
	public final void OnRtnQueryBankBalanceByFuture(CThostFtdcNotifyQueryAccountField pNotifyQueryAccount) {
		// Posted on the same code 14 as the transfer results, with the usable amount in two
		// decimals.
		post(14, "银行可用余额：" + moneyFormat.format(pNotifyQueryAccount.getBankUseAmount()));
	}

	@Override
	public final void OnRspFromBankToFutureByFuture(CThostFtdcReqTransferField pReqTransfer, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		// Both transfer directions report on 14, with either the front's error text or a fixed
		// success text.
		post(14, isError(pRspInfo) ? pRspInfo.getErrorMsg() : "银行转期货成功");
	}

	@Override
	public final void OnRspFromFutureToBankByFuture(CThostFtdcReqTransferField pReqTransfer, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		post(14, isError(pRspInfo) ? pRspInfo.getErrorMsg() : "期货转银行成功");
	}

	@Override
	public final void OnRspQryTransferSerial(CThostFtdcTransferSerialField pTransferSerial, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		if (isError(pRspInfo)) {
			post(14, pRspInfo.getErrorMsg());
			return;
		}
		if (pTransferSerial != null) {
			// Only non-null records are counted.
			transferCount++;
		}
		if (bIsLast) {
			// For example, three records give 共3条转账记录, and the counter is reset afterwards so the
			// next query counts from zero.
			post(14, "共" + transferCount + "条转账记录");
			transferCount = 0;
		}
	}
}
