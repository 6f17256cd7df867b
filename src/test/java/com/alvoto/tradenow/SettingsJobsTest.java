/*
 * Drives the settings tab of MainActivity under Robolectric and checks what each row does to the
 * screen, the saved preferences and the static fields of AppState and ThemeColors. Each test
 * reaches MainActivity through UpdateActivity with startMain, switches to the settings tab, clicks
 * a row and follows the intent it fires with next, then asserts on the started screen, its dialogs
 * or its toasts. back pauses and resumes MainActivity so the values the tab shows are read again
 * after a settings screen acts. Tests that change a static such as ThemeColors.refreshInterval
 * save the old value first and put it back afterwards.
 */
package com.alvoto.tradenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.AboutActivity;
import com.alvoto.tradenow.activity.DisplaySettingActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.PlaceOrderSettingActivity;
import com.alvoto.tradenow.activity.RatingCommentActivity;
import com.alvoto.tradenow.activity.RefreshActivity;
import com.alvoto.tradenow.activity.UpdateActivity;
import com.alvoto.tradenow.activity.WebViewActivity;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.ThemeColors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 45-55 of jobs.md: the settings tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/** Leaving the test leaves its screens, as on a device. */
	@Rule
	public final TestRule screens = AppTestSupport.closesScreens();

	// ---------- shared with AccountJobsTest

	/** Starts the app from UpdateActivity (loads the base data) to the MainActivity it opens. */
	static ActivityController<MainActivity> startMain() {
		// The server must be up before UpdateActivity is built, because setup runs its create,
		// start and resume steps at once.
		AppTestSupport.startServer();
		Activity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		// A one-element array lets the lambda hand the found intent out, since a lambda may
		// capture only effectively final locals.
		final Intent[] next = new Intent[1];
		AppTestSupport.waitFor(() -> {
			// getNextStartedActivity removes the intent it returns, so intents for other screens
			// are taken and dropped while polling goes on for one aimed at MainActivity, for up to
			// 20 seconds.
			Intent i = shadowOf(update).getNextStartedActivity();
			if (i != null && i.getComponent() != null
					&& i.getComponent().getClassName().equals(MainActivity.class.getName())) {
				next[0] = i;
			}
			// Once found, the result stays true even though later polls return null.
			return next[0] != null;
		}, 20000);
		assertNotNull("UpdateActivity did not open MainActivity", next[0]);
		// Building from the captured intent gives MainActivity whatever extras UpdateActivity put
		// into it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		// The condition never holds, so the call serves only as a pause of up to 100 ms for work
		// posted during setup.
		AppTestSupport.waitFor(() -> false, 100);
		return main;
	}

	/** The text of the last toast, custom (CustomToast) or plain. */
	static String lastToast() {
		// Robolectric returns null here when no toast has been shown since the last
		// ShadowToast.reset.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A custom toast has its own view, and its text is read from R.id.toast_text; without that
		// view, the plain toast text is used.
		View view = toast.getView();
		if (view != null) {
			TextView text = (TextView) view.findViewById(R.id.toast_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean waitForToast(String text, long ms) {
		// Calling equals on the expected text means a null from lastToast counts as not yet shown
		// rather than throwing.
		return AppTestSupport.waitFor(() -> text.equals(lastToast()), ms);
	}

	/** Waits for the next activity {@code from} starts and sets it up. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		final Intent[] next = new Intent[1];
		// The first intent started is stored whatever its target, so unlike startMain there is no
		// filtering; a screen of another type fails the class check below.
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next[0]);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		// setup runs create, start and resume, so the returned screen's views can be clicked at
		// once.
		return Robolectric.buildActivity(type, next[0]).setup();
	}

	static AlertDialog latestDialog() {
		// Each dialog shown replaces the latest one, so tests call this again after every click
		// that opens a dialog.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	static void idle() {
		// The same never-true pause as in startMain, letting posted callbacks run before
		// asserting.
		AppTestSupport.waitFor(() -> false, 100);
	}

	// ---------- helpers of this class

	private static MainActivity settingsTab(ActivityController<MainActivity> controller) {
		MainActivity main = controller.get();
		// What a tap on the settings tab button does.
		main.tabHost.setCurrentTab(5);
		// The tab change posts work, so a pause comes before the title is read.
		idle();
		assertEquals(main.getString(R.string.tabsetting), main.getTitle().toString());
		// Finding a view of the settings content shows the tab's layout is in place.
		assertNotNull(main.findViewById(R.id.needbillconfirm));
		return main;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Back from a settings screen: the main screen is paused and resumed, as when the screen closes. */
	private static void back(ActivityController<MainActivity> controller) {
		// The tests rely on this resume to refresh what the tab shows, as the checks after each
		// back call show.
		controller.pause().resume();
		idle();
	}

	// ---------- job 45

	@Test
	public void job45_switchesSetTheFlagsAndAreSaved() {
		ActivityController<MainActivity> c = startMain();
		MainActivity main = settingsTab(c);
		// Same file name the switches write to, so the saved values can be read back here.
		SharedPreferences config = main.getSharedPreferences("config", Context.MODE_PRIVATE);
		// ids, keys and flags are parallel arrays: index i in each describes the same switch.
		int[] ids = { R.id.needbillconfirm, R.id.need_vibrate, R.id.floatingOrdersConfirm, R.id.drawLineOrdersConfirm };
		String[] keys = { "need_bill_confirm", "need_vibrate", "floating_orders", "draw_line_orders" };
		// The flags the order screens read (jobs.md: they govern jobs 33, 35, 42 and 43).
		java.util.function.BooleanSupplier[] flags = { () -> AppState.notifyEnabled, () -> AppState.vibrateOnFills,
				() -> AppState.floatingOrders, () -> AppState.drawLineOrders };
		for (int i = 0; i < ids.length; i++) {
			Switch sw = (Switch) main.findViewById(ids[i]);
			// Two clicks turn the switch over and back, so each state is checked once and the
			// switch ends as it began.
			for (int turn = 0; turn < 2; turn++) {
				sw.performClick();
				assertEquals(keys[i], sw.isChecked(), flags[i].getAsBoolean());
				// The default is the opposite of the switch state, so a missing key fails: with
				// the switch on and no key saved, getBoolean returns false and the assert breaks.
				assertEquals(keys[i], sw.isChecked(), config.getBoolean(keys[i], !sw.isChecked()));
			}
		}
	}

	/** The switches show what start-up read from the saved preferences. */
	@Test
	public void job45_savedSwitchIsReadBackAtStartUp() {
		ActivityController<MainActivity> c = startMain();
		MainActivity main = settingsTab(c);
		((Switch) main.findViewById(R.id.need_vibrate)).setChecked(false);
		// The first MainActivity is torn down fully before a second one starts.
		c.pause().stop().destroy();
		// Setting the static to the opposite proves start-up reassigned it from the saved
		// preference rather than leaving an old value.
		AppState.vibrateOnFills = true;
		MainActivity again = settingsTab(startMain());
		assertFalse(((Switch) again.findViewById(R.id.need_vibrate)).isChecked());
		assertFalse(AppState.vibrateOnFills);
		((Switch) again.findViewById(R.id.need_vibrate)).setChecked(true);
	}

	// ---------- job 46

	@Test
	public void job46_trafficVersionAndCurrentChoicesAreShown() throws Exception {
		ActivityController<MainActivity> c = startMain();
		// The old interval is kept and 5000 ms set, so the shown text is known; it is put back
		// once the screen has read it.
		long interval = ThemeColors.refreshInterval;
		ThemeColors.refreshInterval = 5000L;
		MainActivity main = settingsTab(c);
		// Resuming makes the tab show the 5000 ms interval set above.
		back(c);
		ThemeColors.refreshInterval = interval;
		// Both traffic counters must be whole numbers followed by KB.
		assertTrue(text(main, R.id.sendKB).matches("\\d+KB"));
		assertTrue(text(main, R.id.recieveKB).matches("\\d+KB"));
		String installed = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals(installed, text(main, R.id.currentVer));
		// The 5000 ms interval is shown in whole seconds.
		assertEquals("5秒", text(main, R.id.intervalValue));
		// The label follows selectedIndex: one text for 0 and the other for any other value; the
		// same holds for refreshLevel on the next line.
		assertEquals(AppState.selectedIndex == 0 ? "红涨绿跌" : "绿涨红跌", text(main, R.id.tv_displaySet));
		assertEquals(AppState.refreshLevel == 0 ? "传统下单" : "快速下单", text(main, R.id.tv_place_order_mode));
	}

	// ---------- job 47

	@Test
	public void job47_refreshIntervalChosenAndShown() {
		ActivityController<MainActivity> c = startMain();
		long interval = ThemeColors.refreshInterval;
		ThemeColors.refreshInterval = 5000L;
		MainActivity main = settingsTab(c);
		main.findViewById(R.id.interval).performClick();
		RefreshActivity refresh = next(main, RefreshActivity.class).get();
		// The five-second choice is ticked because the interval was set to 5000 ms.
		assertTrue(((android.widget.RadioButton) refresh.findViewById(R.id.five)).isChecked());
		// A single click both stores 3000 ms and finishes the screen.
		refresh.findViewById(R.id.three).performClick();
		assertEquals(3000L, ThemeColors.refreshInterval);
		assertTrue(refresh.isFinishing());
		back(c);
		assertEquals("3秒", text(main, R.id.intervalValue));
		ThemeColors.refreshInterval = interval;
	}

	// ---------- job 48

	@Test
	public void job48_riseFallColoursChosenSavedAndShown() {
		ActivityController<MainActivity> c = startMain();
		MainActivity main = settingsTab(c);
		main.findViewById(R.id.dispalySet).performClick();
		DisplaySettingActivity display = next(main, DisplaySettingActivity.class).get();
		// Picking the green row must tick it, untick the red one and save index 1 under
		// displayUpOrDown in the config file.
		display.findViewById(R.id.rl_green).performClick();
		assertEquals(View.VISIBLE, display.findViewById(R.id.img_green).getVisibility());
		assertEquals(View.GONE, display.findViewById(R.id.img_red).getVisibility());
		assertEquals(1, main.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("displayUpOrDown", 0));
		assertEquals(1, AppState.selectedIndex);
		assertEquals(Color.rgb(251, 129, 96), ThemeColors.upColor);
		// With the same arguments, getPriceColor follows selectedIndex: green1 when it is 1 and
		// red1 when it is 0, as checked further down.
		assertEquals(R.color.green1, DisplayUtils.getPriceColor(true, 1, 12));
		back(c);
		assertEquals("绿涨红跌", text(main, R.id.tv_displaySet));

		// The display screen is still held after back, which only paused MainActivity, so it is
		// clicked again without reopening it.
		display.findViewById(R.id.rl_red).performClick();
		assertEquals(View.VISIBLE, display.findViewById(R.id.img_red).getVisibility());
		assertEquals(0, AppState.selectedIndex);
		assertEquals(Color.rgb(10, 232, 67), ThemeColors.upColor);
		assertEquals(R.color.red1, DisplayUtils.getPriceColor(true, 1, 12));
		back(c);
		assertEquals("红涨绿跌", text(main, R.id.tv_displaySet));
	}

	// ---------- job 49

	@Test
	public void job49_orderModeChosenSavedAndShown() {
		ActivityController<MainActivity> c = startMain();
		MainActivity main = settingsTab(c);
		// a new install: the screen ticks the mode the tab shows, and merely leaving it changes nothing
		assertEquals("传统下单", text(main, R.id.tv_place_order_mode));
		main.findViewById(R.id.contractModeSelect).performClick();
		PlaceOrderSettingActivity mode = next(main, PlaceOrderSettingActivity.class).get();
		// On a fresh start the traditional row is ticked, matching the text the tab showed.
		assertEquals(View.VISIBLE, mode.findViewById(R.id.img_traditional).getVisibility());
		back(c);
		assertEquals("传统下单", text(main, R.id.tv_place_order_mode));

		mode.findViewById(R.id.rl_quick).performClick();
		assertEquals(View.VISIBLE, mode.findViewById(R.id.img_quick).getVisibility());
		assertEquals(View.GONE, mode.findViewById(R.id.img_traditional).getVisibility());
		// Mode 0 is MODE_PRIVATE; the mode is saved under place_order_mode and mirrored in
		// AppState.refreshLevel.
		assertEquals(1, main.getSharedPreferences("place_order_set", 0).getInt("place_order_mode", 0));
		assertEquals(1, AppState.refreshLevel);
		back(c);
		assertEquals("快速下单", text(main, R.id.tv_place_order_mode));

		mode.findViewById(R.id.rl_traditional).performClick();
		assertEquals(0, AppState.refreshLevel);
		// The default is 1 here, so reading 0 proves the traditional choice was actually written.
		assertEquals(0, main.getSharedPreferences("place_order_set", 0).getInt("place_order_mode", 1));
		back(c);
		assertEquals("传统下单", text(main, R.id.tv_place_order_mode));
	}

	// ---------- job 50

	@Test
	public void job50_clearCacheAsksThenDeletesFilesDatabaseAndPreferences() throws Exception {
		ActivityController<MainActivity> c = startMain();
		MainActivity main = settingsTab(c);
		// A file is put in the cache directory on external storage, so its removal can be checked.
		File dir = new File(Environment.getExternalStorageDirectory(), "sfit_tradenow_simnowce");
		dir.mkdirs();
		File cached = new File(dir, "cu1308.txt");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write("cached".getBytes());
		}
		InstrumentDbHelper helper = InstrumentDbHelper.getInstance(main);
		// The database path is kept before clearing, so the file's removal can be checked once the
		// helper has let it go.
		String dbPath = helper.getWritableDatabase().getPath();
		helper.getWritableDatabase().execSQL("insert into k_day (instrumentid, tradingday) values ('cu1308', 20130701)");
		// commit writes at once, so the market preference is saved before the clear runs.
		main.getSharedPreferences("market", Context.MODE_PRIVATE).edit().putString("product", "cu").commit();

		// Cancel: nothing is removed.
		main.findViewById(R.id.clearcache).performClick();
		AlertDialog ask = latestDialog();
		assertEquals("确定清除缓存？", shadowOf(ask).getTitle().toString());
		// The negative button is cancel; the file and preference must both survive it.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(cached.exists());
		assertEquals("cu", main.getSharedPreferences("market", Context.MODE_PRIVATE).getString("product", null));

		// Resetting means lastToast can only return a toast from this clear.
		ShadowToast.reset();
		main.findViewById(R.id.clearcache).performClick();
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("缓存已清除", lastToast());
		assertFalse(cached.exists());
		// The database file itself is removed, not just its rows.
		assertFalse(new File(dbPath).exists());
		assertNull(main.getSharedPreferences("market", Context.MODE_PRIVATE).getString("product", null));
		// A fresh database is opened afterwards, without the cached bars.
		assertEquals(0, InstrumentDbHelper.getInstance(main).getReadableDatabase()
				.rawQuery("select * from k_day", null).getCount());

		// Cleared again with no cache directory left: the bars stored since go too, with one toast.
		assertFalse(dir.exists());
		// getInstance after the clear opens a new, empty database, into which another bar is
		// written.
		InstrumentDbHelper.getInstance(main).getWritableDatabase()
				.execSQL("insert into k_day (instrumentid, tradingday) values ('cu1308', 20130702)");
		ShadowToast.reset();
		main.findViewById(R.id.clearcache).performClick();
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Even with the cache directory already gone, the clear shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, InstrumentDbHelper.getInstance(main).getReadableDatabase()
				.rawQuery("select * from k_day", null).getCount());
	}

	// ---------- jobs 51, 52

	private static WebViewActivity openWebRow(ActivityController<MainActivity> c, int row) {
		MainActivity main = settingsTab(c);
		main.findViewById(row).performClick();
		return next(main, WebViewActivity.class).get();
	}

	/** The page the web view loads, fetched from the web server; the spinner hides when the page is in. */
	static String loadedPage(WebViewActivity web) {
		// loadedPage reads the last URL loaded, checks the spinner is up, reports 100 percent
		// progress through the chrome client and checks the spinner is gone.
		WebView view = (WebView) web.findViewById(R.id.webview);
		String url = shadowOf(view).getLastLoadedUrl();
		assertEquals(View.VISIBLE, web.findViewById(R.id.loading_rl).getVisibility());
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, web.findViewById(R.id.loading_rl).getVisibility());
		// The same URL is fetched with TradeApi.doRequest, so the tests see the URL and the page
		// body, joined by a newline.
		return url + "\n" + TradeApi.doRequest(url);
	}

	@Test
	public void job51_agreementPageOpensInTheWebView() {
		WebViewActivity web = openWebRow(startMain(), R.id.termService);
		assertEquals("服务协议", web.getTitle().toString());
		String page = loadedPage(web);
		// The URL before the newline must be the agreement page, and its body must hold the
		// agreement heading.
		assertTrue(page, page.startsWith("http://127.0.0.1:18080/mis/agreement.html\n"));
		assertTrue(page, page.contains("用户注册协议"));
	}

	@Test
	public void job52_faqPageOpensInTheWebView() {
		WebViewActivity web = openWebRow(startMain(), R.id.rl_commonProblem);
		assertEquals("常见问题", web.getTitle().toString());
		String page = loadedPage(web);
		assertTrue(page, page.startsWith("http://127.0.0.1:18080/simnow/SimnowFAQ.jsp\n"));
		assertTrue(page, page.contains("常见问题页面"));
	}

	// ---------- job 53

	@Test
	public void job53_aboutShowsTheVersion() throws Exception {
		MainActivity main = settingsTab(startMain());
		main.findViewById(R.id.rl_about).performClick();
		AboutActivity about = next(main, AboutActivity.class).get();
		String installed = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
		assertEquals(installed, text(about, R.id.tv_versionCode));
		assertEquals("关于", about.getTitle().toString());
	}

	// ---------- job 54

	private static RatingCommentActivity openRating() {
		MainActivity main = settingsTab(startMain());
		main.findViewById(R.id.rl_ratingcomment).performClick();
		return next(main, RatingCommentActivity.class).get();
	}

	@Test
	public void job54_ratingAndCommentAreSentAndTheScreenCloses() {
		RatingCommentActivity rating = openRating();
		((RatingBar) rating.findViewById(R.id.ratebar)).setRating(4f);
		((EditText) rating.findViewById(R.id.comment)).setText("行情刷新很快");
		// The counter shows 100 minus the comment's length: the six-character comment leaves 94.
		assertEquals("94", text(rating, R.id.number_tv));
		ShadowToast.reset();
		rating.findViewById(R.id.btn_comment).performClick();
		// Sending takes time, so the test waits up to 5 seconds for the thanks toast before
		// checking the screen closes.
		assertTrue(waitForToast("感谢您的评价", 5000));
		assertTrue(rating.isFinishing());
	}

	@Test
	public void job54_emptyCommentIsNotSent() {
		RatingCommentActivity rating = openRating();
		ShadowToast.reset();
		// With no comment entered, a toast asks for one and the screen stays open.
		rating.findViewById(R.id.btn_comment).performClick();
		idle();
		assertEquals("请输入评价内容", lastToast());
		assertFalse(rating.isFinishing());
	}

	@Test
	public void job54_commentLimitedTo100CharactersAndCleared() {
		RatingCommentActivity rating = openRating();
		EditText comment = (EditText) rating.findViewById(R.id.comment);
		StringBuilder hundred = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			hundred.append('好');
		}
		comment.setText(hundred);
		// A comment of exactly 100 characters leaves 0 on the counter.
		assertEquals("0", text(rating, R.id.number_tv));
		ShadowToast.reset();
		// The cursor goes to the end, so the appended character would be the 101st.
		comment.setSelection(100);
		comment.getText().append('多');
		// The extra character brings the over-limit toast, and the text stays at the first 100
		// characters.
		assertEquals("输入已超过100字", lastToast());
		assertEquals(hundred.toString(), comment.getText().toString());
		// The clear button empties the comment, which puts the counter back at 100.
		rating.findViewById(R.id.clear_btn).performClick();
		assertEquals("", comment.getText().toString());
		assertEquals("100", text(rating, R.id.number_tv));
	}

	// ---------- job 55

	@Test
	public void job55_callServiceAsksThenDials() {
		MainActivity main = settingsTab(startMain());
		// the code asks for no permission at run time: CALL_PHONE must be granted at install
		assertTrue(main.getApplicationInfo().targetSdkVersion < 23);
		main.findViewById(R.id.customerServicePhone).performClick();
		AlertDialog ask = latestDialog();
		assertEquals("拨打客服电话:4008888888", shadowOf(ask).getMessage().toString());
		// Cancel starts nothing, so no intent is queued.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.customerServicePhone).performClick();
		// Confirming must start a call for the number shown in the dialog.
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertNotNull(call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent carries the number as a tel: URI.
		assertEquals(Uri.parse("tel:4008888888"), call.getData());
	}
}
