/*
 * Item click handler for the chooser's grid: picking a different cell reloads the instrument list
 * with that cell's instruments, sorted, and moves the selection highlight.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.AdapterView;

import com.alvoto.tradenow.ui.TradeFragment;

import java.util.Collections;

final class ExchangeGridClickListener implements AdapterView.OnItemClickListener {

    ExchangeGridClickListener(InstrumentChooser owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicking the cell already selected does nothing; switchTab resets selectedIndex to 0, so
        // the first cell counts as selected after a tab change.
        if (owner.selectedIndex != position) {
            owner.listItems.clear();
            owner.listItems.addAll(TradeFragment.productInstruments
                    .get(owner.gridAdapter.getItemKey(position)));
            Collections.sort(owner.listItems);
            owner.gridAdapter.setSelectedPosition(position);
            owner.gridAdapter.notifyDataSetChanged();
            owner.listAdapter.notifyDataSetChanged();
            owner.listView.smoothScrollToPosition(0);
            owner.selectedIndex = position;
        }
    }

    final InstrumentChooser owner;
}
