/*
 * Sends a prepared max order volume query through the fragment's trader API with request ID 19;
 * when AppState.traderApi is null it returns without sending anything.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.tradenow.util.AppState;

/**
 * 查询最大报单量的网络访问线程
 */
final class QueryMaxVolumeTask implements Runnable {

    QueryMaxVolumeTask(BillFragment fragment, CThostFtdcQueryMaxOrderVolumeField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public final void run() {
        if (AppState.traderApi != null) {
            fragment.traderApi.ReqQueryMaxOrderVolume(field, 19);
        }
        
    }

    final BillFragment fragment;
    /**
     * 最大开仓量查询的参数对象
     */
    final CThostFtdcQueryMaxOrderVolumeField field;
}
