/*
 * On confirm, returns RESULT_OK with a "message" extra to the caller, closes the screen and posts
 * what 71 to the shared AppState.billHandler.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.alvoto.tradenow.util.AppState;

final class SettlementConfirmOkListener implements View.OnClickListener {
    final SettlementConfirmActivity activity;

    SettlementConfirmOkListener(SettlementConfirmActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("message", "comfirmSettlement");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // finish() does not return early, so this message is still sent after the activity is told
        // to close.
        Message message = AppState.billHandler.obtainMessage(71);
        AppState.billHandler.sendMessage(message);
    }
}
