/*
 * On cancel, turns off the remembered password and auto-login, clears the account name and session
 * key in the shared app object, and closes the settlement screen.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

final class SettlementCancelListener implements View.OnClickListener {
    final SettlementConfirmActivity activity;

    SettlementCancelListener(SettlementConfirmActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.app.getSettings().setRememberPassword(false);
        activity.app.getSettings().setAutoLogin(false);
        activity.app.setAccountName(null);
        activity.app.setSessionKey(null);
        activity.finish();
    }
}
