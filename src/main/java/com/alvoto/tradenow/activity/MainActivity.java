/*
 * Runs the app's main screen: a TabHost holding a hidden placeholder tab and five icon tabs, all
 * sharing one content area that is filled by swapping in a fragment on every tab change. onCreate
 * reads the stored product from the "market" preferences, builds the tabs, starts the monitoring
 * service and registers its broadcast receiver; onDestroy unregisters it, stops the service and
 * clears the static trade collections. The action bar menu is invalidated on each tab change and
 * resume, and onPrepareOptionsMenu picks visible items by tab index, where index 0 is the
 * placeholder. Back has to be pressed twice within two seconds to finish.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryContractBankField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentBundle;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.MonitorReceiver;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.HomeFragment;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.OptionalFragment;
import com.alvoto.tradenow.ui.ProductListFragment;
import com.alvoto.tradenow.ui.SettingsFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.service.MonitorService;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.InstrumentHelper;
import com.alvoto.tradenow.util.MobileApp;

import java.util.List;

/**
 * Acts as its own gesture listener, whose callbacks all return false or do nothing, and as the tab
 * change listener that drives the fragment swaps.
 */
@SuppressLint("ShowToast")
public class MainActivity extends FragmentActivity implements
		GestureDetector.OnGestureListener, TabHost.OnTabChangeListener {

	public TabHost tabHost;
	/**
	 * Index 2 is "self", because the hidden placeholder tab takes index 0 and the visible tabs
	 * follow from 1.
	 */
	private int defaultTab = 2;
	private SharedPreferences preferences;
	MobileApp app = null;
	public boolean isResumed = false;

	/**
	 * Starts at 0, so the first Back press is always far more than two seconds after it and only
	 * shows the toast.
	 */
	private long lastBackPressTime;
	private String product;
	private String currentExchange;

	/**
	 * Index of the previously shown tab, which decides the slide direction in onTabChanged; it
	 * starts at the placeholder's index 0.
	 */
	private int lastTab = 0;

	GestureDetector gestureDetector;
	List<InstrumentBundle> exchangeList;

	MonitorReceiver monitorReceiver;

	static {
		// Runs once when the class is loaded, before any instance, so the native trader and market
		// data libraries are in place before the app's API objects are used; each wrap library is
		// loaded right after its API library.
		try {
			System.loadLibrary("thosttraderapi");
			System.loadLibrary("thosttraderapi_wrap");
			System.loadLibrary("thostmduserapi");
			System.loadLibrary("thostmduserapi_wrap");
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

	}

	/**
	 * Static, so it outlives a single activity instance; onCreate dismisses any dialog left from
	 * before, and onResume and the future bank item replace it.
	 */
	private static RotationDialog loadingDialog = null;

	public static RotationDialog getLoadingDialog() {
		return loadingDialog;
	}

	@SuppressLint("NewApi")
	private void setupTabs() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// Tab tags in display order; onTabChanged matches these strings to choose a fragment.
		String[] tabs = { "welcome", "self", "market", "bill", "setting" };
		// Every tab uses the same content view; what it shows comes only from the fragment placed
		// there in onTabChanged.
		int[] contents = { R.id.tab1 };
		TabHost.TabSpec tabSpecWelcome = tabHost.newTabSpec("");
		int[] tabImageIds = { R.drawable.iconwelcome, R.drawable.iconme,
				R.drawable.iconmarket, R.drawable.iconbill, R.drawable.iconset };
		int[] tabTextIds = { R.string.tabwelcome_page, R.string.tabme,
				R.string.tabmarket, R.string.tabbill, R.string.tabsetting };
		int count = tabs.length;
		// Hidden placeholder tab in front of the visible ones
		ImageButton imageButton = new ImageButton(this);
		imageButton.setVisibility(View.GONE);
		tabHost.addTab(tabSpecWelcome.setIndicator(imageButton).setContent(
				contents[0]));
		int screenWidth = DisplayUtils.getScreenWidth(this);

		// Each tab button is a fifth of the screen width wide and a sixth tall, so the five
		// visible tabs fill the row; at 1080 px wide that is 216 by 180 px.
		android.widget.LinearLayout.LayoutParams tabButtonLayout = new android.widget.LinearLayout.LayoutParams(
				screenWidth / 5, screenWidth / 6);
		XmlResourceParser xr = getResources().getXml(R.drawable.textwelcome);
		ColorStateList csl = null;
		// If the colour XML fails to parse, csl stays null and is passed to setTextColor as it is.
		try {
			csl = ColorStateList.createFromXml(getResources(), xr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (int i = 0; i < count; i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setLayoutParams(tabButtonLayout);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			android.widget.LinearLayout.LayoutParams imageLayoutParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			ImageView imageView = new ImageView(this);
			imageLayoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(imageLayoutParams);
			Drawable drawable = getResources().getDrawable(tabImageIds[i]);
			imageView.setBackground(drawable);
			imageView.setScaleType(ScaleType.CENTER_INSIDE);

			android.widget.LinearLayout.LayoutParams textLayoutParams = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textLayoutParams.gravity = Gravity.CENTER;
			textLayoutParams.setMargins(0, 0, 0, 10);
			TextView tabText = new TextView(this);
			tabText.setLayoutParams(textLayoutParams);
			tabText.setText(tabTextIds[i]);
			tabText.setTextSize(14);

			tabText.setTextColor(csl);
			linearLayout.addView(imageView);
			linearLayout.addView(tabText);
			linearLayout.setBackgroundResource(R.drawable.main_tab);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabs[i]);
			tabHost.addTab(tabSpec.setIndicator(linearLayout).setContent(
					contents[0]));
		}
		// The listener is set only after all tabs are added, so adding them never reaches
		// onTabChanged; the first fragment comes from the setCurrentTab call in onCreate.
		tabHost.setOnTabChangedListener(this);
	}

	private OrientationEventListener orientationListener;

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = super.getResources();

		// A freshly defaulted Configuration is applied to the resources before the layout is set,
		// so the inflation uses it.
		Configuration config = new Configuration();
		config.setToDefaults();

		res.updateConfiguration(config, res.getDisplayMetrics());
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		app = (MobileApp) getApplicationContext();

		preferences = getSharedPreferences("market", MODE_PRIVATE);
		orientationListener = new LandscapeOrientationListener(this, this);
		// "ag" is the product used when none has been stored; its remark in productMap serves as
		// the exchange code.
		product = preferences.getString("product", "ag");
		currentExchange = AppState.productMap.get(product).getRemark();

		exchangeList = AppState.watchList;
		// Finds the watch list entry whose code equals the current exchange; with duplicate codes
		// the last one wins, and with no match the index stays 0.
		for (int i = 0; i < exchangeList.size(); i++) {
			if (currentExchange.equals(exchangeList.get(i).getCode())) {
				selectedExchangeIndex = i;
			}
		}
		// Kept in the same order as exchangeList, so a list position in the exchange dialog is
		// also an index into exchangeList.
		exchangeNames = new String[exchangeList.size()];
		for (int i = 0; i < exchangeList.size(); i++) {
			exchangeNames[i] = exchangeList.get(i).getName();
		}
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		getActionBar().setHomeButtonEnabled(true);

		setupTabs();
		// Moving from the placeholder at 0 to tab 2 fires onTabChanged, which puts the first
		// fragment in place.
		tabHost.setCurrentTab(defaultTab);

		gestureDetector = new GestureDetector(this, this);
		new TouchForwardListener(this);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		// The service is stopped again in onDestroy, so it runs only as long as this activity.
		startService(new Intent(MainActivity.this, MonitorService.class));

		monitorReceiver = new MonitorReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alvoto.service.MonitorService");
		// Registered here and unregistered in onDestroy; the two calls have to stay paired.
		registerReceiver(monitorReceiver, intentFilter);

		// A dialog kept from an earlier instance in the static field would otherwise stay on
		// screen.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();

		// Built once with the creation time as its timestamp and exposed through
		// getNotificationBuilder for reuse.
		notificationBuilder = new NotificationCompat.Builder(this)
				.setWhen(when).setSmallIcon(R.drawable.noticon)
				.setAutoCancel(true);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home first pops the fragment back stack; only when nothing is popped does it ask whether
		// to quit.
		if (item.getItemId() == android.R.id.home) {
			if (!getSupportFragmentManager().popBackStackImmediate()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.confirmquit))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(getString(R.string.confirm),
								new ExitConfirmListener(this))
						.setNegativeButton(getString(R.string.cancel),
								new MainCancelListener(this)).show();
			}

			return true;
		} else if (item.getItemId() == R.id.loginapp) {
			// With a session present, confirmation shows the current user name; otherwise the
			// session is set to null and the login screen opens at once.
			if (app.getSession() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.confirmquit))
						.setMessage(
								getString(R.string.currentuser)
										+ app.getSession().getUserName())
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(getString(R.string.confirm),
								new LoginRedirectListener(this))
						.setNegativeButton(getString(R.string.cancel),
								new MainDismissListener(this)).show();

			} else {
				app.setSession(null);
				Intent intentLogin = new Intent();
				intentLogin.setClass(MainActivity.this, ELoginActivity.class);
				startActivity(intentLogin);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		} else if (item.getItemId() == R.id.logout) {
			// The logout dialog appears only when the settings say logged in and the trader API
			// exists; otherwise the item does nothing.
			if (app.getSettings().isLoggedIn() && AppState.traderApi != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.confirmquit))
						.setMessage(
								getString(R.string.accountName)
										+ ":"
										+ app.getAccountName())
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton(getString(R.string.confirm),
								new LogoutConfirmListener(this))
						.setNegativeButton(getString(R.string.cancel),
								new MainIgnoreListener(this)).show();
			}
		} else if (item.getItemId() == R.id.futurebank) {
			// With an empty book list, a bank contract query is sent through the trader API for
			// the stored broker and the loading dialog is shown; once the list has entries, the
			// item opens the future bank screen directly.
			if (TradeFragment.bookList == null
					|| TradeFragment.bookList.size() == 0) {
				loadingDialog = new RotationDialog(this);
				loadingDialog.show();
				TradeFragment.bookList.clear();
				CThostFtdcQryContractBankField thostFtdcQryContractBankField = new CThostFtdcQryContractBankField();
				thostFtdcQryContractBankField.setBrokerID(app.getSettings().getBrokerId());
				AppState.traderApi.ReqQryContractBank(
						thostFtdcQryContractBankField,
						38495);
			} else {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, FutureBankActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		}

		else if (item.getItemId() == R.id.exchangeid) {
			// Builds the exchange picker from a custom layout; it can be cancelled by touching
			// outside, and onTabChanged and onPause dismiss it.
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.choose_dialog, null);

			TextView tvTitle = (TextView) dialogView
					.findViewById(R.id.dialog_title);
			tvTitle.setText(getString(R.string.chooseexchange));

			exchangeDialog = new AlertDialog.Builder(this).setView(dialogView)
					.create();
			exchangeDialog.setCancelable(true);
			exchangeDialog.setCanceledOnTouchOutside(true);

			ListView lv = (ListView) dialogView.findViewById(R.id.company_list);
			// Rows come from exchangeNames, so row positions match indices in exchangeList.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.company_choose_item, exchangeNames);
			lv.setAdapter(arrayAdapter);
			lv.setOnItemClickListener(new MarketMenuItemClickListener(this,
					item));
			exchangeDialog.show();
		} else if (item.getItemId() == R.id.editoptions) {
			if (InstrumentHelper.getInstrumentInfos(this).size() == 0) {
				CustomToast.makeText(MainActivity.this,
						getString(R.string.add_the_optional)).show();
			} else {
				// onResume jumps to tab 4 while a session key is set, so clearing it first keeps
				// the current tab when the user comes back.
				app.setSessionKey(null);
				Intent intent = new Intent();
				intent.setClass(MainActivity.this,
						EditorOptionalActivity.class);
				intent.putExtra("instrument", "ag1401");
				intent.putExtra("tradingDay", "20131009");
				intent.putExtra("product", "22");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		} else if (item.getItemId() == R.id.search) {
			app.setSessionKey(null);
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, SearchInstrumentActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		} else {
			// Any other item id switches to tab 4, the "bill" tab, unless it is already showing.
			if (tabHost.getCurrentTab() != 4) {
				tabHost.setCurrentTab(4);
			}
		}
		// Every branch except home falls through to the superclass result.
		return super.onOptionsItemSelected(item);
	}

	Dialog exchangeDialog;

	/**
	 * Index into exchangeList whose name becomes the exchange menu title on the "market" tab.
	 */
	int selectedExchangeIndex = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_actionbar_menu, menu);
		return true;
	}

	@Override
	public void onTabChanged(String tabId) {

		// The picker belongs to the tab that opened it, so it is closed before leaving that tab.
		if (exchangeDialog != null && exchangeDialog.isShowing()) {
			exchangeDialog.dismiss();
		}
		invalidateOptionsMenu();
		// Only the self page turns to landscape, so the orientation listener is on there alone, as
		// onResume decides too; onPause switches it off.
		if (orientationListener != null) {
			if (tabId.equals("self")) {
				orientationListener.enable();
			} else {
				orientationListener.disable();
			}
		}
		// The TabHost height is handed to the product list as its "height" argument.
		int height = tabHost.getHeight();
		Fragment fragment;
		FragmentManager fm = getSupportFragmentManager();

		if (tabId.equals("self")) {
			fragment = new OptionalFragment();
			setTitle(getString(R.string.tabme));
		} else if (tabId.equals("market")) {
			// Preferences are read again on every visit, so a product stored while elsewhere is
			// used here.
			product = preferences.getString("product", "ag");
			currentExchange = AppState.productMap.get(product).getRemark();

			fragment = new ProductListFragment(currentExchange);
			Bundle bundle = new Bundle();
			bundle.putString("product", product);
			bundle.putString("title", getString(R.string.tabmarket));
			bundle.putString("orientation", "v");
			bundle.putString("type", "day");
			bundle.putInt("height", height);
			fragment.setArguments(bundle);
			setTitle(getString(R.string.market_title));

		} else if (tabId.equals("bill")) {
			// Logged-in users get the bill fragment built on the shared trader API, handler and
			// listener; everyone else gets the login fragment.
			if (app.getSettings().isLoggedIn()) {
				fragment = new BillFragment(AppState.traderApi,
						AppState.billHandler, AppState.dataListener,
						app.getSessionKey());

			} else {
				fragment = new LoginFragment(app.getSessionKey());
			}
			setTitle(getString(R.string.tabbill));
		} else if (tabId.equals("setting")) {
			fragment = new SettingsFragment();
			setTitle(getString(R.string.tabsetting));
		} else {
			fragment = new HomeFragment();
			setTitle(getString(R.string.app_name));
		}
		FragmentTransaction ft = fm.beginTransaction();

		// Slide direction follows the direction of the tab change
		if (lastTab < tabHost.getCurrentTab()) {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		// The tab id is the fragment tag, so the current tab's fragment can be found with
		// findFragmentByTag(tabId).
		ft.replace(R.id.tab1, fragment, tabId);
		ft.commit();

		// Recorded after the animation choice, so the next change compares against this tab; going
		// from 2 to 4 slides in from the right, from 4 to 3 the other way.
		lastTab = tabHost.getCurrentTab();
	}

	/**
	 * Resets the in-memory choice to index 0, "ag" and "shfe" only; the stored preference is left
	 * as it is.
	 */
	public final void resetSelection() {
		selectedExchangeIndex = 0;
		product = "ag";
		currentExchange = "shfe";
	}

	@Override
	protected void onResume() {
		isResumed = true;
		// Shown and dismissed within this one call, and stored in the static field that
		// getLoadingDialog returns.
		loadingDialog = new RotationDialog(this);
		loadingDialog.show();
		if (app.getSessionKey() != null) {
			// A non-null session key sends the user to tab 4, which is why the edit and search
			// items clear the key before leaving.
			tabHost.setCurrentTab(4);

		}
		loadingDialog.dismiss();
		// Tab 2 is "self", the same tab on which onTabChanged enables the orientation listener.
		if (tabHost.getCurrentTab() == 2) {
			orientationListener.enable();
		} else {
			orientationListener.disable();
		}
		invalidateOptionsMenu();
		super.onResume();
	}

	private String[] exchangeNames = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back must be pressed twice within two seconds to leave
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses 1500 ms apart finish the activity; 2500 ms apart, the second press only
			// shows the toast again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				CustomToast.makeText(MainActivity.this,
						getString(R.string.double_click_logout)).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Tab 1 is "welcome"; the login item is meant only for it.
		if (tabHost.getCurrentTab() != 1) {
			menu.findItem(R.id.loginapp).setVisible(false);
		}
		// Logout is hidden unless the "bill" tab is showing and the user is logged in; its title
		// reads login or logout by the same login state.
		if (tabHost.getCurrentTab() != 4 || !app.getSettings().isLoggedIn()) {
			menu.findItem(R.id.logout).setVisible(false);
		}
		if (app.getSession() != null) {
			menu.findItem(R.id.loginapp).setTitle(app.getSession().getUserName());
		}

		if (app.getSettings().isLoggedIn()) {
			menu.findItem(R.id.futurebank).setVisible(true);
			menu.findItem(R.id.logout).setTitle(getString(R.string.logoutBtn));
		} else {
			menu.findItem(R.id.futurebank).setVisible(false);
			menu.findItem(R.id.logout).setTitle(getString(R.string.loginBtn));
		}

		if (tabHost.getCurrentTab() != 4) {
			menu.findItem(R.id.futurebank).setVisible(false);
		}
		// On the "market" tab the exchange item is titled with the name of the selected exchange.
		if (tabHost.getCurrentTab() != 3) {
			menu.findItem(R.id.exchangeid).setVisible(false);
		} else {
			menu.findItem(R.id.exchangeid).setVisible(true);
			menu.findItem(R.id.exchangeid).setTitle(
					exchangeList.get(selectedExchangeIndex).getName());
		}
		if (tabHost.getCurrentTab() != 2) {
			menu.findItem(R.id.editoptions).setVisible(false);
			menu.findItem(R.id.search).setVisible(false);
		} else {
			menu.findItem(R.id.editoptions).setVisible(true);
			menu.findItem(R.id.search).setVisible(true);

		}

		// Whatever the checks above decided, these two items always end hidden.
		menu.findItem(R.id.loginapp).setVisible(false);
		menu.findItem(R.id.futurebank).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops orientation callbacks while paused; onResume enables them again only for tab 2.
		if (orientationListener != null) {
			orientationListener.disable();
		}
		isResumed = false;
		if (exchangeDialog != null && exchangeDialog.isShowing()) {
			exchangeDialog.dismiss();
		}
	}

	public final NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public final NotificationCompat.Builder getNotificationBuilder() {
		return notificationBuilder;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the detector reports that it consumed the event, the event is changed to a cancel
		// before the normal dispatch, so child views see the touch aborted.
		if (this.gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration and service start from onCreate.
		unregisterReceiver(monitorReceiver);
		stopService(new Intent(this, MonitorService.class));
		super.onDestroy();
		// These TradeFragment collections are static, so they are cleared and the login flag
		// reset, leaving no trading state for the next launch.
		TradeFragment.bookList.clear();
		TradeFragment.ordersById.clear();
		TradeFragment.tradesById.clear();

		app.getSettings().setLoggedIn(false);
		TradeFragment.exchangeInstruments.clear();
		TradeFragment.instrumentInfos.clear();
		TradeFragment.productInstruments.clear();
	}

}
