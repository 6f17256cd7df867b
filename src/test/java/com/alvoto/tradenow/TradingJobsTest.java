package com.alvoto.tradenow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcInstrumentField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTradeField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.SettlementConfirmFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Jobs 29-35 of shared/gaps/jobs.md (trading account), run from the bill tab as a user does, against the broker
 * API stand-in. Account 021002 is used by job 30 first (its statement must not be confirmed yet), hence the order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradingJobsTest {
	/**
	 * Job 30 confirms this account's statement. Under NAME_ASCENDING, every other test that logs
	 * in with it must keep a name sorting after "job30_", or it meets the statement page instead
	 * of trading.
	 */
	static final String SECOND_INVESTOR = "021002";
	static final String SECOND_PASSWORD = "888888";

	/** Leaving the test leaves its screens, as on a device. */
	@Rule
	public final TestRule screens = AppTestSupport.closesScreens();

	// ---------------------------------------------------------------- helpers

	/** Texts of the toasts shown in this test (CustomToast puts its text in custom_toast's toast_text). */
	static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (toast.getView() != null && toast.getView().findViewById(R.id.toast_text) != null) {
				texts.add(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
			} else {
				// A toast without toast_text still gets an entry, so lastToast() is the latest
				// toast shown and not the latest custom one.
				texts.add("");
			}
		}
		return texts;
	}

	static String lastToast() {
		List<String> texts = toasts();
		// Null when no toast has been shown, hence the constant.equals(lastToast()) form in the
		// waits.
		return texts.isEmpty() ? null : texts.get(texts.size() - 1);
	}

	static boolean toastStartingWith(String prefix) {
		for (String text : toasts()) {
			if (text.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** A finger lifted on the view (the order page reacts on ACTION_UP in its touch listeners). */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// DOWN and UP share one down time, with UP 50 ms later. Only UP triggers the listeners,
		// but they get a whole gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AppTestSupport.waitFor(() -> true, 0);
	}

	/**
	 * Depth first, root included, so a root of the wanted type is the first element.
	 */
	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Clicks the row of the list showing the given text. */
	static void clickRow(AdapterView<ListAdapter> list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i))) {
				// Items are matched with equals against the String, so this works only for
				// adapters whose items are the shown texts. Position and id are both i.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Fails loudly, so a missing row never passes as a click that did nothing.
		throw new AssertionError(item + " not in the list");
	}

	static boolean quoteShown(MainActivity main) {
		String ask = text(main, R.id.bsellprice), bid = text(main, R.id.bbuyprice);
		// Both sides must be unsigned plain numbers, which tells a quote apart from whatever the
		// fields show before one arrives.
		return ask.matches("\\d+(\\.\\d+)?") && bid.matches("\\d+(\\.\\d+)?");
	}

	/** Chooses the instrument in quick mode: 合约 -> InstrumentChooser, exchange button, product in the grid, contract row. */
	@SuppressWarnings("unchecked")
	static void chooseQuick(MainActivity main, int exchangeButton, String product, String instrument) {
		// 1 makes 合约 open the chooser popup. Job 32 sets 0 for the board.
		AppState.refreshLevel = 1;
		main.findViewById(R.id.binst).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(exchangeButton).performClick();
		clickRow((AdapterView<ListAdapter>) popup.getContentView().findViewById(R.id.gridview), product);
		clickRow((AdapterView<ListAdapter>) popup.getContentView().findViewById(R.id.listview), instrument);
		assertFalse(popup.isShowing());
		// order() reads the quote right after this, so the wait covers the quote too, not only the
		// name.
		assertTrue(AppTestSupport.waitFor(() -> instrument.equals(text(main, R.id.binst)) && quoteShown(main), 5000));
	}

	/** Logs in, reaches the trading page and sets the order settings the settings page keeps in AppState. */
	static MainActivity trading(String investor, String password, boolean confirmOrders) throws Exception {
		// Set before login. True makes each order wait in a confirmation dialog (job 33); false
		// sends it on the tap.
		AppState.notifyEnabled = confirmOrders;
		MainActivity main = TradingLogin.openMain();
		TradingLogin.login(main, TradingLogin.BROKER, investor, password);
		return main;
	}

	/**
	 * Sets direction and offset with the page's buttons, copies the opposite best price (a tap on the quote) and moves
	 * it 5 ticks through the market so the order fills even if the quote moves meanwhile, types the volume, submits.
	 */
	static void order(MainActivity main, int directionButton, int offsetButton, String volume) {
		boolean buy = directionButton == R.id.btn_buy;
		// A buy copies the ask and a sell copies the bid.
		main.findViewById(buy ? R.id.bsellprice : R.id.bbuyprice).performClick();
		BigDecimal copied = new BigDecimal(text(main, R.id.bprice));
		double tick = TradeFragment.instrumentInfos.get(text(main, R.id.binst)).getPriceTick();
		// BigDecimal keeps the price on the tick. With tick 0.2, a buy copied at 2401.2 goes out
		// as 2402.2 and a sell as 2400.2, where doubles could add trailing digits. toPlainString
		// never writes an exponent.
		BigDecimal through = BigDecimal.valueOf(tick).multiply(BigDecimal.valueOf(buy ? 5 : -5));
		orderAt(main, directionButton, offsetButton, copied.add(through).toPlainString(), volume);
	}

	static void orderAt(MainActivity main, int directionButton, int offsetButton, String price, String volume) {
		main.findViewById(directionButton).performClick();
		main.findViewById(offsetButton).performClick();
		((TextView) main.findViewById(R.id.bprice)).setText(price);
		((TextView) main.findViewById(R.id.bhand)).setText(volume);
		// tap and not performClick, since the page reacts to ACTION_UP only.
		tap(main.findViewById(R.id.btn_bin));
	}

	/**
	 * Only fills from index count on are looked at, so fills from earlier orders don't match. Here
	 * direction '0' is buy and '1' sell; offset '0' is open, '3' close today and '4' close
	 * yesterday.
	 */
	static CThostFtdcTradeField tradeAfter(int count, String instrument, char direction, char offset) {
		synchronized (TradeFragment.trades) {
			for (int i = count; i < TradeFragment.trades.size(); i++) {
				CThostFtdcTradeField t = TradeFragment.trades.get(i);
				if (t.getInstrumentID().equals(instrument) && t.getDirection() == direction && t.getOffsetFlag() == offset) {
					return t;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- jobs

	/** Job 29: a wrong password is refused on the login page; the right one reaches the trading page. */
	@Test
	public void job29_loginToTradingAccount() throws Exception {
		MainActivity main = TradingLogin.openMain();
		Fragment page = TradingLogin.openBillTab(main);
		assertTrue(page instanceof LoginFragment);

		TradingLogin.enter(main, TradingLogin.BROKER, TradingLogin.INVESTOR, "000000");
		// "000000" is a wrong password for this account.
		assertTrue(AppTestSupport.waitFor(() -> "账户或密码错误".equals(lastToast()), 5000));
		assertTrue(TradingLogin.billPage(main) instanceof LoginFragment);
		// A refused login leaves no trader API behind.
		assertNull(AppState.traderApi);

		BillFragment bill = TradingLogin.login(main);
		assertEquals(TradingLogin.INVESTOR, main.getTitle().toString());
		assertTrue(bill.getView().findViewById(R.id.binst).isShown());
		assertTrue(((MobileApp) main.getApplication()).getSettings().isLoggedIn());
	}

	/** Job 30: the statement is shown after login; 取消 goes back to the login page, 确认 to the trading page. */
	@Test
	public void job30_confirmSettlementStatement() throws Exception {
		MainActivity main = TradingLogin.openMain();
		TradingLogin.openBillTab(main);
		TradingLogin.enter(main, TradingLogin.BROKER, SECOND_INVESTOR, SECOND_PASSWORD);
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof SettlementConfirmFragment, 8000));
		assertEquals(main.getString(R.string.settlement_confirmation), main.getTitle().toString());
		String statement = text(main, R.id.content);
		assertTrue(statement, statement.contains("投资者代码：" + SECOND_INVESTOR));
		assertTrue(statement, statement.contains("期初结存：200000.00"));

		main.findViewById(R.id.cancel).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof LoginFragment, 2000));
		assertEquals(main.getString(R.string.tabbill), main.getTitle().toString());
		// refusing ends the session: the next tap on the bill tab shows the login page, and no old API answers on
		assertFalse(((MobileApp) main.getApplication()).getSettings().isLoggedIn());
		assertNull(AppState.traderApi);
		assertNull(AppState.marketDataApi);
		// Leaving the tab and coming back re-enters the bill page, as a user would.
		main.tabHost.setCurrentTab(0);
		assertTrue(TradingLogin.openBillTab(main) instanceof LoginFragment);

		TradingLogin.enter(main, TradingLogin.BROKER, SECOND_INVESTOR, SECOND_PASSWORD);
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof SettlementConfirmFragment, 8000));
		main.findViewById(R.id.comfirm).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TradingLogin.billPage(main) instanceof BillFragment, 8000));
		assertEquals(SECOND_INVESTOR, main.getTitle().toString());
	}

	/** Job 31: the header shows balance, available funds and risk; a tap on it opens the funds popup. */
	@Test
	public void job31_fundsHeaderAndPopup() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		assertTrue(AppTestSupport.waitFor(() -> text(main, R.id.ballvalue).matches("-?\\d+\\.\\d\\d"), 6000));
		MobileApp app = (MobileApp) main.getApplication();
		assertNotNull(app.getSettings().getAccountInfo());
		assertTrue(text(main, R.id.bavailable).matches("-?\\d+\\.\\d\\d"));
		assertTrue(text(main, R.id.bpercent).matches("\\d+\\.\\d\\d%"));
		// Holds only while part of the balance is tied up in this account. With nothing used the
		// two figures would be equal and this would fail.
		assertTrue(text(main, R.id.bavailable) + " / " + text(main, R.id.ballvalue),
				Double.parseDouble(text(main, R.id.bavailable)) < Double.parseDouble(text(main, R.id.ballvalue)));

		main.findViewById(R.id.bacclayout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		TextView margin = (TextView) popup.getContentView().findViewById(R.id.v_CurrMargin);
		// The popup groups thousands, e.g. 1,234,567.89.
		assertTrue(margin.getText().toString(), margin.getText().toString().matches("[\\d,]+\\.\\d\\d"));
		// each account answer (every 3 s) redraws the open popup from the new figures
		String shown = margin.getText().toString();
		assertTrue(AppTestSupport.waitFor(() -> !shown.equals(margin.getText().toString()), 8000));
	}

	/** Job 32: the instrument is chosen on the board (traditional mode) and in the chooser (quick mode); bid and ask follow. */
	@Test
	public void job32_chooseInstrumentAndSeeQuote() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		AppState.refreshLevel = 0;

		// mistake: the instruments did not load
		Map<String, Instrument> loaded = new HashMap<String, Instrument>(TradeFragment.instrumentInfos);
		TradeFragment.instrumentInfos.clear();
		main.findViewById(R.id.binst).performClick();
		// Always runs the full 200 ms.
		AppTestSupport.waitFor(() -> false, 200);
		// Restored before the assert, so a failing assert still leaves the instruments for the
		// steps and tests after it.
		TradeFragment.instrumentInfos.putAll(loaded);
		assertEquals(main.getString(R.string.load_error_relogin), lastToast());

		// traditional: the board of exchanges and contracts
		main.findViewById(R.id.binst).performClick();
		assertTrue(AppTestSupport.waitFor(() -> TradeFragment.boardView != null && TradeFragment.boardView.isShowing(), 2000));
		Dialog board = TradeFragment.boardView.dialog;
		for (Button exchange : find(board.getWindow().getDecorView(), Button.class)) {
			// No break: every button labelled CFFEX is clicked.
			if ("CFFEX".equals(exchange.getText().toString())) {
				exchange.performClick();
			}
		}
		@SuppressWarnings("unchecked")
		AdapterView<ListAdapter> contracts = find(board.getWindow().getDecorView(), android.widget.ListView.class).get(0);
		clickRow(contracts, "IF1308");
		assertTrue(AppTestSupport.waitFor(() -> "IF1308".equals(text(main, R.id.binst)) && quoteShown(main), 5000));
		assertFalse(board.isShowing());
		double ask = Double.parseDouble(text(main, R.id.bsellprice)), bid = Double.parseDouble(text(main, R.id.bbuyprice));
		assertTrue(ask > bid && bid >= 2070 && ask <= 2530);

		// quick: the chooser popup
		chooseQuick(main, R.id.shfe, "rb", "rb1310");
		assertTrue(text(main, R.id.bsellamount).matches("\\d+"));
		assertTrue(text(main, R.id.bbuyamount).matches("\\d+"));
	}

	/** Job 33: a limit order to open, confirmed in the dialog, is sent and filled; the inputs are cleared. */
	@Test
	public void job33_placeLimitOrderWithConfirmation() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, true);
		// mistake: the price keypad before any instrument is chosen
		tap(main.findViewById(R.id.bprice));
		assertEquals(main.getString(R.string.ctp_choose_instrument), lastToast());

		chooseQuick(main, R.id.shfe, "al", "al1308");
		// Counted before ordering, so only this order's fill is looked for.
		int trades = TradeFragment.trades.size();
		order(main, R.id.btn_buy, R.id.btn_open, "1");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		String message = shadowOf(confirm).getMessage().toString();
		assertTrue(message, message.startsWith("al1308买入开仓价格:") && message.endsWith("手数:1"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> !confirm.isShowing(), 1000);
		// The inputs are cleared only once the dialog is confirmed.
		assertEquals("", text(main, R.id.bprice));
		assertEquals("", text(main, R.id.bhand));
		assertTrue(AppTestSupport.waitFor(() -> toastStartingWith("报单：al1308 买入开仓 1手"), 5000));
		assertTrue(AppTestSupport.waitFor(() -> tradeAfter(trades, "al1308", '0', '0') != null, 5000));
	}

	/** Job 33 rules: direction and offset buttons set the order's flags (close today, close yesterday); without the confirmation setting it goes at once. */
	@Test
	public void job33_offsetButtonsChooseHowTheOrderCloses() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		chooseQuick(main, R.id.shfe, "cu", "cu1308");
		int trades = TradeFragment.trades.size();
		order(main, R.id.btn_buy, R.id.btn_open, "1");
		// Without the confirmation setting there is no dialog, and the inputs are empty right
		// after the tap.
		assertEquals("", text(main, R.id.bprice));
		assertTrue(AppTestSupport.waitFor(() -> tradeAfter(trades, "cu1308", '0', '0') != null, 5000));

		// order() copies the bid next, so the quote must be numeric again.
		AppTestSupport.waitFor(() -> quoteShown(main), 2000);
		order(main, R.id.btn_sell, R.id.btn_close_today, "1");
		assertTrue(AppTestSupport.waitFor(() -> tradeAfter(trades, "cu1308", '1', '3') != null, 5000));

		// closing yesterday's lots: at the upper limit it rests, accepted against yesterday's position
		orderAt(main, R.id.btn_sell, R.id.btn_close_history, "55650", "1");
		// One-element array, so the lambda can hand the order out.
		CThostFtdcOrderField[] resting = new CThostFtdcOrderField[1];
		assertTrue(AppTestSupport.waitFor(() -> {
			for (CThostFtdcOrderField o : new ArrayList<CThostFtdcOrderField>(TradeFragment.ordersById.values())) {
				if (o.getInstrumentID().equals("cu1308") && o.getDirection() == '1' && "4".equals(o.getCombOffsetFlag())
						&& o.getLimitPrice() == 55650 && o.getOrderStatus() == '3') {
					resting[0] = o;
				}
			}
			return resting[0] != null;
		}, 5000));
		// clean-up (not the job): the yesterday lot is given back for the other tests of this account
		CThostFtdcInputOrderActionField cancel = new CThostFtdcInputOrderActionField();
		cancel.setBrokerID(TradingLogin.BROKER);
		cancel.setInvestorID(TradingLogin.INVESTOR);
		cancel.setInstrumentID("cu1308");
		cancel.setActionFlag('0');
		cancel.setFrontID(resting[0].getFrontID());
		cancel.setSessionID(resting[0].getSessionID());
		cancel.setOrderRef(resting[0].getOrderRef());
		cancel.setExchangeID(resting[0].getExchangeID());
		cancel.setOrderSysID(resting[0].getOrderSysID());
		AppState.traderApi.ReqOrderAction(cancel, 99);
		assertTrue(AppTestSupport.waitFor(() -> toastStartingWith("撤单：cu1308 卖出平昨 1手"), 5000));
	}

	/** Order field building: an unreadable price is refused on the page; a price off the tick goes out on the nearest tick. */
	@Test
	public void job33_priceIsCheckedAndPutOnTheTick() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		chooseQuick(main, R.id.cffex, "IF", "IF1308");
		int orders = TradeFragment.ordersById.size();
		main.findViewById(R.id.btn_buy).performClick();
		main.findViewById(R.id.btn_open).performClick();
		((TextView) main.findViewById(R.id.bprice)).setText("");
		((TextView) main.findViewById(R.id.bhand)).setText("1");
		tap(main.findViewById(R.id.btn_bin));
		// An empty price is refused on the page.
		assertEquals(main.getString(R.string.tip_hand_price_error), lastToast());
		// Waits so that an order sent late would still be counted.
		AppTestSupport.waitFor(() -> false, 300);
		assertEquals(orders, TradeFragment.ordersById.size());

		// IF ticks by 0.2 with one decimal: 2401.27 goes out as 2401.2 (above the ask, so it fills and rests nowhere)
		double above = Math.floor(Double.parseDouble(text(main, R.id.bsellprice))) + 1;
		((TextView) main.findViewById(R.id.bprice)).setText(String.valueOf(above + 0.27));
		((TextView) main.findViewById(R.id.bhand)).setText("1");
		tap(main.findViewById(R.id.btn_bin));
		assertTrue(AppTestSupport.waitFor(() -> TradeFragment.ordersById.size() > orders, 5000));
		CThostFtdcOrderField sent = null;
		for (CThostFtdcOrderField o : TradeFragment.ordersById.values()) {
			// The limit price is a double, so it is compared within 1e-6.
			if (o.getInstrumentID().equals("IF1308") && Math.abs(o.getLimitPrice() - (above + 0.2)) < 1e-6) {
				sent = o;
			}
		}
		assertNotNull(sent);
		assertEquals("0", sent.getCombOffsetFlag());
		assertEquals('0', sent.getDirection());
	}

	/** BillHandler routing of a refusal: an order the front refuses comes back as message 12, a toast with its reason. */
	@Test
	public void job33_refusedOrderShowsTheFrontsReason() throws Exception {
		MainActivity main = trading(SECOND_INVESTOR, SECOND_PASSWORD, false);
		chooseQuick(main, R.id.shfe, "rb", "rb1310");
		// Three lots is more than this account holds today in rb1310, so the front refuses the
		// close.
		order(main, R.id.btn_sell, R.id.btn_close_today, "3");
		assertTrue(AppTestSupport.waitFor(() -> "平仓数量超过持仓".equals(lastToast()), 5000));
	}

	/** Price limits: the price keypad shows the instrument's upper and lower limit from its quote. */
	@Test
	public void job33_priceKeypadShowsLimits() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		chooseQuick(main, R.id.shfe, "cu", "cu1308");
		tap(main.findViewById(R.id.bprice));
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(keypad.isShowing());
		// cu1308: pre-settlement 53000, limits 5 %
		assertEquals("55650", ((TextView) keypad.getContentView().findViewById(R.id.buplimit)).getText().toString());
		assertEquals("50350", ((TextView) keypad.getContentView().findViewById(R.id.bdownlimit)).getText().toString());
		assertEquals("10", ((TextView) keypad.getContentView().findViewById(R.id.btick)).getText().toString());
		// A keypad digit is written into the price field.
		keypad.getContentView().findViewById(R.id.five).performClick();
		assertEquals("5", text(main, R.id.bprice));

		// a late tick of another instrument leaves the limits kept for the one traded
		com.alvoto.ctp.thostmduserapi.CThostFtdcDepthMarketDataField late = new com.alvoto.ctp.thostmduserapi.CThostFtdcDepthMarketDataField();
		late.setInstrumentID("rb1310");
		late.setUpperLimitPrice(3885);
		late.setLowerLimitPrice(3515);
		// The depth tick is fed straight to the listener, as if it had come from the market data
		// API.
		AppState.marketDataListener.OnRtnDepthMarketData(late);
		// The cu1308 figures must stay as they were after another instrument's tick.
		assertEquals(55650, TradeFragment.getOpenPrice(), 0);
		assertEquals(50350, TradeFragment.getLimitUp(), 0);
	}

	/** Instrument order in the chooser: an id that another id begins with sorts first, and neither is lost. */
	@Test
	public void job32_instrumentsOrderByWholeId() {
		List<Instrument> instruments = new ArrayList<Instrument>();
		// The longer id comes first, so the sort has to move it.
		for (String id : new String[] { "m1401-C-3400", "m1401" }) {
			CThostFtdcInstrumentField field = new CThostFtdcInstrumentField();
			field.setInstrumentID(id);
			field.setProductID("m");
			instruments.add(new Instrument(field));
		}
		Collections.sort(instruments);
		assertEquals("m1401", instruments.get(0).getInstrumentId());
		// Two elements, so compareTo does not take one id for the other.
		assertEquals(2, new TreeSet<Instrument>(instruments).size());
	}

	/** Job 34: a tap on the volume asks the front for the maximum; the volume keypad shows it. */
	@Test
	public void job34_maximumVolume() throws Exception {
		MainActivity main = trading(SECOND_INVESTOR, SECOND_PASSWORD, false);
		// mistake: no instrument chosen yet
		tap(main.findViewById(R.id.bhand));
		assertEquals(main.getString(R.string.ctp_choose_instrument), lastToast());

		chooseQuick(main, R.id.cffex, "IF", "IF1308");
		main.findViewById(R.id.btn_buy).performClick();
		main.findViewById(R.id.btn_open).performClick();
		tap(main.findViewById(R.id.bhand));
		// 200000 available, one IF lot takes about 2300 x 300 x 12 % margin: 2 lots
		assertTrue(AppTestSupport.waitFor(() -> {
			PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			TextView max = keypad == null ? null : (TextView) keypad.getContentView().findViewById(R.id.bavlhand);
			return keypad.isShowing() && max != null && "2".equals(max.getText().toString());
		}, 5000));
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		keypad.getContentView().findViewById(R.id.two).performClick();
		assertEquals("2", text(main, R.id.bhand));
	}

	/** Job 35: a fill is told by toast, vibration (when set) and a status-bar notification. */
	@Test
	public void job35_orderAndTradeNotifications() throws Exception {
		MainActivity main = trading(TradingLogin.INVESTOR, TradingLogin.PASSWORD, false);
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		chooseQuick(main, R.id.shfe, "ag", "ag1312");

		AppState.vibrateOnFills = true; // 设置: 震动提醒 on
		int trades = TradeFragment.trades.size();
		order(main, R.id.btn_buy, R.id.btn_open, "1");
		assertTrue(AppTestSupport.waitFor(() -> toastStartingWith("成交：ag1312 买入开仓 1手"), 5000));
		// The order toast comes as well as the fill toast.
		assertTrue(toastStartingWith("报单：ag1312 买入开仓 1手"));
		assertArrayEquals(new long[] {100, 400, 100, 400}, shadowOf(vibrator).getPattern());
		assertTrue(AppTestSupport.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 2000));
		Notification n = shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).size() - 1);
		assertEquals(main.getString(R.string.notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_INFO_TEXT).toString().startsWith("成交：ag1312 买入开仓 1手"));
		// With vibration set the notification uses every default. Without it, only lights are used
		// (see below).
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
		assertTrue(tradeAfter(trades, "ag1312", '0', '0') != null);

		// Waits for the open's order to be reported 全部成交, so its events are handled before the
		// setting changes and the count taken next. Notifications after that belong to the close.
		assertTrue(AppTestSupport.waitFor(() -> lastToast().startsWith("报单：ag1312 买入开仓 1手") && lastToast().endsWith("全部成交"), 3000));
		long[] lastVibration = shadowOf(vibrator).getPattern();
		AppState.vibrateOnFills = false; // 震动提醒 off: lights only
		int shown = shadowOf(notifications).size();
		AppTestSupport.waitFor(() -> quoteShown(main), 2000);
		order(main, R.id.btn_sell, R.id.btn_close_today, "1");
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(notifications).size() > shown, 5000));
		Notification lights = shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).size() - 1);
		assertEquals(Notification.DEFAULT_LIGHTS, lights.defaults);
		// The same array, so the close made no new vibrate call.
		assertSame(lastVibration, shadowOf(vibrator).getPattern());
		// AppState outlives the test, so the setting is put back for the tests after it.
		AppState.vibrateOnFills = true;
	}
}
