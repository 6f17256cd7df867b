/*
 * Lists futures instruments with a search box. initData copies every entry of the shared
 * AppState.instrumentInfoMap into SortableItem objects and sorts them by their natural order. It
 * then shows them through an InstrumentAdapter backed by the InstrumentDbHelper singleton and
 * routes query text to a SearchQueryListener. releaseResources empties and drops the list.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.InstrumentAdapter;
import com.alvoto.tradenow.bean.QuoteInfo;
import com.alvoto.tradenow.bean.SortableItem;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchInstrumentActivity extends BaseActivity {
	List<SortableItem> instruments;
	private ListView resultList;
	InstrumentAdapter adapter;
	SearchView searchView;
	private InstrumentDbHelper dataHelper;

	@Override
	public final void initView() {
		setContentView(R.layout.search_broker);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resultList = (ListView) this.findViewById(R.id.search_result);
		searchView = (SearchView) this.findViewById(R.id.searchbroker);
		setTitle(this.getResources().getString(R.string.futures));
	}

	/**
	 * The field initializer runs when the object is constructed, before initView or initData. The
	 * listener therefore gets the activity, not the views, which are still null at that point.
	 */
	private SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

	@SuppressLint("NewApi")
	@Override
	public final void initData() {
		List<SortableItem> origin = new ArrayList<SortableItem>();
		// The map's iteration order is not fixed, so the sort below gives a stable display order.
		// An empty map produces an empty list.
		for (String contractName : AppState.instrumentInfoMap.keySet()) {
			QuoteInfo contractQuote = AppState.instrumentInfoMap
					.get(contractName);
			origin.add(new SortableItem(contractQuote.getCode(), contractQuote
					.getName(), contractQuote.getExchange(), contractQuote
					.getRemark()));
		}
		instruments = origin;
		// Uses SortableItem's own compareTo, since no comparator is passed.
		Collections.sort(instruments);
		dataHelper = InstrumentDbHelper.getInstance(this);
		adapter = new InstrumentAdapter(this, instruments,
				dataHelper);
		resultList.setAdapter(adapter);
		searchView.setIconifiedByDefault(true);
		// The view is expanded at once, and focus is then cleared so the search field does not
		// start out focused.
		searchView.onActionViewExpanded();
		searchView.setFocusable(false);
		searchView.clearFocus();
		searchView.setQueryHint(this.getResources().getString(
				R.string.futureshint));
		searchView.setOnQueryTextListener(queryListener);
	}

	@Override
	public final void releaseResources() {
		dataHelper = null;
		adapter = null;
		resultList = null;
		searchView = null;
		// The null guard keeps a call made before initData, or a second call, from throwing.
		if (instruments != null) {
			instruments.clear();
			instruments = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
