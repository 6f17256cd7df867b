package com.alvoto.tradenow;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.UpdateActivity;
import com.alvoto.tradenow.component.OrderInfoPopup;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.SettlementConfirmFragment;
import com.alvoto.tradenow.util.AppState;

import org.robolectric.Robolectric;

/**
 * Reaches the trading page as a user does (not a test): UpdateActivity loads the base data and starts MainActivity,
 * a tap on the bill tab shows LoginFragment, the account is typed in and 登录 tapped, the settlement statement is
 * confirmed when the front shows one, until BillFragment is in the bill tab.
 * Account 7070/021001/123456 holds funds and 2 long cu1308 from yesterday (stubs/java/com/alvoto/ctp/sim/ctp-sim.properties).
 * Account 021002 is kept for TradingJobsTest's settlement job (it needs a statement not yet confirmed); 021003 is the
 * other account of TradingBookJobsTest's logout and bank transfer jobs.
 */
public final class TradingLogin {
	public static final String BROKER = "7070";
	public static final String INVESTOR = "021001";
	public static final String PASSWORD = "123456";

	private TradingLogin() {
	}

	/**
	 * Runs UpdateActivity (it loads the base data the way the app does) and follows it to MainActivity; once the base
	 * data is loaded in this JVM, MainActivity is built directly (the loaded data is static in AppState).
	 */
	public static MainActivity openMain() throws Exception {
		// Opens main through UpdateActivity unless the base data is already loaded.
		AppTestSupport.startServer();
		// A session left by an earlier test would keep answering into this one (its account loop, its orders).
		releaseSession();
		// ... and into its funds popup, still marked showing.
		if (OrderInfoPopup.getInfoPopup() != null) {
			OrderInfoPopup.getInfoPopup().dismiss();
		}
		// Drops the popup's handler too, so nothing is left pointing at an earlier test's popup.
		OrderInfoPopup.updateHandler = null;
		// Base data counts as loaded only when productMap has "ag" and the watch list is not
		// empty; anything less goes through UpdateActivity again.
		if (AppState.productMap != null && AppState.productMap.containsKey("ag") && AppState.watchList != null
				&& !AppState.watchList.isEmpty()) {
			return Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		Activity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		// At most 3 activity hops, each waited on up to 10 s; if MainActivity is still not reached
		// after 3, the cast below throws ClassCastException.
		for (int i = 0; i < 3 && !(activity instanceof MainActivity); i++) {
			Activity next = AppTestSupport.follow(activity, 10000);
			if (next == null) {
				throw new IllegalStateException("UpdateActivity did not reach MainActivity, stopped on " + activity);
			}
			activity = next;
		}
		return (MainActivity) activity;
	}

	/** Lets the broker API session go, so its notices stop. */
	public static void releaseSession() {
		if (AppState.traderApi != null) {
			// Released before being set to null, so a second call finds nothing left to release.
			AppState.traderApi.Release();
			AppState.traderApi = null;
		}
		if (AppState.marketDataApi != null) {
			AppState.marketDataApi.Release();
			AppState.marketDataApi = null;
		}
	}

	/** Taps the bill tab (index 4, after the hidden one) and returns what the tab shows. */
	public static Fragment openBillTab(MainActivity main) {
		// What a tap on the bill tab button does: it selects tab 4.
		main.tabHost.setCurrentTab(4);
		// The page is read again after the wait, so a tab that still shows nothing gives null.
		AppTestSupport.waitFor(() -> billPage(main) != null, 2000);
		return billPage(main);
	}

	/** The page in the bill tab (LoginFragment, SettlementConfirmFragment or BillFragment). */
	public static Fragment billPage(MainActivity main) {
		// Fragment transactions may still be pending after the tab switch; without running them,
		// findFragmentById can miss the page just added.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.tab1);
	}

	/** Types the account into the shown LoginFragment and taps 登录. */
	public static void enter(MainActivity main, String broker, String investor, String password) {
		// The bill tab must show LoginFragment with its view built, or the lookups below fail.
		View page = billPage(main).getView();
		((EditText) page.findViewById(R.id.login_broker_id)).setText(broker);
		((EditText) page.findViewById(R.id.login_investor_id)).setText(investor);
		((EditText) page.findViewById(R.id.login_password)).setText(password);
		page.findViewById(R.id.login_submit).performClick();
	}

	/** Logs in from the bill tab of main and returns the trading page; confirms the statement if it is shown. */
	public static BillFragment login(MainActivity main, String broker, String investor, String password) {
		Fragment page = openBillTab(main);
		// When the trading page already shows, the given account is not typed or checked: the
		// earlier session's page is returned.
		if (!(page instanceof BillFragment)) {
			enter(main, broker, investor, password);
			// The front may or may not show a statement to confirm, so either page ends the wait.
			AppTestSupport.waitFor(() -> billPage(main) instanceof SettlementConfirmFragment
					|| billPage(main) instanceof BillFragment, 10000);
			if (billPage(main) instanceof SettlementConfirmFragment) {
				billPage(main).getView().findViewById(R.id.comfirm).performClick();
				AppTestSupport.waitFor(() -> billPage(main) instanceof BillFragment, 10000);
			}
		}
		// Also catches a wait that ran out on a page other than BillFragment.
		if (!(billPage(main) instanceof BillFragment)) {
			throw new IllegalStateException("trading page not reached, bill tab shows " + billPage(main));
		}
		return (BillFragment) billPage(main);
	}

	/** Opens the app and logs in with the account that holds funds and positions. */
	public static BillFragment login(MainActivity main) {
		return login(main, BROKER, INVESTOR, PASSWORD);
	}
}
