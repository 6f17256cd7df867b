/*
 * Implements BaseActivity's initView, initData and releaseResources for a broker search screen.
 * initView loads the layout, locks portrait orientation, finds the result list and search view and
 * sets the title. initData is empty, so no adapter or query listener is attached. releaseResources
 * drops the references.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;

public class SearchBrokerActivity extends BaseActivity {
	private ListView resultList;
	private MobileApp app;
	private SearchView searchView;

	@Override
	public final void initView() {
		// The cast succeeds only if the application object is a MobileApp. Otherwise it throws
		// ClassCastException.
		app = (MobileApp) getApplicationContext();
		setContentView(R.layout.search_broker);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resultList = (ListView) this.findViewById(R.id.search_result);
		searchView = (SearchView) this.findViewById(R.id.searchbroker);
		setTitle(this.getResources().getString(R.string.merber));
	}

	@SuppressLint("NewApi")
	@Override
	public final void initData() {

	}

	@Override
	public final void releaseResources() {
		resultList = null;
		searchView = null;
		app = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// Up finishes the activity and reports it as handled.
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
