/*
 * Maps a tapped grid cell to the instrument at the same position in TradeFragment.instrumentList
 * and confirms it through the chooser.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.AdapterView;

import com.alvoto.tradenow.ui.TradeFragment;

/**
 * Picks the tapped recently used instrument and hands it to the owner.
 */
final class LatestGridClickListener implements AdapterView.OnItemClickListener {

    LatestGridClickListener(InstrumentChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's cells must line up one to one with instrumentList, or the wrong instrument id
        // is stored.
        owner.selectedInstrument = TradeFragment.instrumentList.get(position).getInstrumentId();
        InstrumentChooser.confirmSelection(owner);
    }

    final InstrumentChooser owner;
}
