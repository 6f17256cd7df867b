/*
 * Turns a tap on the submit button into a limit order. Pressing greys the button; releasing
 * restores the direction colour and builds an order field from the settings, the shared
 * TradeFragment state and the price and hand inputs. The price is snapped to the instrument's tick
 * and rounded, and a readable summary is built alongside it. With AppState.notifyEnabled, the
 * summary goes into a confirmation dialog whose buttons hand off to ConfirmDialogListener or
 * CancelDialogListener; otherwise the same steps run here at once, with OrderInsertTask sending
 * the order.
 */
package com.alvoto.tradenow.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.TradeLabels;

/**
 * 交易界面提交按钮的触摸监听器
 */
final class OrderSubmitTouchListener implements View.OnTouchListener {

	/**
	 * priceEdit and handEdit are the inputs parsed on release; the fields cleared after sending
	 * are looked up again by ID on the activity.
	 */
	OrderSubmitTouchListener(BillFragment fragment, MobileApp mobileApp,
                             EditText priceEdit, EditText handEdit) {
		this.fragment = fragment;
		this.mobileApp = mobileApp;
		this.priceEdit = priceEdit;
		this.handEdit = handEdit;
	}

	/**
	 * 下单：当手指离开的时候进行下单操作
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// While the network is disconnected, neither press feedback nor an order happens.
		if (AppState.networkConnected) {
			switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(Color.GRAY);
                    break;
                case MotionEvent.ACTION_UP:
                    // TradeFragment.buttonColor holds the colour the direction listeners last
                    // painted, so releasing brings that colour back after the grey press state.
                    v.setBackgroundColor(TradeFragment.buttonColor);
                    final CThostFtdcInputOrderField field = new CThostFtdcInputOrderField();
                    // 经纪公司ID
                    field.setBrokerID(mobileApp.getSettings().getBrokerId());
                    // 投资者ID
                    field.setInvestorID(mobileApp.getSettings().getUserId());
                    final String instrument = fragment.instrumentView.getText().toString();
                    // 合约ID
                    field.setInstrumentID(instrument);
                    // 报单引用
                    field.setOrderRef("");
                    // 用户代码
                    field.setUserID(mobileApp.getSettings().getUserId());
                    // 报单价格条件-----限价单
                    field.setOrderPriceType(thosttradeapiConstants.THOST_FTDC_OPT_LimitPrice);
                    // 买卖方向
                    field.setDirection(TradeFragment.direction);
                    // 开平标志
                    field.setCombOffsetFlag("" + TradeFragment.offsetFlag);
                    // 投机套保标志
                    field.setCombHedgeFlag("1");

                    // The summary reads instrument, then side and offset labels, then price and
                    // hand; it is shown only in the confirmation dialog.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(instrument);
                    stringBuilder.append(TradeLabels.getSideLabel(TradeFragment.direction) + TradeLabels.getOffsetLabel(TradeFragment
                            .offsetFlag));

                    // Any exception in this block, such as an empty or non-numeric price or hand,
                    // shows a toast and breaks out, so no order is sent.
                    try {
                        double price = Double.valueOf(priceEdit.getText().toString());
                        // 设置自动校正价格
                        double priceTick = TradeFragment.instrumentInfos.get(TradeFragment.instrumentId).getPriceTick();
                        // A price off the tick grid moves to the nearer grid point, and ties go
                        // up. With tick 5, 3502 has remainder 2, so 3500 is 2 away and 3505 is 3
                        // away, and 3500 wins. 3502.5 is 2.5 from both and becomes 3505.
                        if ((price % priceTick) != 0) {
                            double priceDes = price + priceTick - (price % priceTick);
                            double priceAse = price - (price % priceTick);
                            if ((priceDes - price) > (price - priceAse)) {
                                price = priceAse;
                            } else {
                                price = priceDes;
                            }
                        }
                        
                        // Ticks of 1 or more use zero decimals; smaller ticks take the decimal
                        // count TradeFragment gives for the instrument.
                        int scale = 0;
                        if (priceTick < 1) {
                            String instrumentId = TradeFragment.instrumentId;
                            TradeFragment.instrumentInfos.get(TradeFragment.instrumentId).getProductLabel();
                            scale = TradeFragment.getPriceDecimals(instrumentId);
                        }

                        // The snapped price is rounded to scale decimals with PriceFormatter, and
                        // the same scale formats it for the summary.
                        price = PriceFormatter.round(price, scale);

                        stringBuilder.append(fragment.activity.getString(R.string.bprice) + ":");
                        stringBuilder.append(PriceFormatter.format(Double.valueOf(price), scale));

                        // Price and volume are written to the field only after both have parsed,
                        // so a failure in either leaves the field without them.
                        int hand = Integer.valueOf(handEdit.getText().toString());
                        // 价格
                        field.setLimitPrice(price);
                        // 数量
                        field.setVolumeTotalOriginal(hand);
                        stringBuilder.append(fragment.activity.getString(R.string.bhand) + ":");
                        stringBuilder.append(String.valueOf(hand));
                    } catch (Exception e) {
                        CustomToast.makeText(fragment.activity, fragment.activity.getString(R.string.tip_hand_price_error)).show();
                        break;
                    }

                    // 有效期类型
                    field.setTimeCondition(thosttradeapiConstants.THOST_FTDC_TC_GFD);
                    // GTD日期
                    field.setGTDDate("");
                    // 成交量类型
                    field.setVolumeCondition(thosttradeapiConstants.THOST_FTDC_VC_AV);
                    // 最小成交量
                    field.setMinVolume(TradeFragment.position);
                    // 触发条件-----直接下单
                    field.setContingentCondition(thosttradeapiConstants.THOST_FTDC_CC_Immediately);
                    // 强平原因
                    field.setForceCloseReason(thosttradeapiConstants.THOST_FTDC_FCC_NotForceClose);
                    // 自动挂起标志
                    field.setIsAutoSuspend(0);
                    // 业务单元
                    field.setBusinessUnit("");
                    // 用户强平标志
                    field.setUserForceClose(0);
                    // The minimum volume set above comes from TradeFragment.position, which
                    // PriceTouchListener sets to the instrument's minimum order volume.
                    field.setIsSwapOrder(0);

                    // With confirmation on, the order goes out only when the user presses confirm;
                    // outside taps cannot dismiss the dialog, so one of its two buttons must be
                    // chosen.
                    if (AppState.notifyEnabled) {
                        new AlertDialog.Builder(fragment.activity)
                                .setTitle(fragment.activity.getString(R.string.ctp_confirm_bill))
                                .setIcon(android.R.drawable.ic_dialog_info).setMessage(stringBuilder)
                                .setPositiveButton(fragment.activity.getString(R.string.confirm), new ConfirmDialogListener(this, field))
                                .setNegativeButton(fragment.activity.getString(R.string.cancel), new CancelDialogListener(this)).show()
                                .setCanceledOnTouchOutside(false);
                    } else {
                        // These are the same steps ConfirmDialogListener runs: remember the
                        // instrument in the recent list capped at ten, send on a new thread, close
                        // the keypad and clear both inputs.
                        Instrument instr = TradeFragment.instrumentInfos.get(TradeFragment.getInstrumentId());
                        if (!TradeFragment.instrumentList.contains(instr)) {
                            TradeFragment.instrumentList.add(instr);
                            if (TradeFragment.instrumentList.size() > 10) {
                                TradeFragment.instrumentList.remove(0);
                            }
                        }
                        new Thread(new OrderInsertTask(this, field)).start();
                        if (TradeFragment.orderAdapter != null)
                            TradeFragment.orderAdapter.dismiss();// 消失
                        ((EditText) fragment.activity.findViewById(R.id.bprice)).setText("");
                        ((EditText) fragment.activity.findViewById(R.id.bhand)).setText("");
                    }
                    break;
            }

		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}

	final BillFragment fragment;
	final MobileApp mobileApp;
	final EditText priceEdit;
	final EditText handEdit;
}
