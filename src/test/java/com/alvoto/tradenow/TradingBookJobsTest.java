package com.alvoto.tradenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.PopupWindow;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.FutureBankActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.bean.InstrumentRecord;
import com.alvoto.tradenow.component.FastTradePanel;
import com.alvoto.tradenow.component.KLineChartView;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.EntrustFragment;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.PendingOrderFragment;
import com.alvoto.tradenow.ui.PositionFragment;
import com.alvoto.tradenow.ui.SettlementConfirmFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.ui.TradeListFragment;
import com.alvoto.tradenow.util.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 37-41 and 44 of shared/gaps/jobs.md (the trading book: pending orders and cancel, all orders, trades,
 * logout, lost connection, bank transfers), run from the bill tab after logging in as a user does, then the
 * rules they rest on (closing a held position, cancel routing, transfer checks).
 * Account 7070/021001 holds 2 long cu1308 from yesterday; cu1308 is priced 53000 ± 5% (50350 - 55650), tick 10.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingBookJobsTest {
	/** The lowest price the exchange takes for cu1308: a buy there rests. */
	static final double LOWER = 50350;
	/** The highest price: a buy there fills at once at the ask. */
	static final double UPPER = 55650;

	/** Texts of the toasts shown so far (CustomToast puts its text in custom_toast's toast_text). */
	static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// Text-only toasts have no custom view, so getView() can be null here.
			TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_text);
			// A toast without toast_text is recorded with the text of the latest plain toast, not
			// its own.
			texts.add(text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast());
		}
		return texts;
	}

	static String lastToast() {
		List<String> texts = toasts();
		// Null until the first toast has been shown.
		return texts.isEmpty() ? null : texts.get(texts.size() - 1);
	}

	/** Waits for a toast shown after the first {@code from} toasts whose text starts with the given one. */
	static boolean toastAfter(int from, String start) {
		return AppTestSupport.waitFor(() -> {
			List<String> texts = toasts();
			// Starting at from skips toasts shown before the action, so an earlier toast with the
			// same text cannot satisfy this wait.
			for (int i = from; i < texts.size(); i++) {
				if (texts.get(i) != null && texts.get(i).startsWith(start)) {
					return true;
				}
			}
			return false;
		}, 5000);
	}

	static boolean toastIs(String text) {
		return toastAfter(0, text);
	}

	static boolean toastStarts(String text) {
		return toastAfter(0, text);
	}

	/** Taps a child tab of the trading page (1 positions, 2 pending, 3 entrusted, 4 trades) and returns its list. */
	static ListView openBillTab(MainActivity main, int index, int listId) {
		TabHost tabs = (TabHost) main.findViewById(R.id.tabbilldetails);
		// What a tap on a tab button does: it selects its tab.
		tabs.setCurrentTab(index);
		// The wait's result is not checked: after 3 s the caller gets whatever view is there,
		// which may still lack an adapter.
		AppTestSupport.waitFor(() -> main.findViewById(listId) != null
				&& ((ListView) main.findViewById(listId)).getAdapter() != null, 3000);
		return (ListView) main.findViewById(listId);
	}

	/** The cells a list row shows, joined by spaces. */
	static String row(ListView list, int position) {
		// A null convertView makes the adapter build a new row instead of reusing one of the
		// list's.
		View row = list.getAdapter().getView(position, null, list);
		return cells(row);
	}

	static String cells(View row) {
		StringBuilder text = new StringBuilder();
		int[] ids = { R.id.row_col1, R.id.row_col2, R.id.row_col3, R.id.row_col4, R.id.row_col5, R.id.row_col6,
				R.id.row_col7, R.id.row_col8 };
		// Missing or non-text cells are skipped and the trailing space is trimmed, e.g. "cu1308
		// 买入开仓 50350 3".
		for (int id : ids) {
			View cell = row.findViewById(id);
			if (cell instanceof TextView) {
				text.append(((TextView) cell).getText()).append(' ');
			}
		}
		return text.toString().trim();
	}

	/** Index of the first row of the list whose cells contain all the texts, or -1. */
	static int find(ListView list, String... texts) {
		ListAdapter adapter = list.getAdapter();
		// A list without an adapter yields -1.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			String shown = row(list, i);
			boolean all = true;
			for (String t : texts) {
				// Matching is by substring of the joined row, so a short text like "3" also
				// matches inside "50350"; pair it with other texts to pin the row.
				all &= shown.contains(t);
			}
			if (all) {
				return i;
			}
		}
		return -1;
	}

	static boolean shows(ListView list, String... texts) {
		return AppTestSupport.waitFor(() -> find(list, texts) >= 0, 5000);
	}

	/** A cu1308 limit order of the logged-in account, sent through the trading API the app logged in with. */
	static void order(char direction, char offset, double price, int volume) {
		CThostFtdcInputOrderField f = new CThostFtdcInputOrderField();
		f.setBrokerID(LoginFragment.brokerId);
		f.setInvestorID(LoginFragment.investorId);
		f.setUserID(LoginFragment.investorId);
		f.setInstrumentID("cu1308");
		f.setDirection(direction);
		// The offset goes in as a one-character combined flag.
		f.setCombOffsetFlag(String.valueOf(offset));
		f.setCombHedgeFlag("1");
		f.setOrderPriceType(thosttradeapiConstants.THOST_FTDC_OPT_LimitPrice);
		f.setLimitPrice(price);
		f.setVolumeTotalOriginal(volume);
		// Every order here uses the same request id, 12.
		AppState.traderApi.ReqOrderInsert(f, 12);
	}

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static MainActivity loggedIn(String investor, String password) throws Exception {
		MainActivity main = TradingLogin.openMain();
		TradingLogin.login(main, TradingLogin.BROKER, investor, password);
		return main;
	}

	/** Job 37: a resting order is listed under 挂单; tapping it and confirming cancels it; a second, stale dialog is refused. */
	@Test
	public void job37_cancelPendingOrder() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		AppState.notifyEnabled = true;
		ListView pending = openBillTab(main, 2, R.id.billpending);
		// A buy at the lower limit of 50350 cannot fill, so it stays pending and gives a row to
		// cancel.
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, LOWER, 3);
		assertTrue(shows(pending, "cu1308", "买入开仓", "50350", "3"));
		int position = find(pending, "cu1308", "50350", "3");
		// Counted before cancelling, so the list can be checked to shrink by exactly one.
		int before = pending.getAdapter().getCount();

		// tapped twice: two confirmations are open on the same row
		pending.performItemClick(null, position, position);
		// Each tap opens its own dialog; the first is kept before the second replaces it as the
		// latest.
		AlertDialog stale = latestDialog();
		pending.performItemClick(null, position, position);
		AlertDialog dialog = latestDialog();
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("cu1308"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastStarts("撤单：cu1308"));
		assertTrue(AppTestSupport.waitFor(() -> pending.getAdapter().getCount() == before - 1, 5000));

		// the other confirmation now points at a row that no longer holds that order
		int shown = toasts().size();
		stale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastAfter(shown, "该合约已到期"));
	}

	/** Job 38: 委托 lists every order of the day with its status, a filled one and a resting one. */
	@Test
	public void job38_allEntrustedOrders() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		// At the upper limit the buy fills at once at the ask.
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, UPPER, 1);
		// 50370 is two ticks of 10 above the lower limit, so this buy rests as 未成交.
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, LOWER + 20, 5);
		ListView entrust = openBillTab(main, 3, R.id.billentrust);
		assertTrue(shows(entrust, "cu1308", "全部成交", "买入开仓", "55650"));
		assertTrue(shows(entrust, "cu1308", "未成交", "买入开仓", "50370", "5"));
		String time = row(entrust, find(entrust, "全部成交", "55650"));
		// The row's last cell is the order time as hh:mm:ss.
		assertTrue(time, time.matches(".* \\d\\d:\\d\\d:\\d\\d"));
	}

	/** Job 39: 成交 lists the fills; a fill arriving while the tab is open is added to it. */
	@Test
	public void job39_filledTrades() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		ListView trades = openBillTab(main, 4, R.id.billtrade);
		// Counted before the order, so the fill shows as exactly one more row.
		int before = trades.getAdapter().getCount();
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, UPPER, 2);
		assertTrue(toastStarts("成交：cu1308 买入开仓 2手"));
		assertTrue(AppTestSupport.waitFor(() -> trades.getAdapter().getCount() == before + 1, 5000));
		// The new fill is expected as the first row.
		String first = row(trades, 0);
		assertTrue(first, first.startsWith("cu1308 买入开仓 "));
		// Spaces on both sides make the volume cell match whole, not a digit inside a price.
		assertTrue(first, first.contains(" 2 "));
	}

	/** Job 40: menu 登出, cancelled once, then confirmed: back on the trading login with the app's title. */
	@Test
	public void job40_logout() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		// This account gets a trade of its own, which the other account's lists must not show
		// after switching.
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, UPPER, 1);
		assertTrue(toastStarts("成交：cu1308 买入开仓 1手"));
		shadowOf(main).clickMenuItem(R.id.logout);
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A condition that is never true makes this a plain 300 ms pause for the cancel to take
		// effect.
		AppTestSupport.waitFor(() -> false, 300);
		assertTrue(TradingLogin.billPage(main) instanceof BillFragment);
		// Cancelling the question leaves the trading session in place.
		assertNotNull(AppState.traderApi);

		shadowOf(main).clickMenuItem(R.id.logout);
		AlertDialog dialog = latestDialog();
		assertEquals("账户:" + TradingLogin.INVESTOR, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastIs("已退出交易账户"));
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof LoginFragment, 5000));
		assertEquals("掌上期货", main.getTitle().toString());
		assertNull(AppState.traderApi);
		assertFalse(((com.alvoto.tradenow.util.MobileApp) main.getApplication()).getSettings().isLoggedIn());

		// the other account's lists hold only its own orders and trades
		TradingLogin.login(main, TradingLogin.BROKER, "021003", "666666");
		openBillTab(main, 3, R.id.billentrust);
		AppTestSupport.waitFor(() -> false, 500);
		// The order and trade maps are static, so they would still hold the first account's
		// entries if logout did not clear them.
		for (CThostFtdcOrderField o : TradeFragment.ordersById.values()) {
			assertEquals("021003", o.getInvestorID());
		}
		for (CThostFtdcTradeField t : TradeFragment.tradesById.values()) {
			assertEquals("021003", t.getInvestorID());
		}

		// the front drops while the question is open: confirming afterwards leaves the login page as it is
		shadowOf(main).clickMenuItem(R.id.logout);
		AlertDialog asked = latestDialog();
		// The listener callback is called directly, as the front would on dropping the line.
		AppState.dataListener.OnFrontDisconnected(0x1001);
		assertTrue(AppTestSupport.waitFor(() -> AppState.traderApi == null, 5000));
		// Confirming after the session is already gone must not disturb the login page.
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof LoginFragment, 5000));
	}

	/** Job 41: the trading front drops the line: a toast, the APIs let go, and the login page to log in again. */
	@Test
	public void job41_lostConnection() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		AppState.dataListener.OnFrontDisconnected(0x1001);
		assertTrue(toastIs("交易前置已断开"));
		assertTrue(AppTestSupport.waitFor(() -> AppState.traderApi == null, 5000));
		// The market-data API is released together with the trading API.
		assertNull(AppState.marketDataApi);
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof LoginFragment, 5000));
		assertEquals("掌上期货", main.getTitle().toString());
		// logging in again works
		TradingLogin.login(main);
		assertEquals(TradingLogin.INVESTOR, main.getTitle().toString());
		// the market-data front drops the line
		AppState.marketDataListener.OnFrontDisconnected(0x1001);
		assertTrue(toastIs("前置断开"));
	}

	/** Job 44: the hidden 银期转账 item opens the transfer page with the broker's banks; the bank balance is asked, money moves both ways and is listed. */
	@Test
	public void job44_bankTransfers() throws Exception {
		MainActivity main = loggedIn("021003", "666666");
		// The list is static; it is cleared so this test's transfers start from empty.
		TradeFragment.bookList.clear();
		shadowOf(main).clickMenuItem(R.id.futurebank);
		// Waits up to 5 s for the activity the menu item starts.
		FutureBankActivity bank = (FutureBankActivity) AppTestSupport.follow(main, 5000);
		assertNotNull(bank);
		Spinner banks = (Spinner) bank.findViewById(R.id.bbank);
		assertEquals(2, banks.getAdapter().getCount());
		assertEquals("工商银行10000", banks.getAdapter().getItem(0));

		// the bank balance, asked from the front with a tap on it
		bank.findViewById(R.id.moneyofbank).performClick();
		assertTrue(toastStarts("银行可用余额："));

		// no amount typed: no confirmation opens
		AlertDialog before = latestDialog();
		bank.findViewById(R.id.banktofuture).performClick();
		assertEquals("请输入转账金额", lastToast());
		assertTrue(before == latestDialog());

		((EditText) bank.findViewById(R.id.transfermoney)).setText("1000");
		((EditText) bank.findViewById(R.id.bankpwd)).setText("123456");
		bank.findViewById(R.id.banktofuture).performClick();
		AlertDialog dialog = latestDialog();
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("1000"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastIs("银行转期货成功"));

		((EditText) bank.findViewById(R.id.transfermoney)).setText("300");
		bank.findViewById(R.id.futuretobank).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastIs("期货转银行成功"));

		bank.findViewById(R.id.querydetail).performClick();
		assertTrue(AppTestSupport.waitFor(() -> lastToast() != null && lastToast().matches("共\\d+条转账记录"), 5000));
		// Non-digits are stripped, e.g. "共12条转账记录" gives 12.
		int count = Integer.parseInt(lastToast().replaceAll("\\D", ""));
		// At least the two transfers just made; earlier records may add to the count.
		assertTrue("" + count, count >= 2);
		// the transfers sent showed no failure
		assertFalse(toasts().contains("获取银行失败") || toasts().contains("银行信息获取失败"));

		// an amount that is no number is refused on confirming, both ways
		((EditText) bank.findViewById(R.id.transfermoney)).setText(".");
		int shown = toasts().size();
		bank.findViewById(R.id.banktofuture).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastAfter(shown, "请输入转账金额"));
		shown = toasts().size();
		bank.findViewById(R.id.futuretobank).performClick();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastAfter(shown, "请输入转账金额"));
	}

	/** Rules of picking a held position to close: yesterday's lots prefill a sell to close yesterday; no lots of today → 无仓位. */
	@Test
	public void positionCloseChoosesSideOffsetAndVolume() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		ExpandableListView positions = (ExpandableListView) main.findViewById(R.id.expandable_position);
		assertTrue(AppTestSupport.waitFor(() -> positions.getExpandableListAdapter() != null
				&& positions.getExpandableListAdapter().getGroupCount() > 0, 8000));
		int group = -1;
		for (int i = 0; i < positions.getExpandableListAdapter().getGroupCount(); i++) {
			String shown = cells(positions.getExpandableListAdapter().getGroupView(i, false, null, positions));
			// The long side of cu1308; if several groups match, the last one is kept.
			if (shown.startsWith("cu1308 多")) {
				group = i;
			}
		}
		assertTrue(group >= 0);
		positions.expandGroup(group);
		View child = positions.getExpandableListAdapter().getChildView(group, 0, true, null, positions);
		InstrumentRecord held = (InstrumentRecord) positions.getExpandableListAdapter().getGroup(group);
		// Quantity minus getSessionId(); e.g. 2 and 0 give 2 lots from yesterday.
		int yesterday = held.getQuantity() - held.getSessionId();
		child.findViewById(R.id.btn_row_close_yesterday).performClick();
		// A short pause for the trade page to take the prefilled values.
		AppTestSupport.waitFor(() -> false, 200);
		assertEquals("cu1308", ((TextView) main.findViewById(R.id.binst)).getText().toString());
		assertEquals(thosttradeapiConstants.THOST_FTDC_D_Sell, TradeFragment.getDirection());
		int selected = main.getResources().getColor(R.color.billselected);
		// The chosen side shows by its background colour, read here as a ColorDrawable.
		assertEquals(selected, ((ColorDrawable) main.findViewById(R.id.btn_sell).getBackground()).getColor());
		// 2 are held from yesterday at the start; other tests of this run may have closed some
		if (yesterday > 0) {
			assertEquals(selected, ((ColorDrawable) main.findViewById(R.id.btn_close_history).getBackground()).getColor());
			assertEquals("" + yesterday, ((EditText) main.findViewById(R.id.bhand)).getText().toString());
		} else {
			assertTrue(toastIs("无仓位"));
		}

		// the system rebuilds the trading pages (after a configuration change) through their no-argument constructors
		for (Class<?> page : new Class<?>[] { BillFragment.class, PositionFragment.class, PendingOrderFragment.class,
				EntrustFragment.class, TradeListFragment.class, SettlementConfirmFragment.class }) {
			// instantiate() needs a public no-argument constructor and throws without one.
			assertTrue(page.isInstance(android.support.v4.app.Fragment.instantiate(main, page.getName(), null)));
		}
	}

	/** Position order: an id that another id begins with sorts first, whichever is compared with which. */
	@Test
	public void positionsOrderByWholeId() {
		InstrumentRecord future = new InstrumentRecord(), option = new InstrumentRecord();
		future.setInstrumentId("m1401");
		option.setInstrumentId("m1401-C-3400");
		// The shorter id sorts first; checking both directions shows compareTo gives opposite
		// signs either way round.
		assertTrue(future.compareTo(option) < 0);
		assertTrue(option.compareTo(future) > 0);
	}

	/** Cancel routing: without confirmation a tap cancels at once and the order leaves 挂单. */
	@Test
	public void cancelWithoutConfirmationGoesAtOnce() throws Exception {
		MainActivity main = loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		ListView pending = openBillTab(main, 2, R.id.billpending);
		order(thosttradeapiConstants.THOST_FTDC_D_Buy, thosttradeapiConstants.THOST_FTDC_OF_Open, LOWER + 10, 4);
		assertTrue(shows(pending, "cu1308", "50360", "4"));
		int position = find(pending, "50360", "4");
		// without the confirmation setting a tap cancels at once
		AppState.notifyEnabled = false;
		try {
			pending.performItemClick(null, position, position);
		} finally {
			// Restored in finally so later tests run with confirmation on even if the tap throws.
			AppState.notifyEnabled = true;
		}
		assertTrue(toastStarts("撤单：cu1308"));
		assertTrue(AppTestSupport.waitFor(() -> find(pending, "50360", "4") < 0, 5000));
	}

	/** Sends a tap (down, up) to a view the way the screen does. */
	static void tap(View view) {
		// Down and up share one down time, 50 ms apart, at (5, 5) inside the view, for views that
		// act on touches rather than performClick().
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** The quote page of cu1308 as the market list opens it. */
	static MarketDetailsActivity quotePage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class);
		intent.putExtra("instrument", "cu1308");
		intent.putExtra("product", "cu");
		intent.putExtra("exchangeId", "shfe");
		// setup() takes the activity through create, start and resume, so its views exist.
		return Robolectric.buildActivity(MarketDetailsActivity.class, intent).setup().get();
	}

	/** Job 42: on the quote page (once logged in) the side handle slides the quick-order panel out; lots chosen, 下单 confirmed, the order is sent. */
	@Test
	public void job42_quickOrderPanel() throws Exception {
		MainActivity main = TradingLogin.openMain();
		AppState.floatingOrders = true;
		AppState.notifyEnabled = true;
		// the handle tapped before logging in to the trading account
		FastTradePanel closed = (FastTradePanel) quotePage().findViewById(R.id.fast_trade_panel);
		// This page was built before login, so the handle must refuse to open.
		tap(closed.getHandle());
		assertTrue(toastIs("请先登录交易CTP"));
		// A pause long enough for the panel to have slid out, had it opened.
		AppTestSupport.waitFor(() -> false, 500);
		assertFalse(closed.isOpen());

		TradingLogin.login(main);
		// A new page is built after login, since the first was built logged out.
		MarketDetailsActivity page = quotePage();
		FastTradePanel panel = (FastTradePanel) page.findViewById(R.id.fast_trade_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		tap(panel.getHandle());
		assertTrue(AppTestSupport.waitFor(() -> panel.isOpen(), 3000));
		TextView maxLots = (TextView) page.findViewById(R.id.handhigh);
		// the panel's lots range ends at the account's maximum, asked from the front once it is open
		assertTrue(maxLots.getText().toString(), AppTestSupport.waitFor(() -> maxLots.getText().toString().matches("\\d+")
				&& !"100".equals(maxLots.getText().toString()), 8000));
		assertTrue(maxLots.getText().toString(), Integer.parseInt(maxLots.getText().toString()) > 0);

		Button bill = (Button) page.findViewById(R.id.bp_bill);
		page.findViewById(R.id.bhandadd).performClick();
		assertEquals("1", ((TextView) page.findViewById(R.id.bhand)).getText().toString());
		String price = ((TextView) page.findViewById(R.id.bprice)).getText().toString();
		tap(bill);
		AlertDialog dialog = latestDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.startsWith("cu1308买入开仓"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The price is formatted as a double, as the toast prints it, e.g. "53000" becomes
		// "53000.0".
		assertTrue(toastStarts("报单：cu1308 买入开仓 1手 @" + Double.parseDouble(price)));
	}

	/** Job 43: on a K-line tab 闪电下单 opens the order popup and the price line; the line sets the price, lots chosen, the order is sent. */
	@Test
	public void job43_drawLineOrder() throws Exception {
		loggedIn(TradingLogin.INVESTOR, TradingLogin.PASSWORD);
		AppState.drawLineOrders = true;
		AppState.notifyEnabled = true;
		MarketDetailsActivity page = quotePage();
		TabHost tabs = (TabHost) page.findViewById(R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(4).performClick();
		assertTrue(AppTestSupport.waitFor(() -> page.findViewById(5) instanceof KLineChartView, 8000));
		View quickBill = page.findViewById(R.id.quickBill);
		assertEquals(View.VISIBLE, quickBill.getVisibility());
		quickBill.performClick();
		KLineChartView chart = (KLineChartView) page.findViewById(5);
		assertTrue(chart.isShowBillLine());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();

		// drag the price line and let the chart draw it
		AppState.linePrice = 0;
		long t = SystemClock.uptimeMillis();
		// The drag runs from a third to half of the chart's height.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, chart.getHeight() / 3f, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, chart.getHeight() / 2f, 0));
		// createBitmap throws on a zero width or height, which a view not yet laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888);
		// Drawing the chart is what turns the line's position into linePrice.
		chart.draw(new Canvas(bitmap));
		assertTrue("" + AppState.linePrice, AppState.linePrice > 0);
		double price = AppState.linePrice;

		// 下单 before any lots are chosen
		tap(content.findViewById(R.id.bp_bill));
		// With no lots chosen, 下单 is refused and no order goes out.
		assertTrue(toastIs("手数或价格不正确"));

		// In this popup the field with id bprice holds the lots, as the label beside it shows.
		content.findViewById(R.id.bpriceadd).performClick();
		assertEquals("1", ((TextView) content.findViewById(R.id.bprice)).getText().toString());
		TextView lotsLabel = (TextView) ((android.view.ViewGroup) content.findViewById(R.id.bprice).getParent()).getChildAt(0);
		assertEquals("手数", lotsLabel.getText().toString());
		tap(content.findViewById(R.id.bp_bill));
		AlertDialog dialog = latestDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.startsWith("cu1308买入开仓"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toastStarts("报单：cu1308 买入开仓 1手 @"));
	}

	/** Leaving the test leaves its screens, as on a device. */
	@Rule
	public final TestRule screens = AppTestSupport.closesScreens();

	/** Each test logs in anew; the session of the last one is let go so its notices stop. */
	@After
	public void release() {
		// The login session is static, so it is released here to keep its callbacks out of the
		// next test.
		TradingLogin.releaseSession();
	}
}
