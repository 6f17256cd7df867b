/*
 * Sends one investor position query through the fragment's trader API on a worker thread, away
 * from the thread that built the page's view.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;

/**
 * 查询持仓线程
 */
final class QryPositionTask implements Runnable {
    final CThostFtdcQryInvestorPositionField request;
    final PositionFragment owner;

    QryPositionTask(PositionFragment host,
                    CThostFtdcQryInvestorPositionField req) {
        owner = host;
        request = req;
    }

    @Override
    public final void run() {
        // 查询投资者持仓
        owner.traderApi.ReqQryInvestorPosition(request, /* iRequestID */
                0x9);
    }
}
