package com.alvoto.tradenow.component;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.tradenow.adapter.InstrumentListAdapter;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.TradeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instrument board of the traditional order mode: a dialog with the exchanges and the contracts of
 * the chosen one. A pick goes to the trading handler as message 56, which selects the pick's
 * exchange, closes the dialog and loads the instrument's quote.
 */
public final class InstrumentBoard
{
	/** Same exchange order as InstrumentChooser. */
	static final String exchangeNames[] = new String[]{"SHFE", "DCE", "CZCE", "CFFEX"};

	public Dialog dialog;
	final TradeFragment fragment;
	final TextView target;
	/**
	 * The exchange shown first. setTargetText updates it, so a reopened board shows the last
	 * exchange chosen.
	 */
	String exchange = exchangeNames[0];
	String selected;
	/**
	 * Shared by reference with the adapter. setTargetText refills it in place rather than
	 * replacing it.
	 */
	final List<String> items = new ArrayList<String>();
	InstrumentListAdapter adapter;

	public InstrumentBoard(TradeFragment fragment, TextView target) {
		this.fragment = fragment;
		this.target = target;
	}

	/**
	 * Builds a new dialog and adapter on each call and overwrites the dialog field.
	 */
	public final void show() {
		LinearLayout content = new LinearLayout(fragment.getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout exchanges = new LinearLayout(fragment.getActivity());
		for (final String name : exchangeNames) {
			Button button = new Button(fragment.getActivity());
			button.setText(name);
			button.setOnClickListener(new BoardExchangeClickListener(this, name));
			// Width 0 with weight 1 gives each exchange button an equal share of the row.
			exchanges.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(exchanges);

		ListView list = new ListView(fragment.getActivity());
		adapter = new InstrumentListAdapter(fragment.getActivity(), items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new BoardInstrumentClickListener(this));
		// Height 0 with weight 1 lets the list take the space left under the buttons.
		content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		dialog = new Dialog(fragment.getActivity());
		dialog.setTitle(target.getText());
		dialog.setContentView(content);
		// Called after the adapter exists, so the first fill is also shown.
		setTargetText(exchange);
		dialog.show();
	}

	public final boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public final void release() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Set to null so isShowing returns false and a second release does nothing.
		dialog = null;
	}

	/**
	 * Shows the contracts of the given exchange (a key of TradeFragment.exchangeInstruments).
	 */
	public final void setTargetText(String exchangeName) {
		exchange = exchangeName;
		items.clear();
		List<String> products = TradeFragment.exchangeInstruments.get(exchangeName);
		// An exchange with no entry gives an empty list, and products with no contracts are
		// skipped.
		if (products != null) {
			for (String product : products) {
				if (TradeFragment.productInstruments.get(product) != null)
					items.addAll(TradeFragment.productInstruments.get(product));
			}
		}
		// Uses String natural order, so contracts are sorted by code across all products.
		Collections.sort(items);
		// The adapter is null before the first show. The items are still filled then.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Applies the picked contract the way the quick chooser does.
	 */
	public final void loadQuote() {
		// fragment must be a BillFragment here or the cast throws. selected is null until a
		// contract is tapped.
		BillFragment.selectInstrument((BillFragment) fragment, selected);
	}
}
