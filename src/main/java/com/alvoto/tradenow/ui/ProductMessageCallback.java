/*
 * Handler callback that applies fragment state on the handler's thread. 2001 posts a scroll to
 * productOffset, 2002 binds new instrument collections, 2003 binds account data and 2004 redraws
 * the list.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 处理品种列表控制消息的回调方法
 */
final class ProductMessageCallback implements Handler.Callback {

    /**
     * 关联的品种列表视图
     */
    final ProductListFragment fragment;

    ProductMessageCallback(final ProductListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Cases 2002 to 2004 reach the adapter, so messages that arrive after onDestroy clears it
        // are dropped.
        if (fragment.adapter == null) {
            return false;
        }
        switch (msg.what) {
            case 2001:
                if (fragment.scrollView != null) {
                    fragment.scrollView.post(new ScrollToOffsetTask(this));
                }
                break;
            case 2002:
                // The three data cases lock the same monitor, this callback object.
                synchronized (ProductMessageCallback.this) {
                    fragment.adapter.setInstrumentIds(fragment.instrumentIds);
                    fragment.adapter.setInstrumentMap(fragment.instrumentMap);
                }
                break;
            case 2003:
                synchronized (ProductMessageCallback.this) {
                    if ((fragment.accountInfo != null) && (fragment.investorId != null)) {
                        fragment.adapter.setInvestorId(fragment.investorId);
                        fragment.adapter.setAccountInfo(fragment.accountInfo);
                    }
                }
                break;
            case 2004:
                synchronized (ProductMessageCallback.this) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        // The loading dialog is dismissed after every message that gets past the adapter check,
        // including unknown codes.
        if ((fragment.loadingDialog != null)
                && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
