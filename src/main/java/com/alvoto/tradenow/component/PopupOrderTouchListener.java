/*
 * Touch handler for an order panel's order button: a press greys the button, and a release builds
 * a limit order from the panel's instrument, the shared direction and offset flag,
 * AppState.linePrice and the volume typed in the panel. The price is snapped to the product's
 * price tick while a text summary is built alongside. When AppState.notifyEnabled is set, the
 * summary goes into a confirmation dialog whose buttons are ConfirmClickListener and
 * CancelClickListener; otherwise the product is recorded in the recent list and the order is sent
 * at once on a new thread. Nothing happens while the network is down.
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

final class PopupOrderTouchListener implements View.OnTouchListener {

    PopupOrderTouchListener(PopupOrderPanel panel) {
        this.orderPanel = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (AppState.networkConnected) {
            // Only down and up are handled; other actions fall through to return false with no
            // change.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(Color.GRAY);
                    // Returning false leaves the event to the view's own touch handling.
                    return false;
                case MotionEvent.ACTION_UP:
                    // billColor was set by the last direction click, so the button returns to that
                    // direction's colour.
                    v.setBackgroundColor(PopupOrderPanel.billColor);
                    CThostFtdcInputOrderField order = new CThostFtdcInputOrderField();
                    order.setBrokerID(orderPanel.app.getSettings().getBrokerId());
                    order.setInvestorID(orderPanel.app.getSettings().getUserId());
                    String instrumentId = orderPanel.instrumentId;
                    order.setInstrumentID(instrumentId);
                    order.setOrderRef("");
                    order.setUserID(orderPanel.app.getSettings().getUserId());
                    // 必填项，限价单
                    order.setOrderPriceType(thosttradeapiConstants.THOST_FTDC_OPT_LimitPrice);
                    order.setDirection(PopupOrderPanel.direction);
                    // The combined offset is a one-character string of the shared offset flag.
                    order.setCombOffsetFlag("" + PopupOrderPanel.offsetFlag);
                    order.setCombHedgeFlag("1");

                    StringBuilder builder = new StringBuilder();
                    builder.append(instrumentId);
                    // The summary starts with the instrument id and the side and offset labels;
                    // price and volume are appended in the try block.
                    builder.append(TradeLabels.getSideLabel(PopupOrderPanel.direction) + TradeLabels.getOffsetLabel(PopupOrderPanel.offsetFlag));

                    try {
                        // The order price is read from AppState.linePrice, not from any field on the
                        // panel.
                        double price = AppState.linePrice;
                        // Snap the price to the nearest multiple of the price tick
                        if (price % orderPanel.product.getPriceTick() != 0.0) {
                            // Example with tick 5 and price 3512: the remainder is 2, price1 is
                            // 3515 and price2 is 3510; 3515 is 3 away and 3510 is 2, so 3510 wins.
                            // On a tie, as with 3512.5, the upper price1 is kept.
                            double price1 = orderPanel.product.getPriceTick()
                                    + price - price
                                    % orderPanel.product.getPriceTick();
                            double price2 = price - price
                                    % orderPanel.product.getPriceTick();
                            price = (price1 - price > price - price2 ? price2
                                    : price1);
                        }
                        // Whole-number ticks use zero decimals; ticks below 1 take the count from
                        // TradeFragment.getPriceDecimals for this instrument.
                        int decimal = 0;
                        if (orderPanel.product.getPriceTick() < 1) {
                            String instrumentIdentity = orderPanel.instrumentId;
                            orderPanel.product.getProductLabel();
                            decimal = TradeFragment.getPriceDecimals(instrumentIdentity);
                        }
                        price = PriceFormatter.round(price, decimal);
                        builder.append(orderPanel.activity.getString(R.string.bprice)
                                + ":" + PriceFormatter.format(price, decimal));

                        // The volume in hands is parsed from the panel's priceText box; empty or
                        // non-integer text throws and lands in the catch.
                        int hand = Integer.valueOf(orderPanel.priceText.getText().toString());
                        order.setLimitPrice(price);
                        order.setVolumeTotalOriginal(hand);

                        builder.append(orderPanel.activity.getString(R.string.bhand) + ":" + hand);
                    } catch (Exception e) {

                        // Any failure in the block shows the error toast, and break leaves the
                        // switch, so no order is shown or sent.
                        CustomToast
                                .makeText(orderPanel.activity,
                                        orderPanel.activity
                                                .getString(R.string.tip_hand_price_error)
                                ).show();
                        break;
                    }
                    order.setTimeCondition(thosttradeapiConstants.THOST_FTDC_TC_GFD);
                    // The date for a GTD order, unused here
                    order.setGTDDate("");
                    // 必填项，任意数量
                    order.setVolumeCondition(thosttradeapiConstants.THOST_FTDC_VC_AV);
                    // 必填项
                    order.setMinVolume(1);
                    // 必填项，立即单
                    order.setContingentCondition(thosttradeapiConstants.THOST_FTDC_CC_Immediately);
                    // The force close reason
                    order.setForceCloseReason(thosttradeapiConstants.THOST_FTDC_FCC_NotForceClose);
                    // auto suspend 0
                    order.setIsAutoSuspend(0);
                    // business unit
                    order.setBusinessUnit("");
                    order.setUserForceClose(0);
                    // SWAP Order
                    order.setIsSwapOrder(0);

                    // The dialog's message is the summary built above; cancelling discards the
                    // order.
                    if (AppState.notifyEnabled) {

                        AlertDialog.Builder setdia = new AlertDialog.Builder(orderPanel.activity);
                        setdia.setTitle(orderPanel.activity.getString(R.string.ctp_confirm_bill)).setIcon(android.R.drawable.ic_dialog_info).setMessage(builder)
                                .setPositiveButton(orderPanel.activity.getString(R.string.confirm), new ConfirmClickListener(this, order))
                                .setNegativeButton(orderPanel.activity.getString(R.string.cancel), new CancelClickListener(this)).show();
                    } else {

                        // Same recent-list rule as ConfirmClickListener: add if absent, then drop
                        // index 0 once more than ten are held.
                        if (!TradeFragment.instrumentList.contains(orderPanel.product)) {
                            TradeFragment.instrumentList.add(orderPanel.product);
                            if (TradeFragment.instrumentList.size() > 10) {
                                TradeFragment.instrumentList.remove(0);
                            }
                        }
                        (new Thread(new OrderInsertRunnable(this, order))).start();

                    }
                    // Both paths return false, so the up event is not consumed here.
                    return false;
            }
        }
        return false;
    }

    final PopupOrderPanel orderPanel;
}
