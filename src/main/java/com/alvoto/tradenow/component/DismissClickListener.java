/*
 * Click handler set on the account popup's view: any tap on it closes the static infoPopup,
 * whichever OrderInfoPopup built it.
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    DismissClickListener(OrderInfoPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OrderInfoPopup.infoPopup.dismiss();
    }

    final OrderInfoPopup owner;
}
