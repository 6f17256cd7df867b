/*
 * Reacts to a chosen position by setting the shared order panel up to close it. Messages 1002 and
 * 1003 both carry an InstrumentRecord: 1002 sets close-today and 1003 sets close-yesterday. Each
 * message switches the market data subscription to the record's instrument and updates the
 * instrument label, the open/close and buy/sell buttons and the bhand box. Each also writes the
 * choice into TradeFragment's static order state. When the instrument has no cached info, an
 * instrument query for its exchange is sent instead.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInstrumentField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.bean.InstrumentRecord;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 
 * 持仓响应
 * 
 */
final class PositionMessageCallback implements Handler.Callback {
	/** 当前实例 */
	final PositionFragment fragment;

	PositionMessageCallback(PositionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 响应不同的消息
	 * 
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1002: {
			// 选中持仓后按平今仓设置下单面板
			InstrumentRecord record = (InstrumentRecord) msg.obj;
			// The wait dialog stays up while the old subscription is dropped and the new one is
			// made. It is dismissed right after the fragment is attached to AppState.tradeHandler.
			TradeFragment.getWaitDialog().show();
			// The previous instrument is unsubscribed only when it is set and its text does not
			// contain "null".
			if (TradeFragment
					.getInstrumentId() != null
					&& !TradeFragment
							.getInstrumentId().contains("null")) {
				// 取消合约订阅
				String[] instrument = { TradeFragment
						.getInstrumentId() };
				AppState.marketDataApi.UnSubscribeMarketData(
						instrument, instrument.length);
			}
			// The record's instrument becomes the shared current instrument before subscribing, so
			// the static state and the subscription name the same contract.
			TradeFragment
					.setInstrumentId(record.getInstrumentId());

			// 订阅新的合约
			String[] instruments = { record.getInstrumentId() };
			AppState.marketDataApi.SubscribeMarketData(
					instruments, instruments.length);
			AppState.tradeHandler.attach(fragment);
			TradeFragment.getWaitDialog().dismiss();

			// 刷新合约提示
			TextView instrumentTip = (TextView) fragment.activity
					.findViewById(R.id.binst);
			instrumentTip.setText("" + record.getInstrumentId());
			Button btnBuy = (Button) fragment.activity
					.findViewById(R.id.btn_buy);
			Button btnSell = (Button) fragment.activity
					.findViewById(R.id.btn_sell);
			Button btnBin = (Button) fragment.activity
					.findViewById(R.id.btn_bin);
			Button btnOpen = (Button) fragment.activity
					.findViewById(R.id.btn_open);
			Button btnCloseHistory = (Button) fragment.activity
					.findViewById(R.id.btn_close_history);
			Button btnCloseToday = (Button) fragment.activity
					.findViewById(R.id.btn_close_today);
			EditText bhand = (EditText) fragment.activity
					.findViewById(R.id.bhand);

			// A positive getSessionId() sets close-today and puts that same value in the bhand
			// box. Zero or a negative value only shows a "no position" toast and leaves the
			// open/close state as it was.
			if (record.getSessionId() > 0) {
				// The panel buttons are looked up on the activity and may be absent, so the state
				// changes only when all three are found.
				if (btnOpen != null && btnCloseHistory != null
						&& btnCloseToday != null) {
					// 刷新开平状态
					btnOpen.setBackgroundResource(R.color.billunselected);
					btnCloseHistory
							.setBackgroundResource(R.color.billunselected);
					btnCloseToday.setBackgroundResource(R.color.billselected);

					TradeFragment.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;
					bhand.setText("" + record.getSessionId());
				}
			} else {
				CustomToast.makeText(fragment.activity, "无仓位")
						.show();
			}

			// When getHedgeFlag() equals THOST_FTDC_PD_Long, the panel switches to sell with the
			// up color. Any other value switches it to buy with the down color.
			if (record.getHedgeFlag() == thosttradeapiConstants.THOST_FTDC_PD_Long) {
				if (btnBuy != null && btnSell != null
						&& btnBin != null) {
					btnBuy.setBackgroundResource(R.color.billunselected);
					btnSell.setBackgroundResource(R.color.billselected);
					TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
					btnBin.setBackgroundColor(ThemeColors.upColor);
					TradeFragment.buttonColor = ThemeColors.upColor;
				}
			} else {
				if (btnBuy != null && btnSell != null
						&& btnBin != null) {
					btnBuy.setBackgroundResource(R.color.billselected);
					btnSell.setBackgroundResource(R.color.billunselected);
					TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
					btnBin.setBackgroundColor(ThemeColors.downColor);
					TradeFragment.buttonColor = ThemeColors.downColor;
				}
			}

			// 刷新报价
			Instrument info = TradeFragment.instrumentInfos
					.get(record
							.getInstrumentId());
			// Without cached info, the wait dialog is shown and left open. An instrument query is
			// sent for the first exchange whose instrument list contains record.getTradeTime(). If
			// no list matches, the filter's exchange ID stays empty.
			if (info == null) {
				TradeFragment.waitDialog
						.show();

				String exchangeId = "";

				// 查找合约所属交易所
				for (String exchID : TradeFragment.exchangeInstruments
						.keySet()) {
					if (TradeFragment.exchangeInstruments
							.get(exchID)
							.contains(record.getTradeTime())) {
						exchangeId = exchID;
						break;
					}
				}

				CThostFtdcQryInstrumentField filter = new CThostFtdcQryInstrumentField();
				filter.setExchangeID(exchangeId);

				if (AppState.traderApi != null) {
					AppState.traderApi.ReqQryInstrument(
							filter, 0x39);
				}
			} else {
				TradeFragment
						.setOpenPrice(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getMaxOrderVolume());

				TradeFragment
						.setLimitUp(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getMinOrderVolume());

				TradeFragment
						.setLimitDown(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getPriceTick());
			}
			// loaded becomes true on both branches, whether the info was cached or a query was
			// just sent.
			TradeFragment.loaded = true;
		}
			break;
		// Follows the same steps as 1002, except that it sets close-yesterday.
		case 1003:

			// 选中持仓后按平昨仓设置下单面板
			InstrumentRecord record = (InstrumentRecord) msg.obj;
			TradeFragment.getWaitDialog().show();
			if (TradeFragment
					.getInstrumentId() != null
					&& !TradeFragment
							.getInstrumentId().contains("null")) {
				// 取消合约订阅
				String[] instrument2 = { TradeFragment
						.getInstrumentId() };
				AppState.marketDataApi.UnSubscribeMarketData(
						instrument2, instrument2.length);
			}
			TradeFragment
					.setInstrumentId(record.getInstrumentId());

			// 订阅新的合约
			String[] instruments2 = { record.getInstrumentId() };
			AppState.marketDataApi.SubscribeMarketData(
					instruments2, instruments2.length);
			AppState.tradeHandler.attach(fragment);
			TradeFragment.getWaitDialog().dismiss();

			// 刷新合约提示
			TextView instrumentTip2 = (TextView) fragment.activity
					.findViewById(R.id.binst);
			instrumentTip2.setText("" + record.getInstrumentId());
			Button btnBuy2 = (Button) fragment.activity
					.findViewById(R.id.btn_buy);
			Button btnSell2 = (Button) fragment.activity
					.findViewById(R.id.btn_sell);
			Button btnBin2 = (Button) fragment.activity
					.findViewById(R.id.btn_bin);
			Button btnOpen2 = (Button) fragment.activity
					.findViewById(R.id.btn_open);
			Button btnCloseHistory2 = (Button) fragment.activity
					.findViewById(R.id.btn_close_history);
			Button btnCloseToday2 = (Button) fragment.activity
					.findViewById(R.id.btn_close_today);
			EditText bhand2 = (EditText) fragment.activity
					.findViewById(R.id.bhand);

			// Here a positive getFrontId() enables close-yesterday, and the bhand box gets
			// getQuantity() minus getSessionId(). For example, quantity 5 and session ID 2 give
			// "3".
			if (record.getFrontId() > 0) {
				if (btnOpen2 != null && btnCloseHistory2 != null
						&& btnCloseToday2 != null) {
					// 刷新开平状态
					btnOpen2.setBackgroundResource(R.color.billunselected);
					btnCloseHistory2
							.setBackgroundResource(R.color.billselected);
					btnCloseToday2
							.setBackgroundResource(R.color.billunselected);

					TradeFragment.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseYesterday;
					bhand2.setText("" + (record.getQuantity() - record.getSessionId()));
				}
			} else {
				CustomToast.makeText(fragment.activity, "无仓位")
						.show();
			}

			if (record.getHedgeFlag() == thosttradeapiConstants.THOST_FTDC_PD_Long) {
				if (btnBuy2 != null && btnSell2 != null
						&& btnBin2 != null) {
					btnBuy2.setBackgroundResource(R.color.billunselected);
					btnSell2.setBackgroundResource(R.color.billselected);
					TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
					btnBin2.setBackgroundColor(ThemeColors.upColor);
					TradeFragment.buttonColor = ThemeColors.upColor;
				}
			} else {
				if (btnBuy2 != null && btnSell2 != null
						&& btnBin2 != null) {
					btnBuy2.setBackgroundResource(R.color.billselected);
					btnSell2.setBackgroundResource(R.color.billunselected);
					TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
					btnBin2.setBackgroundColor(ThemeColors.downColor);
					TradeFragment.buttonColor = ThemeColors.downColor;
				}
			}

			// 刷新报价
			Instrument info = TradeFragment.instrumentInfos
					.get(record
							.getInstrumentId());
			if (info == null) {
				// Uses the same exchange lookup and instrument query as case 1002.
				TradeFragment.waitDialog.show();

				String exchangeId = "";

				// 查找合约所属交易所
				for (String exchID : TradeFragment.exchangeInstruments
						.keySet()) {
					if (TradeFragment.exchangeInstruments
							.get(exchID)
							.contains(record.getTradeTime())) {
						exchangeId = exchID;
						break;
					}
				}

				CThostFtdcQryInstrumentField filter2 = new CThostFtdcQryInstrumentField();
				filter2.setExchangeID(exchangeId);

				if (AppState.traderApi != null) {
					AppState.traderApi.ReqQryInstrument(
							filter2, 0x39);
				}
			} else {
				TradeFragment
						.setOpenPrice(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getMaxOrderVolume());

				TradeFragment
						.setLimitUp(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getMinOrderVolume());

				TradeFragment
						.setLimitDown(TradeFragment.instrumentInfos
								.get(record
										.getInstrumentId())
								.getPriceTick());
			}

			TradeFragment.loaded = true;
			break;

		default:
			break;
		}
		// Returning false marks the message as not fully handled, so the Handler's own
		// handleMessage also runs after this callback.
		return false;
	}
}
