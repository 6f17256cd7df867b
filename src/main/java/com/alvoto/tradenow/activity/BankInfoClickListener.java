/*
 * Handles a click by writing the failure string into the status view and then sending a bank
 * balance query through the static trader API. The text is set before the request goes out, so it
 * stays unless other code later replaces it.
 */
package com.alvoto.tradenow.activity;

import android.view.View;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcReqQueryAccountField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

	final class BankInfoClickListener implements View.OnClickListener {

        final FutureBankActivity activity;
        final TextView statusView;

        BankInfoClickListener(
                final FutureBankActivity bankAccountActivity,
                final TextView statusView) {
            this.activity = bankAccountActivity;
            this.statusView = statusView;
        }

        @Override
        public final void onClick(View v) {
            this.statusView.setText(this.activity
                    .getString(R.string.access_bank_info_failure));
            
            CThostFtdcReqQueryAccountField queryAccountField = new CThostFtdcReqQueryAccountField();
            queryAccountField.setTradeCode("");
            queryAccountField.setBankAccount("");
            queryAccountField.setBankPassWord("");
            queryAccountField.setBankID("");
            queryAccountField.setBankBranchID("");
            queryAccountField.setBankPwdFlag('a');
            
            // AppState.traderApi must be non-null when the click happens, or this throws; the
            // number 44445 is passed as the call's second argument.
            AppState.traderApi.ReqQueryBankAccountMoneyByFuture(queryAccountField, 44445);
            
        }

    }
