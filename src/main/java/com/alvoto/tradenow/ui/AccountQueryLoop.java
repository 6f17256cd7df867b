/*
 * Polls the trading account from a background thread while the bill screen is alive. Each round
 * waits one second, builds an account query from the saved broker and user IDs, sends it through
 * the fragment's trader API, and then waits two more seconds, so a query goes out about every
 * three seconds. The loop ends when fragment.destroyed is true or AppState.traderApi is null.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryTradingAccountField;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

/**
 * 定时查询资金账户的网络访问线程
 */
final class AccountQueryLoop implements Runnable {
    AccountQueryLoop(BillFragment fragment, MobileApp mobileApp) {
        this.fragment = fragment;
        this.mobileApp = mobileApp;

    }

    @Override
    public final void run() {
        while (!fragment.destroyed) {
            try {
                Thread.sleep(1000L);
                // 交易接口不存在时结束查询
                if (AppState.traderApi == null) {
                    return;
                }
                final CThostFtdcQryTradingAccountField field = new CThostFtdcQryTradingAccountField();
                field.setInvestorID(mobileApp.getSettings().getUserId());
                field.setBrokerID(mobileApp.getSettings().getBrokerId());
                // 向交易系统查询用户账户
                fragment.traderApi.ReqQryTradingAccount(field, 7);

                Thread.sleep(2000L);

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }

    }

    final BillFragment fragment;
    final MobileApp mobileApp;
}
