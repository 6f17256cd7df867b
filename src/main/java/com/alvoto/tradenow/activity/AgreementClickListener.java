/*
 * Opens the service agreement page in WebViewActivity when the view is clicked, with the page
 * address and a title passed as extras.
 */
package com.alvoto.tradenow.activity;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;

final class AgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, WebViewActivity.class);
        // The address is the mis_server string resource, read through the clicked view's context,
        // with "/agreement.html" appended.
        intent.putExtra("url", v.getContext().getString(R.string.mis_server) + "/agreement.html");
        intent.putExtra("title", activity.getString(R.string.service_agreement));
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
