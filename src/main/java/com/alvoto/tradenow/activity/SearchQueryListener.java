/*
 * Filters SearchInstrumentActivity's instrument list as the query text changes, and hides the soft
 * keyboard when the query is submitted.
 */
package com.alvoto.tradenow.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.alvoto.tradenow.bean.SortableItem;

import java.util.ArrayList;
import java.util.List;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchInstrumentActivity activity;

    SearchQueryListener(SearchInstrumentActivity activity) {this.activity = activity;}

    @Override
    public final boolean onQueryTextChange(String s) {
        List<SortableItem> searchResults = new ArrayList<>();
        // An item matches if its symbol, short code, sort key or full code contains the text. The
        // test is case-sensitive, and an empty query matches every item because every string
        // contains "".
        for (SortableItem item : activity.instruments)
            if (item.getSymbol().contains(s)|| item.getShortCode().contains(s) ||
                    item.getSortKey().contains(s)|| item.getFullCode().contains(s))
                searchResults.add(item);
        // The adapter receives a new list on each change and is told to redraw.
        activity.adapter.setData(searchResults);
        activity.adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        // Hides the keyboard and clears focus; returning true marks the submit as handled so no
        // further action runs.
        if (activity.searchView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
            activity.searchView.clearFocus();
        }
        return true;
    }
}
