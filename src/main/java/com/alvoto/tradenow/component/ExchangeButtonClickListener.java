package com.alvoto.tradenow.component;

import android.view.View;

/**
 * Switches the chooser to the tab whose button was tapped; the tab index is the button's place in
 * exchangeButtonIds.
 */
final class ExchangeButtonClickListener implements View.OnClickListener {

    ExchangeButtonClickListener(InstrumentChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not in exchangeButtonIds leaves the tab as it is. If an id appears
        // twice, the first index wins.
        for (int i = 0; i < owner.exchangeButtonIds.length; i++) {
            if (owner.exchangeButtonIds[i] == v.getId()) {
                InstrumentChooser.switchTab(owner, i);
                break;
            }
        }
    }

    final InstrumentChooser owner;
}
