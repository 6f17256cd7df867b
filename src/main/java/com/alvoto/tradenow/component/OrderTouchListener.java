/*
 * Turns a release on the order button into a limit order. A press greys the button; a release
 * restores its colour, fills a CThostFtdcInputOrderField from the panel's ids, direction, offset,
 * price and volume, and builds a summary text. If AppState.notifyEnabled is set, the summary goes
 * to a confirmation dialog whose buttons are ConfirmOrderListener and CancelOrderListener.
 * Otherwise the instrument is recorded as recent and SendOrderRunnable sends the order at once on
 * a new thread. Every path returns false, so the touch is never consumed.
 */
package com.alvoto.tradenow.component;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.TradeLabels;

/*
 * 监听报单事件
 */
final class OrderTouchListener implements View.OnTouchListener {
	OrderTouchListener(OrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View billButton, MotionEvent event) {
		// While offline nothing reacts, not even the grey press colour.
		if (!AppState.networkConnected) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			billButton.setBackgroundColor(Color.GRAY);
			break;
		case MotionEvent.ACTION_UP:

			billButton.setBackgroundColor(OrderPanel.billColor);

			// 报单数据
			CThostFtdcInputOrderField order = new CThostFtdcInputOrderField();
			order.setBrokerID(panel.app.getSettings().getBrokerId());
			order.setInvestorID(panel.app.getSettings().getUserId());
			String instid = panel.instrumentId;
			order.setInstrumentID(instid);
			order.setOrderRef("");
			order.setUserID(panel.app.getSettings().getUserId());
			// 限价报单
			order.setOrderPriceType(thosttradeapiConstants.THOST_FTDC_OPT_LimitPrice);
			order.setDirection(panel.direction);
			// The combined offset field takes a string, so the single offset char is wrapped as a
			// one-character string.
			order.setCombOffsetFlag("" + panel.offsetFlag);
			order.setCombHedgeFlag("1");

			// 弹出对话框显示报单信息
			StringBuilder sb = new StringBuilder();
			sb.append(instid);
			String direction = TradeLabels.getSideLabel(panel.direction);
			String offsetFlag = TradeLabels.getOffsetLabel(panel.offsetFlag);
			sb.append(direction + offsetFlag);
			try {
				String priceStr = panel.priceText.getText().toString().trim();
				double price = Double.parseDouble(priceStr);
				int marginRate = 0;

				// Only instruments whose tick is below 1 use decimals; for those, marginRate takes
				// the count from TradeFragment.getPriceDecimals, and otherwise prices round to
				// whole numbers.
				if (panel.instrument.getPriceTick() < 1) {
					String instrumentid = panel.instrumentId;
					panel.instrument.getProductLabel();
					marginRate = TradeFragment.getPriceDecimals(instrumentid);
				}

				price = PriceFormatter.round(price,marginRate);

				sb.append(panel.activity.getString(R.string.bprice) + ":").append(
						PriceFormatter.format(Double.valueOf(price), marginRate));
				String handStr = panel.handText.getText().toString();
				// Integer.valueOf throws NumberFormatException on empty or non-numeric text, which
				// lands in the catch below.
				int hand = Integer.valueOf(handStr);

				order.setLimitPrice(price);
				order.setVolumeTotalOriginal(hand);
				sb.append(panel.activity.getString(R.string.bhand) + ":").append(hand);
			} catch (Exception e) {
				CustomToast.makeText(panel.activity,
						panel.activity.getString(R.string.tip_hand_price_error))
						.show();
				return false;
			}

			order.setTimeCondition(thosttradeapiConstants.THOST_FTDC_TC_GFD);
			order.setGTDDate("");
			// 任意数量
			order.setVolumeCondition(thosttradeapiConstants.THOST_FTDC_VC_AV);
			order.setMinVolume(1);
			// 立即触发
			order.setContingentCondition(thosttradeapiConstants.THOST_FTDC_CC_Immediately);
			order.setForceCloseReason(thosttradeapiConstants.THOST_FTDC_FCC_NotForceClose);
			order.setIsAutoSuspend(0);
			order.setBusinessUnit("");
			order.setUserForceClose(0);
			order.setIsSwapOrder(0);

			if (AppState.notifyEnabled) {
				new AlertDialog.Builder(panel.activity)
					.setTitle(panel.activity.getString(R.string.ctp_confirm_bill))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(sb)
					.setPositiveButton(panel.activity.getString(R.string.confirm),
							new ConfirmOrderListener(this, order))
					.setNegativeButton(panel.activity.getString(R.string.cancel),
							new CancelOrderListener(this)).show();
			} else {
				/* 常用合约 */
				if (!TradeFragment.instrumentList.contains(panel.instrument)) {
					TradeFragment.instrumentList.add(panel.instrument);
					if (TradeFragment.instrumentList.size() > 10) {
						TradeFragment.instrumentList.remove(0);
					}
				}

				Thread t = new Thread(new SendOrderRunnable(this, order));
				t.start();
			}
			break;
		}
		return false;
	}

	OrderPanel panel;
}
