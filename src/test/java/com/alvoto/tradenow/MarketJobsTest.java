package com.alvoto.tradenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.EditorOptionalActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.activity.OptionalLandscapeActivity;
import com.alvoto.tradenow.activity.SearchInstrumentActivity;
import com.alvoto.tradenow.activity.UpdateActivity;
import com.alvoto.tradenow.bean.InstrumentDetail;
import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.bean.InstrumentView;
import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.bean.RatioRecord;
import com.alvoto.tradenow.bean.SortableItem;
import com.alvoto.tradenow.component.KLineChartView;
import com.alvoto.tradenow.component.LineChartRenderer;
import com.alvoto.tradenow.component.LineChartView;
import com.alvoto.tradenow.component.PriceChart;
import com.alvoto.tradenow.component.QuoteViews;
import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.database.KLineDao;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.InstrumentHelper;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ServerUrls;
import com.mobeta.android.dslv.DragSortListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Market jobs 12-24 (jobs.md section C) run as a user would: favourites, the board, the quote page and its charts,
 * with the web server stand-in and instruments of several exchanges and products.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
	/** A trading minute (Wednesday 14 August 2013, 10:00) so every quote is computed, not a placeholder. */
	private static final String NOW = "201308141000";

	@Before
	public void setUp() {
		// The stub server computes its quotes for this time. Job 12 moves it forward, and tearDown
		// clears it.
		System.setProperty("stub.now", NOW);
		AppTestSupport.startServer();
		// These are static flags that outlive a test; job 24 turns the network off.
		AppState.networkConnected = true;
		AppState.serverReachable = true;
		// the database helper is a singleton kept across tests: each test opens its own database, whose
		// per-product K-line tables are made from the base data already loaded
		try {
			InstrumentDbHelper.closeInstance();
		} catch (NullPointerException e) {
			// none open yet
		}
	}

	@After
	public void tearDown() {
		// the screens' timers and chart/quote threads stop when their screens pause; they are given a moment to
		// finish what they are doing, so nothing of this test touches a window during the next one
		for (int i = controllers.size() - 1; i >= 0; i--) {
			ActivityController<?> c = controllers.get(i);
			for (Runnable step : new Runnable[] { c::pause, c::stop, c::destroy }) {
				try {
					step.run();
				} catch (Throwable e) {
					// already past this state
				}
			}
		}
		if (!controllers.isEmpty()) {
			AppTestSupport.waitFor(() -> false, 1200);
		}
		controllers.clear();
		System.clearProperty("stub.now");
		AppState.networkConnected = true;
	}

	private final List<ActivityController<?>> controllers = new ArrayList<>();

	/** Creates, starts and resumes the activity {@code from} has started (as AppTestSupport.follow does), keeping its controller. */
	private Activity open(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		// Reads the started intent as AppTestSupport.follow does, but keeps the controller so
		// tearDown closes the screen.
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
		assertNotNull("nothing started", next[0]);
		Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next[0]).setup();
		controllers.add(c);
		return c.get();
	}

	// ---------------------------------------------------------------- jobs

	/** Job 12: favourites of three exchanges show the server's quotes and refresh; a delisted one is removed with a dialog. */
	@Test
	public void job12_favouritesShowLiveQuotes() throws Exception {
		MainActivity main = openMain();
		// cu1201 is unknown to the base data; the tab must drop it with a dialog.
		favourites(main, "cu1309", "m1401", "sr401", "cu1201");
		// The favourites tab is entered from another tab so that its load runs now.
		clickTab(main, 3);
		clickTab(main, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("cu1201已下市，已从自选中移除", shadowOf(dialog).getMessage().toString());
		assertEquals(Arrays.asList("cu1309", "m1401", "sr401"), InstrumentHelper.getInstrumentNames(main));

		ListView list = (ListView) main.findViewById(R.id.scroll_list);
		String cu = serverLast("cu1309");
		String sr = serverLast("sr401");
		assertTrue(AppTestSupport.waitFor(() -> lastPriceShown(list, 0, cu) && lastPriceShown(list, 2, sr), 8000));
		assertEquals("m1401", rowText(list, 1, R.id.item_title));

		// the timer's refresh leaves the rows the list reads alone until the main thread hands them over
		Object self = main.getSupportFragmentManager().findFragmentByTag("self");
		// Message 1000 queued means a refresh has its rows ready. The looper then runs once to
		// hand them over, and after the next refresh is queued the adapter must still return the
		// same row object.
		queued(self, 1000);
		// With a 0 ms timeout, waitFor idles the looper once (50 ms) and returns.
		AppTestSupport.waitFor(() -> true, 0);
		Object shownRow = list.getAdapter().getItem(0);
		queued(self, 1000);
		assertTrue(shownRow == list.getAdapter().getItem(0));

		// An hour later the stub gives another cu1309 price, which the list must pick up on its
		// own timer.
		System.setProperty("stub.now", "201308141100");
		String later = serverLast("cu1309");
		assertFalse(later.equals(serverLast("cu1309", NOW)));
		assertTrue(AppTestSupport.waitFor(() -> lastPriceShown(list, 0, later), 8000));

		list.getChildAt(1).findViewById(R.id.item_title).performClick(); // a row opens its quote page
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MarketDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("m1401", open.getStringExtra("instrument"));
		assertEquals("m", open.getStringExtra("product"));
		assertEquals("dce", open.getStringExtra("exchangeId"));
	}

	/** Job 13: turning the phone on the favourites tab opens the wide list; turning it upright closes it. */
	@Test
	public void job13_landscapeFavourites() throws Exception {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Without an accelerometer, OrientationEventListener cannot be enabled, and mEnabled would
		// stay false on every tab.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		MainActivity main = openMain();
		favourites(main, "al1309", "IF1309");
		OrientationEventListener rotation = (OrientationEventListener) field(main, "orientationListener");
		// the phone is watched on the favourites tab alone, whichever tab came before
		clickTab(main, 3);
		clickTab(main, 1);
		assertEquals(false, field(rotation, "mEnabled"));
		clickTab(main, 2);
		assertEquals(true, field(rotation, "mEnabled"));
		rotation.onOrientationChanged(45); // between positions: nothing opens
		assertNull(shadowOf(main).peekNextStartedActivity());
		// 90 degrees counts as landscape and opens the wide list.
		rotation.onOrientationChanged(90);
		Activity wide = open(main);
		assertTrue(wide instanceof OptionalLandscapeActivity);
		ListView list = (ListView) wide.findViewById(R.id.scroll_list);
		String index = serverLast("IF1309");
		assertTrue(AppTestSupport.waitFor(() -> lastPriceShown(list, 1, index), 8000));
		assertEquals("al1309", rowText(list, 0, R.id.item_title));
		((OrientationEventListener) field(wide, "orientationListener")).onOrientationChanged(1);
		assertTrue(wide.isFinishing());
	}

	/** Job 14: with no favourites the editor is refused; otherwise rows are reordered and removed and the table follows. */
	@Test
	public void job14_reorderAndRemoveFavourites() throws Exception {
		MainActivity main = openMain();
		favourites(main);
		clickTab(main, 2);
		shadowOf(main).clickMenuItem(R.id.editoptions);
		// With an empty table the editor is refused at once with a toast.
		assertEquals("请先添加自选合约", lastToast());
		assertNull(shadowOf(main).peekNextStartedActivity());

		favourites(main, "cu1309", "y1401", "tc1401");
		shadowOf(main).clickMenuItem(R.id.editoptions);
		Activity editor = open(main);
		assertTrue(editor instanceof EditorOptionalActivity);
		DragSortListView list = (DragSortListView) editor.findViewById(R.id.editor_list);
		assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 3, 3000));
		assertEquals("y1401", ((TextView) list.getChildAt(1).findViewById(R.id.edit_code)).getText().toString());

		// Moves row 0 to position 2: cu1309, y1401, tc1401 becomes y1401, tc1401, cu1309.
		list.moveItem(0, 2);
		// Read on another thread, so the new order counts only once it is committed to the table.
		assertEquals(Arrays.asList("y1401", "tc1401", "cu1309"), namesFromAnotherThread(main));
		// Removes tc1401, the row now at position 1.
		list.removeItem(1);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 3000));
		assertEquals(Arrays.asList("y1401", "cu1309"), namesFromAnotherThread(main));
		AppTestSupport.waitFor(() -> list.getChildCount() == 2, 2000);
		assertEquals("cu1309", ((TextView) list.getChildAt(1).findViewById(R.id.edit_code)).getText().toString());
		assertEquals("shfe", ((TextView) list.getChildAt(1).findViewById(R.id.edit_exchange)).getText().toString());
	}

	/** Job 15: the search lists every instrument, filters as the user types and adds the chosen one to the favourites. */
	@Test
	public void job15_searchAndAddFavourite() throws Exception {
		MainActivity main = openMain();
		favourites(main, "m1401");
		clickTab(main, 2);
		shadowOf(main).clickMenuItem(R.id.search);
		Activity search = open(main);
		assertTrue(search instanceof SearchInstrumentActivity);
		ListView list = (ListView) search.findViewById(R.id.search_result);
		// Before anything is typed, every instrument of the base data is listed.
		assertEquals(AppState.instrumentInfoMap.size(), list.getAdapter().getCount());

		((SearchView) search.findViewById(R.id.searchbroker)).setQuery("豆粕14", false);
		// Both the adapter and the visible rows must reach two, because the rows are read as views
		// next.
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2, 3000));
		View row = list.getChildAt(0);
		assertEquals("m1401", ((TextView) row.findViewById(R.id.search_code)).getText().toString());
		View second = list.getChildAt(1);
		assertEquals("m1405", ((TextView) second.findViewById(R.id.search_code)).getText().toString());
		assertEquals("dce", ((TextView) second.findViewById(R.id.search_exchange)).getText().toString());
		second.findViewById(R.id.search_add).performClick();
		assertEquals("已加入自选", lastToast());
		assertEquals(Arrays.asList("m1401", "m1405"), InstrumentHelper.getInstrumentNames(main));
		assertEquals("dce", InstrumentHelper.getInstrumentInfos(main).get(1).getTitle());
	}

	/** Job 16: the board shows the exchange's products, loads the tapped one's rows with prices and expands one row. */
	@Test
	public void job16_marketBoard() throws Exception {
		MainActivity main = openMain();
		clickTab(main, 3);
		LinearLayout strip = (LinearLayout) main.findViewById(R.id.productList);
		// The board opens on shfe, so the strip holds its six products.
		assertEquals(6, strip.getChildCount()); // shfe: cu al au ag rb ru
		View cu = productCell(strip, "cu");
		cu.performClick();
		ExpandableListView board = (ExpandableListView) main.findViewById(R.id.expandableListViewList);
		// The list must hold the product's four rows, with cu1310 third, showing the price the
		// server gives.
		assertTrue(AppTestSupport.waitFor(() -> board.getExpandableListAdapter().getGroupCount() == 4
				&& serverBoardPrice("cu", "cu1310").equals(groupText(board, 2, R.id.instprice)), 8000));
		assertEquals("cu1310", groupText(board, 2, R.id.inst));
		// the timer's refresh leaves the rows the board reads alone until the main thread hands them over
		Object boardPage = main.getSupportFragmentManager().findFragmentByTag("market");
		// 2002 is the board's refresh message, used like the favourites' 1000 above.
		queued(boardPage, 2002);
		AppTestSupport.waitFor(() -> true, 0);
		// The adapter's instrumentMap is read by reflection; the same object before and after
		// shows the queued refresh has not replaced it.
		Object shownRow = ((java.util.Map<?, ?>) field(board.getExpandableListAdapter(), "instrumentMap")).get("cu1310");
		queued(boardPage, 2002);
		assertTrue(shownRow == ((java.util.Map<?, ?>) field(board.getExpandableListAdapter(), "instrumentMap")).get("cu1310"));

		// the product already shown: a second tap changes nothing
		Object adapterBefore = board.getExpandableListAdapter();
		cu.performClick();
		assertEquals(4, board.getExpandableListAdapter().getGroupCount());
		assertTrue(adapterBefore == board.getExpandableListAdapter());

		productCell(strip, "rb").performClick();
		assertTrue(AppTestSupport.waitFor(() -> board.getExpandableListAdapter().getGroupCount() == 3
				&& "rb1401".equals(groupText(board, 1, R.id.inst)), 8000));
		board.expandGroup(1);
		assertTrue(AppTestSupport.waitFor(() -> board.getExpandableListAdapter().getChildrenCount(1) == 2
				&& board.getChildCount() > 3, 8000));
		View detail = board.getChildAt(2);
		// Field 4 of the data row for rb1401 is the value the detail row shows as yessettle.
		JSONObject reply = new JSONObject(TradeApi.fetchLatest("rb1401"));
		String[] fields = reply.getString("data").split(",");
		assertEquals(fields[4], ((TextView) detail.findViewById(R.id.yessettle)).getText().toString());
		// the expanded row's second line shows the instrument's chart picture
		ImageView picture = (ImageView) board.getChildAt(3).findViewById(R.id.ivt);
		assertTrue(AppTestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap() != null, 8000));
		// two picture rows bound one after the other each get their own picture
		View[] rows = new View[2];
		InstrumentDetail[] records = new InstrumentDetail[2];
		String[] ids = { "rb1401", "cu1310" };
		for (int r = 0; r < 2; r++) {
			rows[r] = LayoutInflater.from(main).inflate(R.layout.instrument_image_item, null);
			records[r] = ResponseParser.parseInstrumentDetail(TradeApi.fetchLatest(ids[r]));
		}
		ImageView[] pictures = new ImageView[2];
		for (int r = 0; r < 2; r++) {
			QuoteViews.fillImageView(rows[r], records[r]);
			pictures[r] = (ImageView) rows[r].findViewById(R.id.ivt);
		}
		assertTrue(AppTestSupport.waitFor(() -> pictures[0].getDrawable() instanceof BitmapDrawable
				&& pictures[1].getDrawable() instanceof BitmapDrawable, 8000));

		// the app closed while a refresh is on its way: its messages find the board gone
		queued(main.getSupportFragmentManager().findFragmentByTag("market"), 2002);
		mainController.pause().stop().destroy();
		// Runs the looper for 300 ms so the queued messages arrive after destroy; an exception
		// thrown there fails the test.
		AppTestSupport.waitFor(() -> false, 300);
	}

	/** Job 17: the exchange menu shows another exchange's products; picking the current one only closes the dialog. */
	@Test
	public void job17_pickAnotherExchange() throws Exception {
		MainActivity main = openMain();
		clickTab(main, 3);
		LinearLayout strip = (LinearLayout) main.findViewById(R.id.productList);
		int shfe = strip.getChildCount();
		// The item is passed directly so the test can read back the title the activity sets on it.
		org.robolectric.fakes.RoboMenuItem item = new org.robolectric.fakes.RoboMenuItem(R.id.exchangeid);
		main.onOptionsItemSelected(item);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView exchanges = (ListView) dialog.findViewById(R.id.company_list);
		int current = indexOf(exchanges, "上海期货交易所");
		// Picking the current exchange closes the dialog and leaves the strip as it was.
		exchanges.performItemClick(null, current, current);
		assertFalse(dialog.isShowing());
		assertEquals(shfe, strip.getChildCount());

		main.onOptionsItemSelected(item);
		dialog = ShadowDialog.getLatestDialog();
		exchanges = (ListView) dialog.findViewById(R.id.company_list);
		int dce = indexOf(exchanges, "大连商品交易所");
		exchanges.performItemClick(null, dce, dce);
		assertFalse(dialog.isShowing());
		assertEquals("大连商品交易所", item.getTitle().toString());
		// Looked up again, as the strip shown after the switch need not be the same view.
		LinearLayout newStrip = (LinearLayout) main.findViewById(R.id.productList);
		assertEquals(5, newStrip.getChildCount()); // pp m y l i
		assertEquals("pp", ((TextView) newStrip.getChildAt(0).findViewById(R.id.product)).getText().toString());
		ExpandableListView board = (ExpandableListView) main.findViewById(R.id.expandableListViewList);
		assertTrue(AppTestSupport.waitFor(() -> board.getExpandableListAdapter().getGroupCount() > 0
				&& "pp1401".equals(groupText(board, 0, R.id.inst))
				&& serverBoardPrice("pp", "pp1401").equals(groupText(board, 0, R.id.instprice)), 8000));
	}

	/** Job 18: a row of the board opens the instrument's quote page with its quote box; an unknown one is reported. */
	@Test
	public void job18_openQuotePage() throws Exception {
		MainActivity main = openMain();
		clickTab(main, 3);
		LinearLayout strip = (LinearLayout) main.findViewById(R.id.productList);
		productCell(strip, "au").performClick();
		ExpandableListView board = (ExpandableListView) main.findViewById(R.id.expandableListViewList);
		assertTrue(AppTestSupport.waitFor(() -> "au1406".equals(groupText(board, 1, R.id.inst)), 8000));
		board.expandGroup(1);
		assertTrue(AppTestSupport.waitFor(() -> board.getExpandableListAdapter().getChildrenCount(1) == 2
				&& board.getChildCount() > 2, 8000));
		View child = board.getChildAt(2);
		// Position 2 is the first child row of au1406, the second group.
		board.performItemClick(child, 2, board.getItemIdAtPosition(2));
		Activity page = open(main);
		assertTrue(page instanceof MarketDetailsActivity);
		assertEquals("au1406", text(page, R.id.ttitle));
		// Fields of the summary row: 0 is the name, 1 the latest price, 4 the high.
		String[] summary = summary("au1406");
		assertTrue(AppTestSupport.waitFor(() -> summary[1].equals(text(page, R.id.tLatest)), 8000));
		assertEquals(summary[0], text(page, R.id.cnname));
		assertEquals(summary[4], text(page, R.id.thighValue));
		// an update is still queued when the next summary reply is refused: the box keeps the last quote
		String summaryUrl = ServerUrls.fourInstrumentDecUrl;
		try {
			// Real-time sleeps let the page's timer queue an update before the URL breaks and
			// fetch again after.
			Thread.sleep(1500);
			// A suffix breaks the summary URL, and resetBaseUrls makes TradeApi use it. The
			// finally restores both, because these fields are static and shared by later tests.
			ServerUrls.fourInstrumentDecUrl = summaryUrl + "zz";
			TradeApi.resetBaseUrls();
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(summary[1], text(page, R.id.tLatest));
		} finally {
			ServerUrls.fourInstrumentDecUrl = summaryUrl;
			TradeApi.resetBaseUrls();
		}
		// The page still opens on the time tab.
		assertEquals("time", ((TabHost) page.findViewById(R.id.tabhost)).getCurrentTabTag());
		// a CZCE code is shown as the base data has it
		assertEquals("TC1401", text(details("tc1401", "tc", "czce").get(), R.id.ttitle));

		MarketDetailsActivity unknown = details("cu1201", "cu", "shfe").get();
		assertTrue(AppTestSupport.waitFor(() -> "暂无合约数据".equals(lastToast()), 5000));
		// The rotation dialog must not be showing when the instrument is unknown.
		assertFalse(((MarketDetailsActivity) unknown).rotationDialog.isShowing());
	}

	/** Job 19: the time tab draws the day's price line with volume bars; a long press shows the crosshair and the point. */
	@Test
	public void job19_intradayChart() throws Exception {
		MarketDetailsActivity page = details("ru1401", "ru", "shfe").get();
		LineChartView chart = waitForView(page, 0, LineChartView.class);
		// More than 20 olive pixels in the lower third count as volume bars drawn.
		assertTrue("no volume bars drawn", volumeBarPixels(draw(chart)) > 20);
		// A touch down sets the point, and the long click then turns the crosshair on.
		chart.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, chart.getWidth() / 3f, 40));
		chart.performLongClick();
		assertTrue(chart.isShowSHIZI());
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		draw(chart);
		chart.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, chart.getWidth() / 8f, 40)); // onto the morning's points
		PopupWindow crosshair = (PopupWindow) field(chart, "mPopupWindow");
		String openInterest = ((TextView) crosshair.getContentView().findViewById(R.id.position)).getText().toString();
		List<String> served = new ArrayList<>();
		// The open interest in the popup must be one of the minVolume values the server sent for
		// ru1401.
		for (InstrumentInfo point : ResponseParser.parseInstrumentInfos(TradeApi.fetchInstrumentInfo("ru1401"))) {
			served.add(point.getMinVolume() + "");
		}
		assertTrue(openInterest, served.contains(openInterest));

		// a reload while the server has no data for the instrument ends when the chart is stopped
		String timelineUrl = ServerUrls.timeLineValueUrl;
		try {
			// With x= appended, the timeline request asks for something the stub has no data for.
			ServerUrls.timeLineValueUrl = timelineUrl + "x=";
			TradeApi.resetBaseUrls();
			chart.beginLoadData();
			AppTestSupport.waitFor(() -> false, 1000);
			chart.setStop(true);
			// The load runs as DataLoadTask; the check is that no thread still has it on its
			// stack.
			assertTrue(AppTestSupport.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(
					trace -> Arrays.toString(trace).contains("DataLoadTask")), 3000));
		} finally {
			ServerUrls.timeLineValueUrl = timelineUrl;
			TradeApi.resetBaseUrls();
		}

		// a time list shorter than the data: the chart is refused and the cache file dropped
		page.finish();
		// The same folder the app keeps its cache files in (see job 23).
		File dir = new File(android.os.Environment.getExternalStorageDirectory(), "sfit_tradenow_simnowce");
		dir.mkdirs();
		// One time point only, fewer than the day's data.
		try (FileWriter w = new FileWriter(new File(dir, "l1401_tp.json"))) {
			w.write("[{\"tp\":\"09:00\"}]");
		}
		MarketDetailsActivity bad = details("l1401", "l", "dce").get();
		assertTrue(AppTestSupport.waitFor(() -> "数据加载失败".equals(lastToast()), 8000));
		// View id 0 is where the time chart sits when it is drawn.
		assertFalse(bad.findViewById(0) instanceof LineChartView);
	}

	/** Job 20: the K-line tabs draw candles from the server, keep them in SQLite for the next visit, zoom and show a crosshair. */
	@Test
	public void job20_kLineTabs() throws Exception {
		MarketDetailsActivity page = details("y1401", "y", "dce").get();
		waitForView(page, 0, LineChartView.class);
		InstrumentDbHelper db = InstrumentDbHelper.getInstance(page);
		// These tags are tabs 2 to 5; the K-line chart is the view with id 5.
		String[] tabs = { "5min", "hour", "day", "week" };
		for (int i = 0; i < tabs.length; i++) {
			clickTab(page, i + 2);
			final String tag = tabs[i];
			KLineChartView chart = AppTestSupport.waitFor(() -> page.findViewById(5) != null
					&& tag.equals(((TabHost) page.findViewById(R.id.tabhost)).getCurrentTabTag()), 8000)
							? (KLineChartView) page.findViewById(5) : null;
			assertNotNull(tag, chart);
			draw(chart);
			// 5min and hour bars share the product's table (y_f); day and week use k_day and
			// k_week.
			String table = i < 2 ? "y_f" : "k_" + tag;
			assertTrue(tag, KLineDao.queryBars(db, "y1401", table, tag).size() > 0);
			if (i == 0) {
				// each bar's volume and open interest, multiplied back by the chart's own scales, are the server's
				AppTestSupport.waitFor(() -> false, 500);
				List<?> shown = (List<?>) field(chart, "dataList");
				List<KLineBar> served = ResponseParser.parseMarketQuotes(TradeApi.fetchRecords("y1401", AppState.fiveMinuteHistoryMillis));
				// Different scales make sure each column is multiplied back by its own scale, not
				// the other's.
				int volumeScale = (Integer) field(chart, "exchangeDivisor"), interestScale = (Integer) field(chart, "positionDivisor");
				assertTrue(volumeScale + " " + interestScale, volumeScale != interestScale);
				for (int b = 0; b < shown.size(); b++) {
					KLineBar bar = (KLineBar) shown.get(b);
					// A tolerance of 0.5 allows for rounding after dividing by the scale.
					assertEquals(served.get(b).getValueS(), bar.getValueS() * volumeScale, 0.5);
					assertEquals(served.get(b).getValueR(), bar.getValueR() * interestScale, 0.5);
				}
				float step = chart.CHART_X_AXIS_STEP;
				// The fingers move from 310 px to 175 px apart, so the step between bars must
				// shrink.
				pinch(chart, 310, 175);
				assertTrue(chart.CHART_X_AXIS_STEP + " < " + step, chart.CHART_X_AXIS_STEP < step);
				chart.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, 60));
				chart.performLongClick();
				assertTrue(chart.isShowSHIZI());
				draw(chart);
			}
			if (i == 2) {
				// The day tab's first load comes from the server, so it holds every bar the server
				// sent.
				assertEquals(bars("y1401", "day"), ((List<?>) field(chart, "dataList")).size());
			}
		}

		// back to the day tab: the bars come from SQLite (the server's last, unfinished bar is not kept);
		// the oldest stored bar is dropped first, so a chart from SQLite starts one bar later than the server's
		List<com.alvoto.tradenow.bean.KLineBar> stored = KLineDao.queryBars(db, "y1401", "k_day", "day");
		// The server's last bar is unfinished and is not stored, so SQLite holds one bar fewer.
		assertEquals(bars("y1401", "day") - 1, stored.size());
		db.getWritableDatabase().delete("k_day", "instrumentid=? and milliscond=?",
				new String[] { "y1401", stored.get(0).getTextA() });
		// Going to the time tab and back makes the day tab load again, this time from SQLite.
		clickTab(page, 1);
		waitForView(page, 0, LineChartView.class);
		clickTab(page, 4);
		assertTrue(AppTestSupport.waitFor(() -> page.findViewById(5) != null, 8000));
		List<?> shown = (List<?>) field(page.findViewById(5), "dataList");
		// With stored[0] deleted, the chart must begin at the next stored bar.
		assertEquals(stored.get(1).getTextA(), ((com.alvoto.tradenow.bean.KLineBar) shown.get(0)).getTextA());

		// an instrument the server does not know: no bars, an error toast
		MarketDetailsActivity unknown = details("y9901", "y", "dce").get();
		AppTestSupport.waitFor(() -> unknown.findViewById(R.id.tabhost) != null, 3000);
		clickTab(unknown, 4);
		assertTrue(AppTestSupport.waitFor(() -> "数据错误".equals(lastToast()), 8000));
		assertNull(unknown.findViewById(5));
	}

	/** Job 21: in landscape the page shows the wide quote panel and charts; its close button leaves. */
	@Test
	public void job21_landscapeQuotePage() throws Exception {
		ActivityController<MarketDetailsActivity> controller = details("TA401", "ta", "czce");
		MarketDetailsActivity page = controller.get();
		waitForView(page, 0, LineChartView.class);
		// Kept so the finally turns the page back to portrait even when an assertion fails.
		Configuration port = new Configuration(page.getResources().getConfiguration());
		try {
			Configuration land = new Configuration(page.getResources().getConfiguration());
			land.orientation = Configuration.ORIENTATION_LANDSCAPE;
			controller.configurationChange(land);
			assertNull(page.findViewById(R.id.interest)); // the landscape layout
			assertEquals("TA401", text(page, R.id.ttitle));
			String[] summary = summary("TA401");
			assertTrue(AppTestSupport.waitFor(() -> summary[1].equals(text(page, R.id.tLatest)), 8000));
			assertNotNull(waitForView(page, 0, LineChartView.class));
			page.findViewById(R.id.bk).performClick();
			assertTrue(page.isFinishing());
		} finally {
			controller.configurationChange(port);
		}
	}

	/** Job 22: the favourite button adds the instrument to the table and removes it again. */
	@Test
	public void job22_favouriteFromQuotePage() throws Exception {
		MarketDetailsActivity page = details("IF1312", "if", "cffex").get();
		// The table starts empty, so the first click adds and the second one removes.
		favourites(page);
		AppTestSupport.waitFor(() -> page.findViewById(R.id.interest) != null, 3000);
		page.findViewById(R.id.interest).performClick();
		assertEquals("已加入自选", lastToast());
		assertEquals(Arrays.asList("IF1312"), InstrumentHelper.getInstrumentNames(page));
		assertEquals("cffex", InstrumentHelper.getInstrumentInfos(page).get(0).getTitle());
		assertEquals("if", InstrumentHelper.getInstrumentInfos(page).get(0).getRemark());
		page.findViewById(R.id.interest).performClick();
		assertEquals("已删除自选", lastToast());
		assertTrue(InstrumentHelper.getInstrumentNames(page).isEmpty());
	}

	/** Job 23: the back button and the back key leave the page; leaving the time tab keeps its data in the cache file. */
	@Test
	public void job23_leaveQuotePage() throws Exception {
		MarketDetailsActivity page = details("ag1312", "ag", "shfe").get();
		waitForView(page, 0, LineChartView.class);
		page.findViewById(R.id.bk).performClick();
		assertTrue(page.isFinishing());
		// The time tab's data is written to this file when the page is left.
		File cache = new File(android.os.Environment.getExternalStorageDirectory(), "sfit_tradenow_simnowce/ag1312.txt");
		assertTrue(AppTestSupport.waitFor(cache::exists, 5000));

		MarketDetailsActivity again = details("ag1312", "ag", "shfe").get();
		waitForView(again, 0, LineChartView.class);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}

	/** Job 24: the trade button opens the bill tab on the instrument shown; without a network it refuses. */
	@Test
	public void job24_tradeTheInstrument() throws Exception {
		MainActivity main = openMain();
		// Main is paused and stopped, as it is when the quote page covers it on a device.
		mainController.pause().stop();
		MarketDetailsActivity page = details("sr401", "sr", "czce").get();
		AppTestSupport.waitFor(() -> page.findViewById(R.id.bill) != null, 3000);
		AppState.networkConnected = false; // what ConnectivityReceiver sets when the network goes away
		page.findViewById(R.id.bill).performClick();
		assertEquals("网络不可用，无法下单", lastToast());
		assertFalse(page.isFinishing());

		AppState.networkConnected = true;
		page.findViewById(R.id.bill).performClick();
		assertTrue(page.isFinishing());
		// The instrument code is handed over in upper case: sr401 becomes SR401.
		assertEquals("SR401", ((MobileApp) page.getApplicationContext()).getSessionKey());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Main is brought back, as when the quote page finishes, and must then show the bill tab.
		mainController.restart().resume();
		AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("bill") != null, 3000);
		assertEquals("bill", main.tabHost.getCurrentTabTag());
		Object bill = main.getSupportFragmentManager().findFragmentByTag("bill");
		assertTrue(bill instanceof LoginFragment);
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	/** Favourite quote rows: other statuses and no reply give nothing; a broken reply gives a "--" row per id. */
	@Test
	public void quoteRowParsing() {
		// A status other than 200 gives an empty list, not a row of "--".
		assertTrue(com.alvoto.tradenow.util.ResponseParser.parseInstrumentQuotes("{\"status\":\"404\"}",
				Arrays.asList("cu1309")).isEmpty());
		assertTrue(com.alvoto.tradenow.util.ResponseParser.parseInstrumentQuotes(null, Arrays.asList("cu1309")).isEmpty());
		List<com.alvoto.tradenow.bean.InstrumentQuote> broken = com.alvoto.tradenow.util.ResponseParser
				.parseInstrumentQuotes("{\"status\":\"200\",\"data\":", new ArrayList<>(Arrays.asList("cu1309")));
		assertEquals(1, broken.size());
		assertEquals("--", broken.get(0).getAttrF());
	}

	/** Board rows of ids not answered, and a failed detail reply, give "--". */
	@Test
	public void boardAndDetailParsing() {
		java.util.Map<String, com.alvoto.tradenow.bean.InstrumentView> views = com.alvoto.tradenow.util.ResponseParser
				.parseInstrumentViews("{\"status\":\"200\",\"data\":[\"RB1401,3712,-12,-0.32\"]}",
						new ArrayList<>(Arrays.asList("rb1401", "rb1405")));
		assertEquals("--/--", views.get("rb1405").getSymbol());
		assertEquals("--", com.alvoto.tradenow.util.ResponseParser.parseInstrumentDetail("{\"status\":\"404\"}").getTagG());
	}

	/** Quote box: a failed summary is null; the full quote of an unknown instrument is a 404 record; bad JSON is null. */
	@Test
	public void quoteBoxParsing() {
		assertNull(com.alvoto.tradenow.util.ResponseParser.parseQuoteSummary("{\"status\":\"404\"}"));
		com.alvoto.tradenow.bean.DetailRecord none = com.alvoto.tradenow.util.ResponseParser.parseFullQuote(
				"{\"status\":\"404\",\"msg\":\"无此合约\"}");
		assertEquals(404, none.getLevel());
		assertNull(none.getValue1());
		assertNull(com.alvoto.tradenow.util.ResponseParser.parseFullQuote("not json"));
	}

	/** K-line replies that fail (another status, none, broken JSON) give null. */
	@Test
	public void kLineParsing() {
		assertNull(com.alvoto.tradenow.util.ResponseParser.parseMarketQuotes("{\"status\":\"404\",\"msg\":\"无此合约\"}"));
		assertNull(com.alvoto.tradenow.util.ResponseParser.parseMarketQuotes(null));
		assertNull(com.alvoto.tradenow.util.ResponseParser.parseMarketQuotes("{\"status\":\"200\",\"data\":"));
	}

	/** Favourites table: a name is stored once; delete removes it; the listing keeps the insertion order. */
	@Test
	public void favouritesTable() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		favourites(activity);
		// Insert returns 1 when it stores a new name.
		assertEquals(1, InstrumentHelper.insertInstrument(activity, "cu", "cu1309", "1", "shfe"));
		assertEquals(1, InstrumentHelper.insertInstrument(activity, "sr", "SR401", "1", "czce"));
		// A name already stored returns 0, even with another product and exchange.
		assertEquals(0, InstrumentHelper.insertInstrument(activity, "al", "cu1309", "1", "dce"));
		assertEquals(Arrays.asList("cu1309", "SR401"), InstrumentHelper.getInstrumentNames(activity));
		com.alvoto.tradenow.bean.SortableItem sr = InstrumentHelper.getInstrumentInfos(activity).get(1);
		assertEquals("SR401", sr.getSortKey());
		assertEquals("sr", sr.getRemark());
		assertEquals("czce", sr.getTitle());
		assertEquals("shfe", InstrumentHelper.getInstrumentInfos(activity).get(0).getTitle());
		// Status rows carry the instrument name in password.
		assertEquals("cu1309", InstrumentHelper.getInstrumentStatuses(activity).get(0).getPassword());
		InstrumentHelper.deleteInstrument(activity, "cu1309");
		assertEquals(Arrays.asList("SR401"), InstrumentHelper.getInstrumentNames(activity));
	}

	/** K-line cache: bars are kept per instrument and period in the period's table, without the last (unfinished) bar. */
	@Test
	public void kLineCache() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		InstrumentDbHelper db = InstrumentDbHelper.getInstance(activity);
		ArrayList<com.alvoto.tradenow.bean.KLineBar> bars = com.alvoto.tradenow.util.ResponseParser.parseMarketQuotes(
				"{\"status\":\"200\",\"data\":[\"20130814,3000,7260,7180,1500,7200,7240,09:00,1376442000000,7230,7220,7210,7190\","
						+ "\"20130814,3010,7270,7230,900,7240,7250,09:05,1376442300000,7232,7221,7211,7191\","
						+ "\"20130814,3020,7280,7240,100,7250,7260,09:10,1376442600000,7234,7222,7212,7192\"]}");
		// Three bars are saved and two come back: the last one is not kept.
		KLineDao.saveBars(db, bars, "zz1401", "k_week", "week");
		ArrayList<com.alvoto.tradenow.bean.KLineBar> back = KLineDao.queryBars(db, "zz1401", "k_week", "week");
		assertEquals(2, back.size());
		assertEquals("09:05", back.get(1).getTextB());
		// In the second row, 7250 (field 6) is ValueQ, 900 (field 4) is ValueS, and 09:05 is
		// TextB.
		assertEquals(7250f, back.get(1).getValueQ(), 0);
		assertEquals(900, (int) back.get(1).getValueS());
		assertTrue(KLineDao.queryBars(db, "zz1401", "k_week", "day").isEmpty());
		assertTrue(KLineDao.queryBars(db, "zz1405", "k_week", "week").isEmpty());
		// 5min and hour bars share the product's table: saving one period keeps the other's bars
		db.getWritableDatabase().execSQL("CREATE TABLE zz_f AS SELECT * FROM k_week WHERE 0");
		KLineDao.saveBars(db, bars, "zz1401", "zz_f", "5min");
		// Saving the hour bars must not delete the 5min bars stored just before.
		KLineDao.saveBars(db, bars, "zz1401", "zz_f", "hour");
		assertEquals(2, KLineDao.queryBars(db, "zz1401", "zz_f", "5min").size());
	}

	/** Search list order: a code that another code begins with sorts first, and neither is lost. */
	@Test
	public void searchOrderByWholeCode() {
		SortableItem option = new SortableItem("m1401-C-3400", "豆粕1401购3400", "dce", "m");
		SortableItem future = new SortableItem("m1401", "豆粕1401", "dce", "m");
		List<SortableItem> items = new ArrayList<>(Arrays.asList(option, future));
		Collections.sort(items);
		assertEquals(Arrays.asList(future, option), items);
		// A TreeSet of size 2 shows that compareTo never returns 0 for the two different codes.
		assertEquals(2, new TreeSet<>(items).size());
	}

	/** Board rows and intraday ticks written to a Parcel (a saved quote page) read back field for field. */
	@Test
	public void quoteBeansSurviveAParcel() throws Exception {
		InstrumentView view = new InstrumentView();
		view.setExchange("dce");
		view.setPrice(3412f);
		view.setChange(-12f);
		view.setSymbol("m1401");
		view.setLabel("豆粕1401");
		Parcel parcel = Parcel.obtain();
		view.writeToParcel(parcel, 0);
		// Reading must start from position 0 again, after the write moved the position to the end.
		parcel.setDataPosition(0);
		InstrumentView viewBack = InstrumentView.CREATOR.createFromParcel(parcel);
		assertEquals("dce", viewBack.getExchange());
		assertEquals(-12f, viewBack.getChange(), 0);
		assertEquals("m1401", viewBack.getSymbol());
		assertEquals("豆粕1401", viewBack.getLabel());

		InstrumentInfo tick = ResponseParser.parseInstrumentInfos("{\"status\":\"200\",\"data\":"
				+ "[\"y1401,20130814,7210,35,7205.50,12,0.17,10:00,300000,7198,1376445600000\"]}").get(0);
		parcel = Parcel.obtain();
		tick.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		InstrumentInfo back = InstrumentInfo.CREATOR.createFromParcel(parcel);
		assertEquals(tick.getCategory(), back.getCategory());
		assertEquals(tick.getTag(), back.getTag());
		assertEquals(tick.getAlias(), back.getAlias());
		assertEquals(tick.getGroup(), back.getGroup());
		assertEquals(tick.getMinVolume(), back.getMinVolume());
		assertEquals(tick.getMarket(), back.getMarket());
		assertEquals(tick.getRatio(), back.getRatio(), 0);
	}

	/** Quote page cache: a time list or tick file that is not there reads as empty. */
	@Test
	public void missingCacheFilesReadEmpty() {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		assertTrue(FileStore.readTpList(new File(dir, "y1401_tp.json").getPath()).isEmpty());
		assertTrue(FileStore.readInstruments(new File(dir, "y1401.txt").getPath()).isEmpty());
	}

	/** On a tall screen (bottom edge at 1700 px) the intraday volume bars and the K-line open interest find their scale. */
	@Test
	public void chartScalesOnATallScreen() throws Exception {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
		PriceChart bars = new PriceChart();
		bars.setOrigin(new PointF(20, 30));
		bars.setBaseline(new PointF(1060, 1700));
		RatioRecord bar = new RatioRecord();
		bar.setCount(1);
		bar.setRatio2(500);
		LineChartRenderer interest = new LineChartRenderer();
		interest.setTopLeft(new PointF(30, 30));
		interest.setBottomRight(new PointF(1050, 1700));
		interest.setPointCount(2);
		interest.setPadding(30);
		List<KLineBar> points = new ArrayList<>();
		for (int i = 1; i <= 2; i++) {
			KLineBar point = new KLineBar();
			point.setCountH(i);
			point.setValueS(i == 1 ? 100 : 305);
			points.add(point);
		}
		int[] scales = new int[2];
		// Drawn on a daemon thread joined for 5 s, so a drawing loop that never ends fails the
		// test instead of hanging the run.
		Thread drawing = new Thread(() -> {
			scales[0] = bars.draw(canvas, Arrays.asList(bar), new Paint(), 4, 190, 1080, 10);
			scales[1] = interest.drawIndicatorLines(canvas, points, new Paint(), 20, 170, 1080, 1);
		});
		drawing.setDaemon(true);
		drawing.start();
		drawing.join(5000);
		assertFalse("drawing hangs", drawing.isAlive());
		assertEquals(250, scales[0]);
		assertEquals(103, scales[1]);
	}

	// ---------------------------------------------------------------- helpers

	private ActivityController<MainActivity> mainController;

	/** UpdateActivity loads the base data and starts MainActivity, which is then created and resumed. */
	private MainActivity openMain() throws Exception {
		// Loading the base data can take a while, hence the 15 s wait below.
		ActivityController<UpdateActivity> updating = Robolectric.buildActivity(UpdateActivity.class).setup();
		controllers.add(updating);
		Activity update = updating.get();
		final Intent[] next = new Intent[1];
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null, 15000);
		assertNotNull("UpdateActivity started nothing", next[0]);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		controllers.add(mainController);
		// Gives main's first loads 200 ms before the test goes on.
		AppTestSupport.waitFor(() -> false, 200);
		return mainController.get();
	}

	/** Makes the favourites table hold exactly these instruments (as FavoriteClickListener stores them). */
	private static void favourites(Activity activity, String... ids) {
		for (String old : InstrumentHelper.getInstrumentNames(activity)) {
			InstrumentHelper.deleteInstrument(activity, old);
		}
		for (String id : ids) {
			// Keys of instrumentInfoMap are lower case. An unknown id, or no base data yet, is
			// stored as cu on shfe.
			com.alvoto.tradenow.bean.QuoteInfo info = AppState.instrumentInfoMap == null ? null
					: AppState.instrumentInfoMap.get(id.toLowerCase());
			InstrumentHelper.insertInstrument(activity, info == null ? "cu" : info.getRemark(), id, "1",
					info == null ? "shfe" : info.getExchange());
		}
	}

	private ActivityController<MarketDetailsActivity> details(String id, String product, String exchange) {
		// The quote page needs the base data, which is loaded by opening main.
		if (AppState.instrumentInfoMap == null) {
			try {
				openMain();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class);
		intent.putExtra("instrument", id);
		intent.putExtra("product", product);
		intent.putExtra("exchangeId", exchange);
		ActivityController<MarketDetailsActivity> c = Robolectric.buildActivity(MarketDetailsActivity.class, intent).setup();
		controllers.add(c);
		return c;
	}

	private static void clickTab(Activity activity, int index) {
		TabHost host = (TabHost) activity.findViewById(R.id.tabhost);
		host.getTabWidget().getChildTabViewAt(index).performClick();
		// The first wait stops as soon as the tab is selected; the second gives the tab 200 ms to
		// load.
		AppTestSupport.waitFor(() -> host.getCurrentTab() == index, 2000);
		AppTestSupport.waitFor(() -> false, 200);
	}

	/**
	 * Toasts with the app's own view are read from toast_text; plain toasts fall back to their
	 * text.
	 */
	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			TextView text = (TextView) toast.getView().findViewById(R.id.toast_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static String rowText(ListView list, int row, int id) {
		// List children cover only the visible rows; a row off screen gives null.
		int at = row - list.getFirstVisiblePosition();
		if (at < 0 || at >= list.getChildCount()) {
			return null;
		}
		return ((TextView) list.getChildAt(at).findViewById(id)).getText().toString();
	}

	private static boolean lastPriceShown(ListView list, int row, String price) {
		return price.equals(rowText(list, row, R.id.item_lastprice));
	}

	private static String groupText(ExpandableListView list, int group, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child views map to flat positions, which are unpacked to find the group row.
			long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
					&& ExpandableListView.getPackedPositionGroup(packed) == group) {
				View v = list.getChildAt(i).findViewById(id);
				return v == null ? null : ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	private static View productCell(LinearLayout strip, String product) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (product.equals(strip.getChildAt(i).getTag())) {
				return strip.getChildAt(i);
			}
		}
		throw new AssertionError("no product cell " + product);
	}

	private static int indexOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	/** The last price the server gives now for one instrument (field 1 of its /quotes row). */
	private static String serverLast(String id) throws Exception {
		JSONObject reply = new JSONObject(TradeApi.fetchByCodes(Arrays.asList(id)));
		// Field 1 of the first data row.
		return reply.getJSONArray("data").getString(0).split(",")[1];
	}

	private static String serverLast(String id, String now) throws Exception {
		// Restores the previous time afterwards, so the stub goes on answering for the time the
		// test set.
		String saved = System.getProperty("stub.now");
		System.setProperty("stub.now", now);
		try {
			return serverLast(id);
		} finally {
			System.setProperty("stub.now", saved);
		}
	}

	private static String serverBoardPrice(String product, String id) {
		try {
			JSONObject reply = new JSONObject(TradeApi.fetchByBase(product));
			for (int i = 0; i < reply.getJSONArray("data").length(); i++) {
				String[] f = reply.getJSONArray("data").getString(i).split(",");
				if (f[0].equalsIgnoreCase(id)) {
					return f[1];
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return null;
	}

	private static String[] summary(String id) throws Exception {
		return new JSONObject(TradeApi.fetchPositions(id)).getString("data").split(",");
	}

	private static int bars(String id, String period) throws Exception {
		// Day bars come from fetchDetail, other periods from fetchSummary.
		String reply = period.equals("day") ? TradeApi.fetchDetail(id) : TradeApi.fetchSummary(id);
		return new JSONObject(reply).getJSONArray("data").length();
	}

	/** Reads the favourites on another thread, as a background task of the app would: only committed rows are seen. */
	private static List<String> namesFromAnotherThread(Activity activity) throws Exception {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			Future<List<String>> names = pool.submit((Callable<List<String>>) () -> InstrumentHelper
					.getInstrumentNames(activity));
			return names.get(5, TimeUnit.SECONDS);
		} finally {
			pool.shutdownNow();
		}
	}

	private static <T extends View> T waitForView(Activity activity, int id, Class<T> type) {
		final View[] found = new View[1];
		AppTestSupport.waitFor(() -> type.isInstance(found[0] = activity.findViewById(id)), 8000);
		assertTrue(type.getSimpleName() + " not shown", type.isInstance(found[0]));
		return type.cast(found[0]);
	}

	private static Bitmap draw(View view) {
		// Bitmap.createBitmap refuses a width or height of 0, which a view that is not yet laid
		// out has.
		int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels of the volume bars' olive yellow (171, 166, 6, blended into the background) in the chart's lower part. */
	private static int volumeBarPixels(Bitmap bitmap) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// Only the lower third is scanned, where the volume bars are drawn.
			for (int y = bitmap.getHeight() * 2 / 3; y < bitmap.getHeight(); y++) {
				int c = bitmap.getPixel(x, y);
				int r = android.graphics.Color.red(c), g = android.graphics.Color.green(c), b = android.graphics.Color.blue(c);
				// Reddish-yellow: red and green both high and close together, with blue at least
				// 40 below red.
				if (r > 120 && g > 110 && Math.abs(r - g) < 30 && r - b > 40) {
					count++;
				}
			}
		}
		return count;
	}

	private static MotionEvent touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	/** Two fingers moving together from {@code from} to {@code to} pixels apart around the chart's centre. */
	private static void pinch(View view, float from, float to) {
		// Both fingers sit on one horizontal line, a third of the way down the view.
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords(cx, cy, from, 1), 0,
				0, 1, 1, 0, 0, 0, 0));
		// The second finger goes down as pointer index 1, with the index shifted into the action.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords(cx, cy, from, 2), 0, 0, 1, 1, 0, 0, 0,
				0));
		int steps = 8;
		for (int s = 1; s <= steps; s++) {
			// Spans go evenly from the start to the end: for 310 to 175 in 8 steps, step 1 gives
			// 293.125.
			float span = from + (to - from) * s / steps;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 + 30 * s, MotionEvent.ACTION_MOVE, 2, props,
					coords(cx, cy, span, 2), 0, 0, 1, 1, 0, 0, 0, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords(cx, cy, to, 2), 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, 1, props, coords(cx, cy, to, 1), 0,
				0, 1, 1, 0, 0, 0, 0));
	}

	private static MotionEvent.PointerCoords[] coords(float cx, float cy, float span, int count) {
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = cx + (i == 0 ? -span / 2 : span / 2);
			c[i].y = cy;
			c[i].pressure = 1;
			c[i].size = 1;
		}
		return c;
	}

	/** Lets the app's threads run, but not the main looper, until the page's handler holds the message. */
	private static void queued(Object page, int what) throws Exception {
		// Favourite screens keep their handler in handler, the other pages in uiHandler.
		android.os.Handler handler = (android.os.Handler) field(page, page.getClass().getSimpleName().startsWith("Optional") ? "handler" : "uiHandler");
		// Sleeps in real time without idling the main looper, so the message stays queued for the
		// checks that follow.
		for (long end = System.currentTimeMillis() + 8000; !handler.hasMessages(what) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertTrue(handler.hasMessages(what));
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField only sees the class's own fields, so the superclasses are searched in
		// turn.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
