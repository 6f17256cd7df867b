/*
 * When the price field is released and the network is connected, opens a numeric keypad for it.
 * Without a chosen instrument it shows a toast and paints the field dark grey. Otherwise it loads
 * the instrument's tick, minimum order volume and rates into TradeFragment's shared fields. It
 * then replaces any open keypad with a new one built from those values.
 */
package com.alvoto.tradenow.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.NumericKeyboard;
import com.alvoto.tradenow.util.AppState;

/**
 * 交易界面报价窗口的触摸监听器
 */
final class PriceTouchListener implements View.OnTouchListener {
    PriceTouchListener(BillFragment fragment, EditText priceEdit) {
        this.fragment = fragment;
        this.priceEdit = priceEdit;
    }

    // 手指松开后弹出价格小键盘
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (AppState.networkConnected) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // 没有选择交易合约弹出提示
                    if (TradeFragment.getInstrumentId() == null) {
                        CustomToast.makeText(fragment.activity, fragment.activity.getString(R.string.ctp_choose_instrument)).show();
                        v.setBackgroundColor(Color.rgb(57, 57, 57));
                    } else {
                        Instrument instrument = TradeFragment.instrumentInfos.get(TradeFragment.getInstrumentId());
                        // 取得合约的最小变动价位
                        TradeFragment.limitDown = instrument.getPriceTick();
                        //最小下单手数
                        TradeFragment.position = instrument.getMinOrderVolume();
                        // When both rates are zero, openPrice and limitUp keep whatever values
                        // they held before.
                        if ((instrument.getCommissionRate() != 0) || (instrument.getMarginRate() != 0)) {
                            TradeFragment.setOpenPrice(instrument.getMarginRate());
                            TradeFragment.setLimitUp(instrument.getCommissionRate());
                        }
                        double priceTick = TradeFragment.limitDown;

                        // The old keypad is dismissed before a new one replaces it in the shared
                        // orderAdapter, so only one stays on screen.
                        if (TradeFragment.orderAdapter != null)
                            TradeFragment.orderAdapter.dismiss();

                        // A tick of 1 or more builds a keypad with zero decimals; a tick of 0.2,
                        // for example, takes the decimal count of the current instrument instead.
                        if (priceTick >= 1) {
                            TradeFragment.orderAdapter = new NumericKeyboard(priceEdit, 0, priceTick, TradeFragment.openPrice, TradeFragment.limitUp, false);
                        } else {
                            int scale = TradeFragment.getCurrentPriceDecimals();

                            TradeFragment.orderAdapter = new NumericKeyboard(priceEdit, scale, priceTick,
                                    TradeFragment.openPrice, TradeFragment.limitUp, false);
                        }
                        //小键盘出现
                        TradeFragment.orderAdapter.show();
                    }
                    break;
            }

        }
        // Returning false lets the field still handle the touch itself.
        return false;
    }

    final EditText priceEdit;
    final BillFragment fragment;
}
