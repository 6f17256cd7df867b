/*
 * When the hand field is released and the network is connected, queries the largest order volume
 * for the current instrument. Without a chosen instrument it shows a toast and stops. Otherwise it
 * closes any open keypad and fills a query from the settings and from the direction, offset and
 * quantity shared on TradeFragment. It then sends that query through MaxVolumeQueryTask on a new
 * thread.
 */
package com.alvoto.tradenow.ui;

import android.view.MotionEvent;
import android.view.View;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

/**
 * 下单界面开仓手数窗口的触摸监听器
 */
final class MaxVolumeTouchListener implements View.OnTouchListener {

    MaxVolumeTouchListener(BillFragment fragment, MobileApp mobileApp) {
        this.fragment = fragment;
        this.mobileApp = mobileApp;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (AppState.networkConnected) {
            // Only ACTION_UP is handled; down and move events fall through untouched.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // 判断当前合约是否已经选择，如果没有选择，则显示提示
                    if (TradeFragment.getInstrumentId() == null) {
                        CustomToast.makeText(fragment.activity, fragment.activity.getString(R.string.ctp_choose_instrument)).show();
                        break;
                    }
                    if (TradeFragment.orderAdapter != null)
                        TradeFragment.orderAdapter.dismiss();

                    //查询最大开仓手数
                    final CThostFtdcQueryMaxOrderVolumeField field = new CThostFtdcQueryMaxOrderVolumeField();
                    field.setBrokerID(mobileApp.getSettings().getBrokerId());
                    field.setDirection(TradeFragment.direction);
                    field.setOffsetFlag(TradeFragment.offsetFlag);
                    field.setInvestorID(mobileApp.getSettings().getUserId());
                    // The current TradeFragment.quantity goes into the max volume field of the
                    // query.
                    field.setMaxVolume(TradeFragment.quantity);
                    // The hedge flag here is always speculation, whatever the order screen shows.
                    field.setHedgeFlag(thosttradeapiConstants.THOST_FTDC_HF_Speculation);
                    field.setInstrumentID(TradeFragment.instrumentId);
                    new Thread(new MaxVolumeQueryTask(this, field)).start();
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view still does its own touch
        // handling.
        return false;
    }

    final BillFragment fragment;
    final MobileApp mobileApp;

}
