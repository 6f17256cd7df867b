package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped contract and hands it to the owner. The list's footer row picks nothing.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    ListItemClickListener(InstrumentChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past listItems.size() belong to the footer row, so they select nothing
        // and confirmSelection is not called.
        if (position < owner.listItems.size()) {
            owner.selectedInstrument = owner.listItems.get(position);
            InstrumentChooser.confirmSelection(owner);
        }
    }

    final InstrumentChooser owner;
}
