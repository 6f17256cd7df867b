/*
 * Runnable that sends one investor position query through the fragment's traderApi when run;
 * PositionListFragment starts it on a new thread.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryInvestorPositionField;

/**
 * 发起持仓查询请求的任务线程
 */
final class PositionQueryTask implements Runnable {
    final CThostFtdcQryInvestorPositionField positionRequest;
    final PositionListFragment fragment;

    /**
     * 创建一个新的持仓查询任务
     */
    PositionQueryTask(PositionListFragment fragment,
                      CThostFtdcQryInvestorPositionField positionRequest) {
        this.fragment = fragment;
        this.positionRequest = positionRequest;
    }

    @Override
    public void run() {
        // 9 is passed as the request ID for this query.
        fragment.traderApi.ReqQryInvestorPosition(positionRequest, 9);
    }
}
