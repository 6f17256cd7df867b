/*
 * Handler callback for OrderInfoPopup's updateHandler: on any message it reloads the account from
 * the app settings and, if the shared popup is showing, redraws its figures.
 */
package com.alvoto.tradenow.component;

import android.os.Handler;
import android.os.Message;

import com.alvoto.tradenow.util.MobileApp;

final class AccountUpdateCallback implements Handler.Callback {

    AccountUpdateCallback(OrderInfoPopup sPopup) {
        owner = sPopup;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.account = ((MobileApp) MobileApp.getAppContext())
                .getSettings().getAccountInfo();
        if (OrderInfoPopup.infoPopup != null && OrderInfoPopup.infoPopup.isShowing()) {
            owner.refreshViews();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    final OrderInfoPopup owner;
}
