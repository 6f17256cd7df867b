/*
 * Checks that the two password fields match. If they do, it packs the registration form into a
 * ContractDetail on the activity and sends it from a new RegisterSubmitTask thread.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.ContractDetail;
import com.alvoto.tradenow.util.Md5Hasher;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {this.activity = activity;}

    /**
     * The suppression covers the toLowerCase() call below, which uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public final void onClick(View v) {
        EditText mimaText = (EditText) activity.findViewById(R.id.mima);
        EditText remimaText = (EditText) activity.findViewById(R.id.remima);
        String mima = mimaText.getText().toString();
        String remima = remimaText.getText().toString();
        // On a mismatch only a toast is shown and nothing is sent.
        if (!mima.equals(remima))
            Toast.makeText(activity, activity.getString(R.string.passwordnotsame), Toast.LENGTH_LONG).show();
        else {
            EditText clientIdText = (EditText) activity.findViewById(R.id.clientid);
            EditText cellNoText = (EditText) activity.findViewById(R.id.cellno);
            EditText securityCode = (EditText) activity.findViewById(R.id.registerchecksum);
            String securityCodeStr = securityCode.getText().toString().toLowerCase();
            // The form is carried in ContractDetail fields: remark holds the lowercased security
            // code, exchange the MD5 of the confirmation, name the MD5 of the password, code the
            // client id and type the phone number. RegisterSubmitTask passes this object to
            // TradeApi.registerUser.
            activity.accountInfo = new ContractDetail();
            activity.accountInfo.setRemark(securityCodeStr);
            activity.accountInfo.setExchange(Md5Hasher.md5(remimaText.getText().toString()));
            activity.accountInfo.setName(Md5Hasher.md5(mimaText.getText().toString()));
            activity.accountInfo.setCode(clientIdText.getText().toString());
            activity.accountInfo.setType(cellNoText.getText().toString());
            new Thread(new RegisterSubmitTask(this)).start();
        }
    }
}
