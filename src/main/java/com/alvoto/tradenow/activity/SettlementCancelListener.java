package com.alvoto.tradenow.activity;

import android.view.View;

final class SettlementCancelListener implements View.OnClickListener {
    final SettlementConfirmActivity activity;

    SettlementCancelListener(SettlementConfirmActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.session.getState().setConfirmed(false);
        activity.session.getState().setSettled(false);
        activity.session.setAccount(null);
        activity.session.setSettlementDate((String) null);
        activity.finish();
    }
}
