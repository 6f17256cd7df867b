/*
 * Bottom popup for choosing an instrument, with four exchange tabs that each show a grid of keys
 * and the instrument list for the chosen key, plus a tab of recently used instruments. init must
 * run once before show, dismiss, isShowing or switchTab, since it builds the views, adapters and
 * popup those use. The grid and list are filled from TradeFragment.exchangeInstruments and
 * TradeFragment.productInstruments, and the click listeners update gridItems, listItems and
 * selectedIndex in place before notifying the adapters. confirmSelection passes the picked name to
 * the owner's Handler and closes the popup.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.InstrumentGridAdapter;
import com.alvoto.tradenow.adapter.InstrumentListAdapter;
import com.alvoto.tradenow.adapter.RecentInstrumentAdapter;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstrumentChooser {

    public InstrumentChooser(Activity host, View anchor, Handler handler) {
        this.activity = host;
        this.anchorView = anchor;
        this.messageHandler = handler;
    }

    // Tabs 0-3 are the exchanges, tab 4 is the recently used list
    static void switchTab(InstrumentChooser chooser, int index) {
        // Exchange tabs refill both lists in place: the grid with the exchange's keys, then the
        // list with the instruments of the first key. Example: index 2 reads exchangeInstruments
        // under CZCE. The exchange must exist in the map and have at least one key, or addAll or
        // get(0) throws.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                chooser.normalLayout.setVisibility(View.VISIBLE);
                chooser.latestGrid.setVisibility(View.GONE);
                chooser.gridItems.clear();
                chooser.gridItems.addAll(TradeFragment.exchangeInstruments
                        .get(chooser.exchangeNames[index]));
                chooser.listItems.clear();
                chooser.listItems.addAll(TradeFragment.productInstruments
                        .get(chooser.gridItems.get(0)));
                Collections.sort(chooser.listItems);
                // Resetting to 0 matches the highlighted first cell, so ExchangeGridClickListener
                // treats a later click on it as no change.
                chooser.selectedIndex = 0;
                chooser.gridAdapter.setSelectedPosition(0);
                chooser.gridAdapter.notifyDataSetChanged();
                chooser.gridView.smoothScrollToPosition(0);
                chooser.listAdapter.notifyDataSetChanged();
                chooser.listView.smoothScrollToPosition(0);
                break;
            // The recent tab only swaps which layout is visible; the exchange lists keep their
            // last contents.
            case 4:
                chooser.normalLayout.setVisibility(View.GONE);
                chooser.latestGrid.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // Hands the chosen instrument to the owner's handler and closes the popup
    static void confirmSelection(InstrumentChooser chooser) {
        // A null or empty selection sends nothing, but the popup is closed either way.
        if (chooser.selectedInstrument != null && !chooser.selectedInstrument.equals("")) {
            Message message = Message.obtain();
            // The receiving Handler must match on what 5678 and read the instrument name from obj.
            message.what = 5678;
            message.obj = chooser.selectedInstrument;
            chooser.messageHandler.sendMessage(message);
        }
        chooser.popup.dismiss();
    }

    public final void init() {

        // Initial content is the SHFE keys in the grid and the sorted instruments under key ag in
        // the list; both keys must exist in the maps.
        rootView = LayoutInflater.from(activity).inflate(R.layout.chooseinsrument, null);
        gridItems = new ArrayList<String>();
        gridItems.addAll(TradeFragment.exchangeInstruments
                .get(exchangeNames[0]));
        listItems = new ArrayList<String>();
        listItems.addAll(TradeFragment.productInstruments.get("ag"));
        Collections.sort(listItems);
        for (int i = 0; i < exchangeButtonIds.length; i++) {
            rootView.findViewById(exchangeButtonIds[i]).setOnClickListener(buttonClickListener);
        }
        latestGrid = (GridView) rootView.findViewById(R.id.latest_gv);
        normalLayout = rootView.findViewById(R.id.normal_layout);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        listView = (ListView) rootView.findViewById(R.id.listview);
        gridAdapter = new InstrumentGridAdapter(activity, gridItems);
        listAdapter = new InstrumentListAdapter(activity, listItems);
        gridView.setAdapter(gridAdapter);
        // A zero-height footer as wide as the screen is added before setAdapter, which older
        // ListView versions require for footers.
        TextView footer = new TextView(activity);
        footer.setWidth(DisplayUtils.getScreenWidth(activity));
        footer.setHeight(0);
        listView.addFooterView(footer);
        listView.setAdapter(listAdapter);
        // The recent grid is built on TradeFragment.instrumentList, the same static list that
        // order placement appends to.
        latestAdapter = new RecentInstrumentAdapter(activity, TradeFragment.instrumentList);
        latestGrid.setAdapter(latestAdapter);
        gridView.setOnItemClickListener(new ExchangeGridClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        latestGrid.setOnItemClickListener(new LatestGridClickListener(this));
        // The popup is focusable; with a background drawable set, touches outside it dismiss it.
        popup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setTouchable(true);
    }

    public final boolean isShowing() {
        return popup.isShowing();
    }

    public final void show() {
        // Shown at the bottom of the anchor's window with no offset.
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public final void dismiss() {
        popup.dismiss();
    }

    int pageIndex = 0;
    /**
     * Grid position whose instruments are currently in listItems.
     */
    int selectedIndex = 0;

    private View.OnClickListener buttonClickListener = new ExchangeButtonClickListener(this);
    /**
     * One shared listener serves all five tab buttons.
     */
    int exchangeButtonIds[] = new int[]{R.id.shfe, R.id.dce, R.id.czce, R.id.cffex, R.id.latest};
    final String exchangeNames[] = new String[]{"SHFE", "DCE", "CZCE", "CFFEX"};
    View normalLayout;
    PopupWindow popup;
    View rootView;
    GridView gridView;
    GridView latestGrid;
    ListView listView;
    InstrumentGridAdapter gridAdapter;
    InstrumentListAdapter listAdapter;
    RecentInstrumentAdapter latestAdapter;
    private View anchorView;
    private Activity activity;
    Handler messageHandler;
    List<String> gridItems;
    List<String> listItems;
    String selectedInstrument;
}
