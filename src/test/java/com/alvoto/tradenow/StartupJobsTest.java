/*
 * Drives the app's start-up and main screen under Robolectric as a user would, launching
 * FirstActivity, following each activity it starts and clicking real views, then checking the
 * screen, stored preferences, files on external storage and the shared AppState fields. The
 * helpers at the end build each launch (startUpdate, then startMain on top of it), wait on work
 * from background threads with AppTestSupport.waitFor, and open tabs through the bottom bar. The
 * answers TradeApi receives are shaped through the stub.* system properties, set by offerVersion
 * and apkFile. Those properties and the AppState network flags are process-wide, so setUp and
 * tearDown put them back around each test. Job 6 hands the monitor's status broadcasts to
 * MonitorReceiver by hand through relay, and wakeMonitorLoop makes its polling loop run again at
 * once.
 */
package com.alvoto.tradenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.FirstActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.activity.UpdateActivity;
import com.alvoto.tradenow.activity.WelcomeActivity;
import com.alvoto.tradenow.component.MonitorReceiver;
import com.alvoto.tradenow.service.MonitorService;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.HomeFragment;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.OptionalFragment;
import com.alvoto.tradenow.ui.ProductListFragment;
import com.alvoto.tradenow.ui.SettingsFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1-11 of jobs.md (start-up and main screen), run as a user would: from FirstActivity through the activities
 * the app starts, clicking the real views and reading what the screen shows; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
	/**
	 * System properties the tests set to choose the version, update log, forced flag, package file
	 * and service state that requests answer with; being global to the JVM, they outlive a test
	 * unless cleared.
	 */
	private static final String[] STUB_SETTINGS = { "stub.app.verCode", "stub.app.verName", "stub.app.updatelog",
			"stub.app.isforce", "stub.apk", "stub.started" };

	@Before
	public void setUp() {
		// The server comes first so any activity started later finds it; properties and flags are
		// then reset, since a failed earlier test may have skipped its tearDown.
		AppTestSupport.startServer();
		for (String key : STUB_SETTINGS) {
			System.clearProperty(key);
		}
		// Job 6 sets these false on purpose, and a false value left over would change how later
		// launches and requests behave.
		AppState.networkConnected = true;
		AppState.serverReachable = true;
	}

	/** Leaving the test leaves its screens, as on a device. */
	@Rule
	public final TestRule screens = AppTestSupport.closesScreens();

	@After
	public void tearDown() {
		// Same clearing as setUp, so a test that sets stub.apk or stub.started cannot leak it into
		// the next test class run in the same JVM.
		for (String key : STUB_SETTINGS) {
			System.clearProperty(key);
		}
		AppState.networkConnected = true;
		AppState.serverReachable = true;
	}

	// ---------- jobs

	/** Job 1: the first launch wipes old files and opens the guide; a later one opens the loading screen. */
	@Test
	public void firstLaunchOpensGuideLaterLaunchOpensLoadingScreen() throws Exception {
		// A file planted in the app's directory before the very first launch, so the wipe can be
		// seen by its absence afterwards.
		File old = new File(external("sfit_tradenow_simnowce/old.txt"));
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Waits up to 2000 ms for the activity FirstActivity starts.
		Activity welcome = AppTestSupport.follow(first, 2000);
		assertTrue(welcome instanceof WelcomeActivity);
		assertTrue(first.isFinishing());
		assertFalse("old files wiped", old.exists());

		// The test changes no flag between the two launches, so the state that routes this one to
		// the loading screen is recorded by the first launch itself.
		FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Activity update = AppTestSupport.follow(later, 2000);
		assertTrue(update instanceof UpdateActivity);
		assertTrue(later.isFinishing());
		// showsText only counts a TextView that is shown, so the load_data text must really be on
		// screen, not merely in the layout.
		assertTrue(showsText(update.getWindow().getDecorView(), getString(R.string.load_data)));
	}

	/** Job 2: the guide's four pages swipe with the dots following; Back is swallowed; its start button opens the loading screen. */
	@Test
	public void welcomeGuideSwipesAndStartButtonOpensLoadingScreen() throws Exception {
		WelcomeActivity welcome = (WelcomeActivity) AppTestSupport.follow(
				Robolectric.buildActivity(FirstActivity.class).setup().get(), 2000);
		// dotw marks the current page's dot and dotb the others, as the assertions below check
		// before and after the swipe.
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) welcome.findViewById(R.id.viewGroup);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertTrue(sameDrawable(dots.getChildAt(0).getBackground(), R.drawable.dotw));

		pager.setCurrentItem(3);
		// The page change listener runs on the main looper, so the dots only update after it has
		// been idled.
		idle();
		assertTrue(sameDrawable(dots.getChildAt(3).getBackground(), R.drawable.dotw));
		assertTrue(sameDrawable(dots.getChildAt(0).getBackground(), R.drawable.dotb));

		// onKeyDown returning true means Back was consumed; with isFinishing still false, the
		// guide stayed open.
		assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(welcome.isFinishing());

		Button begin = (Button) welcome.findViewById(R.id.btn_begin);
		// The begin button is shown on the last page (index 3 of four), where the pager was just
		// moved.
		assertTrue(begin.isShown());
		begin.performClick();
		assertEquals(UpdateActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// The click records FIRST as false, which is what later launches read to skip the guide.
		assertFalse(context().getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("FIRST", true));
	}

	/** Job 3: start-up loads the base data from the asset and the server, then opens the main screen. */
	@Test
	public void startupLoadsBaseDataThenOpensMainScreen() throws Exception {
		// Clearing the map first means the "ag" product found afterwards must have been loaded by
		// this start-up.
		AppState.productMap.clear();
		MainActivity main = startMain();
		assertNotNull(AppState.productMap.get("ag"));
		assertFalse(AppState.quoteMap.isEmpty());
		assertFalse(AppState.watchList.isEmpty());
		assertTrue(new File(external("sfit_tradenow_basedata/basicData.json")).length() > 0);
		// The first load clears isFirstUse; unreadableBaseDataShowsLoadError relies on this by
		// setting it false itself.
		assertFalse(context().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));
		// Start-up lands on the self (optional) tab, whose title is tabme.
		assertEquals(getString(R.string.tabme), main.getTitle().toString());
	}

	/** Job 4: a newer version on the server is offered at start-up, downloaded and handed to the installer. */
	@Test
	public void newerVersionOfferedAtStartupIsDownloadedAndInstalled() throws Exception {
		// A 5000-byte package is served, so the progress dialog's max is 5000 / 1024 = 4 by
		// integer division.
		byte[] apk = apkFile();
		offerVersion("2", "2.0");
		UpdateActivity update = startUpdate();
		AlertDialog dialog = waitForDialog();
		assertEquals(getString(R.string.apkupdate), shadowOf(dialog).getTitle().toString());
		String message = shadowOf(dialog).getMessage().toString();
		// The message must name the installed version 1.0, the offered 2.0 and the update log that
		// offerVersion set.
		assertTrue(message, message.contains("1.0") && message.contains("2.0") && message.contains("修正行情刷新"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The install intent is only started once the download on a background thread has
		// finished, hence the wait.
		Intent install = waitForStarted(update);
		assertEquals(5000 / 1024, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		assertEquals("example-app-2.apk", downloaded.getName());
		// kept in the app's own files, where no other app can replace it before the installer reads it
		assertEquals(update.getFilesDir().getPath(), downloaded.getParent());
		// Byte-for-byte equality proves the whole served file was written, not a truncated copy.
		assertTrue(Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));
		assertTrue(update.isFinishing());

		// the offered package is missing on the server: the progress closes, error_loading_open, nothing installed or left
		System.clearProperty("stub.apk");
		// Version 3 is offered with no stub.apk set, so the download that follows has no package
		// to fetch.
		offerVersion("3", "3.0");
		UpdateActivity failed = startUpdate();
		waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppTestSupport.waitFor(() -> getString(R.string.error_loading_open).equals(toast()), 5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(failed).getNextStartedActivity());
		// No partial file may remain under the name the download would have used.
		assertFalse(new File(failed.getFilesDir(), "example-app-3.apk").exists());
	}

	/** Job 5: the version row of Settings checks by hand, offers the newer version, downloads and installs it. */
	@Test
	public void versionCheckFromSettingsDownloadsAndInstalls() throws Exception {
		MainActivity main = startMain();
		byte[] apk = apkFile();
		offerVersion("3", "3.0");
		// Settings is tab index 5 with tag "setting"; openTab fails unless the click really
		// switched to it.
		View settings = openTab(main, 5, "setting", SettingsFragment.class);
		settings.findViewById(R.id.version).performClick();
		AlertDialog dialog = waitForDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("3.0"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = waitForStarted(main);
		assertEquals(5000 / 1024, ((ProgressDialog) ShadowDialog.getLatestDialog()).getMax());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File downloaded = new File(install.getData().getPath());
		// This path names the file differently from the start-up path in Job 4, and each assertion
		// pins its own name.
		assertEquals("sfit-sinnow-3.apk", downloaded.getName());
		// kept in the app's own files, where no other app can replace it before the installer reads it
		assertEquals(main.getFilesDir().getPath(), downloaded.getParent());
		assertTrue(Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));
		// The main screen finishes once it hands the package to the installer.
		assertTrue(main.isFinishing());
	}

	/** Job 6: the monitor reports the market service stopping and resuming, and the network going and coming back. */
	@Test
	public void statusMessagesWhenServerStopsAndResumesAndNetworkChanges() throws Exception {
		MainActivity main = startMain();
		// startMain left MonitorService as the next started service; it is built here from that
		// same intent because Robolectric records the start but does not run the service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MonitorService.class.getName(), started.getComponent().getClassName());

		// Set before create, so the monitor's first poll already sees the market service stopped.
		System.setProperty("stub.started", "false");
		ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, started).create();
		try {
			assertEquals(getString(R.string.marketclose), relay(main, "stopped"));
			assertFalse(AppState.serverReachable);

			System.setProperty("stub.started", "true");
			// The monitor thread sleeps between polls; interrupting it makes it poll again now
			// with stub.started true.
			wakeMonitorLoop();
			assertEquals(getString(R.string.server_connect_ok), relay(main, "started"));
			assertTrue(AppState.serverReachable);

			ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only Wi-Fi is toggled and mobile stays down, so taking Wi-Fi down leaves no network
			// at all.
			setNetworks(cm, false);
			// The connectivity broadcast makes receivers read the new network state; without it
			// nothing would react.
			context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			assertEquals(getString(R.string.netservererror), relay(main, "stopped"));
			assertFalse(AppState.networkConnected);

			setNetworks(cm, true);
			context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			assertEquals(getString(R.string.server_connect_ok), relay(main, "started"));
			assertTrue(AppState.networkConnected);
		} finally {
			service.destroy();
			// The loop is woken after destroy so it does not stay asleep on the destroyed service.
			wakeMonitorLoop();
		}
	}

	/** Job 6's error report: failed requests show the network toast and leave no thread running behind. */
	@Test
	public void failedRequestsShowTheNetworkToastAndLeaveNoThread() throws Exception {
		// Port 1 on the loopback address, where a connection is expected to be refused, so every
		// request fails.
		ServerUrls.syncVersionUrl = "http://127.0.0.1:1/market/syncversion";
		// TradeApi.resetBaseUrls follows each change to ServerUrls here, so TradeApi works from
		// the changed URLs.
		TradeApi.resetBaseUrls();
		try {
			// Three failures in a row must still end as one error toast and no leftover thread,
			// which a single call would not test.
			for (int i = 0; i < 3; i++) {
				assertNull(TradeApi.fetchAnnouncement());
			}
			assertFalse(Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t.getClass().getSimpleName().equals("NetworkErrorToast")));
			assertTrue(AppTestSupport.waitFor(() -> "网络连接失败，请检查您的网络,请重新进入".equals(toast()), 5000));
		} finally {
			// Reloading from the context undoes the broken URL so later tests request the normal
			// addresses.
			ServerUrls.loadUrls(context());
			TradeApi.resetBaseUrls();
		}
	}

	/** Job 7: an uncaught exception is logged under bugs/, a restart of FirstActivity is scheduled and the process ends. */
	@Test
	public void crashIsLoggedAndAppRestarts() throws Exception {
		// Cleared first so wasKilled below reflects only this test's crash.
		ShadowProcess.clearKilledProcesses();
		// The crash log is written to external storage, which must be mounted for that.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("测试崩溃");
		});
		crashing.start();
		// join waits at most 5000 ms for the uncaught exception handler to finish writing and
		// scheduling.
		crashing.join(5000);

		File[] logs = new File(external("sfit_tradenow_simnowce/bugs")).listFiles();
		assertNotNull(logs);
		// Exactly one log file: the crash must be written once, and the directory must hold no
		// earlier logs.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		// The log opens with the installed version code (1) and holds the exception's message.
		assertTrue(log, log.startsWith("versionCode:1") && log.contains("测试崩溃"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
		assertNotNull(restart);
		// Firing the alarm's PendingIntent stands for the time passing; idling then delivers the
		// restart.
		restart.operation.send();
		idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Job 8: the help pictures of the self, home and market pages show on the first entry only; a tap closes them. */
	@Test
	public void helpOverlaysShowOnceAndCloseOnTap() throws Exception {
		MainActivity main = startMain();
		// startMain opens on the self tab, so its help picture is the first overlay; assertOverlay
		// taps it closed.
		assertOverlay(R.drawable.self);
		assertFalse(prefs("config").getBoolean("isFirstEnter_optionalInstrument", true));

		openTab(main, 1, "welcome", HomeFragment.class);
		assertOverlay(R.drawable.home_page);
		openTab(main, 3, "market", ProductListFragment.class);
		assertOverlay(R.drawable.quotation);

		// Going to self and back to home re-enters a page already seen; the latest popup is then
		// still the home overlay closed earlier, so a new one would be the only way it shows.
		openTab(main, 2, "self", OptionalFragment.class);
		openTab(main, 1, "welcome", HomeFragment.class);
		assertFalse("shown again", latestPopup().isShowing());
	}

	/** Job 8 on the quote page: the time chart's help picture shows on the first quote page opened and is marked seen. */
	@Test
	public void helpOverlayOnQuotePageShowsOnce() throws Exception {
		MainActivity main = startMain();
		// Marked seen so the market list's own overlay does not open and become the latest popup
		// before the quote page.
		prefs("config").edit().putBoolean("isFirstEnter_quotation", false).commit();
		View market = openTab(main, 3, "market", ProductListFragment.class);
		ExpandableListView rows = (ExpandableListView) market.findViewById(R.id.expandableListViewList);
		assertTrue("rows", AppTestSupport.waitFor(() -> rows.getExpandableListAdapter() != null
				&& rows.getExpandableListAdapter().getGroupCount() > 0, 5000));
		rows.expandGroup(0);
		assertTrue("details", AppTestSupport.waitFor(() -> rows.getExpandableListAdapter().getChildrenCount(0) > 0, 8000));
		// Position 0 is group 0's header, so position 1 is the first product under it once
		// expanded.
		rows.performItemClick(null, 1, 0);
		Activity quote = AppTestSupport.follow(main, 3000);
		assertEquals(MarketDetailsActivity.class, quote.getClass());
		assertOverlay(R.drawable.market_details);
		// Opening the quote page records its help picture as seen, so it will not return.
		assertFalse(prefs("config").getBoolean("isFirstEnter_marketDetails", true));
	}

	/** Job 9: the five tab buttons sit in the bottom bar; each opens its page, title and menu items. */
	@Test
	public void fiveTabsSwitchPagesTitlesAndMenus() throws Exception {
		MainActivity main = startMain();
		TabWidget bar = main.tabHost.getTabWidget();
		// The bar holds six tabs; only the buttons at indexes 1 through 5 are checked to sit
		// directly in it.
		assertEquals(6, bar.getTabCount());
		for (int i = 1; i <= 5; i++) {
			assertSame(bar, bar.getChildTabViewAt(i).getParent());
		}
		// Without a measure and layout every view has zero size and position, so the location
		// check would be meaningless.
		layOut(main);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// In the 480 x 800 window laid out above, a top edge below 400 puts the bar in the lower
		// half.
		assertTrue("tab bar at the bottom", at[1] > 400 && bar.getHeight() > 0);

		openTab(main, 1, "welcome", HomeFragment.class);
		assertEquals(getString(R.string.app_name), main.getTitle().toString());
		assertTrue(bar.getChildTabViewAt(1).isSelected());
		// menuShown finds action items as shown views in the decor view, so this checks what the
		// action bar displays, not the menu's contents.
		assertFalse(menuShown(main, R.id.editoptions));

		openTab(main, 2, "self", OptionalFragment.class);
		assertEquals(getString(R.string.tabme), main.getTitle().toString());
		assertTrue(menuShown(main, R.id.editoptions) && menuShown(main, R.id.search));
		assertFalse(menuShown(main, R.id.exchangeid));

		openTab(main, 3, "market", ProductListFragment.class);
		assertEquals(getString(R.string.market_title), main.getTitle().toString());
		assertTrue(menuShown(main, R.id.exchangeid));
		assertFalse(menuShown(main, R.id.search));

		Fragment bill = openFragment(main, 4, "bill");
		// The bill tab shows either the login page or the bill page, depending on whether a
		// session exists.
		assertTrue(bill instanceof LoginFragment || bill instanceof BillFragment);
		assertEquals(getString(R.string.tabbill), main.getTitle().toString());

		openTab(main, 5, "setting", SettingsFragment.class);
		assertEquals(getString(R.string.tabsetting), main.getTitle().toString());
		assertFalse(menuShown(main, R.id.exchangeid));
		assertTrue(bar.getChildTabViewAt(5).isSelected());
		assertFalse(bar.getChildTabViewAt(1).isSelected());
	}

	/** Job 10: Back once warns, twice leaves; the home button asks first and leaves only on confirm. */
	@Test
	public void leavingTakesBackTwiceOrTheHomeButtonsConfirmation() throws Exception {
		MainActivity main = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back is consumed and only warns; the second one finishes the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(getString(R.string.double_click_logout), toast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());

		MainActivity other = startMain();
		// A real touch on the action bar's home icon, where the next step uses
		// onOptionsItemSelected directly; both must open the confirm dialog.
		tapHome(other);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(getString(R.string.confirmquit), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(other.isFinishing());

		other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(other.isFinishing());
		// Leaving by confirmation also drops the session kept in the application object.
		assertNull(((MobileApp) RuntimeEnvironment.getApplication()).getSession());
	}

	/** Job 11: the home banner turns a page every 3 s with its dot; the two news tabs switch pages. */
	@Test
	public void homeBannerSlidesAndNewsTabsSwitch() throws Exception {
		MainActivity main = startMain();
		View home = openTab(main, 1, "welcome", HomeFragment.class);
		ViewPager banner = (ViewPager) home.findViewById(R.id.autoSlideViewPager);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ll_dotLayout);
		// Six dots; the banner's current item starts at a multiple of six, so dot 0 matches it and
		// each step of the page moves one dot.
		assertEquals(6, dots.getChildCount());
		int page = banner.getCurrentItem();
		assertEquals(0, page % 6);
		assertTrue(dots.getChildAt(0).isEnabled());

		// The banner turns on a 3-second timer on the main looper; idling for exactly 3 s moves it
		// by one page, e.g. from item 0 to 1 with dot 1 lit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(page + 1, banner.getCurrentItem());
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());

		ViewPager news = (ViewPager) home.findViewById(R.id.vPager);
		home.findViewById(R.id.optionalNews).performClick();
		idle();
		assertEquals(1, news.getCurrentItem());
		// Switching news tabs animates the cursor under the tab titles.
		assertNotNull(home.findViewById(R.id.cursor).getAnimation());
		home.findViewById(R.id.newsInfo).performClick();
		idle();
		assertEquals(0, news.getCurrentItem());
	}

	// ---------- rules and error paths these jobs rest on

	/** Job 1's rule: the SIM operator code sets the carrier number (mobile 1, unicom 2, telecom 3, none 0). */
	@Test
	public void simOperatorGivesCarrierNumber() {
		// FIRST false keeps each launch off the first-launch path, so only the carrier detection
		// differs between rounds.
		prefs("isfirst").edit().putBoolean("FIRST", false).commit();
		// 46000 and 46002 both map to 1; null, meaning no SIM operator, maps to 0.
		String[] codes = { "46000", "46002", "46001", "46003", null };
		int[] expected = { 1, 1, 2, 3, 0 };
		for (int i = 0; i < codes.length; i++) {
			// Reset to -1 each round so a value left by the previous round cannot pass the check
			// by chance.
			AppState.carrier = -1;
			shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(codes[i]);
			Robolectric.buildActivity(FirstActivity.class).setup();
			assertEquals(codes[i], expected[i], AppState.carrier);
		}
	}

	/** Job 2 from Settings: the guide reopened later says "立即进入" and only closes itself. */
	@Test
	public void guideReopenedFromSettingsOnlyCloses() throws Exception {
		MainActivity main = startMain();
		View settings = openTab(main, 5, "setting", SettingsFragment.class);
		// The exhangenet row reopens the guide from within the app.
		settings.findViewById(R.id.exhangenet).performClick();
		WelcomeActivity welcome = (WelcomeActivity) AppTestSupport.follow(main, 2000);
		((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(3);
		idle();
		Button begin = (Button) welcome.findViewById(R.id.btn_begin);
		assertEquals(getString(R.string.enter), begin.getText().toString());
		begin.performClick();
		assertTrue(welcome.isFinishing());
		// Opened this way, the button only finishes the guide and starts nothing.
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	/** Job 3's error path: unreadable base data shows load_error_relogin and stays on the loading screen. */
	@Test
	public void unreadableBaseDataShowsLoadError() throws Exception {
		// Start-up is marked as already done once, so the loading screen works from the stored
		// base data file below.
		prefs("config").edit().putBoolean("isFirstUse", false).commit();
		File basic = new File(external("sfit_tradenow_basedata/basicData.json"));
		basic.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(basic)) {
			// A JSON fragment cut short after its first key, which cannot be parsed.
			out.write("{\"tradingday\":".getBytes("UTF-8"));
		}
		UpdateActivity update = startUpdate();
		assertTrue(AppTestSupport.waitFor(() -> getString(R.string.load_error_relogin).equals(toast()), 5000));
		// No activity starts, so the app stays on the loading screen.
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	/**
	 * Job 4's version comparison: the same version or no network goes straight to the main screen; a forced
	 * update's negative button reads "退出" and quits without it.
	 */
	@Test
	public void updateOfferedOnlyForNewerVersionWithNetworkAndForcedUpdateQuits() throws Exception {
		// Offering the installed version (1) offers no update and goes straight on.
		offerVersion("1", "1.0");
		UpdateActivity same = startUpdate();
		assertTrue(AppTestSupport.follow(same, 5000) instanceof MainActivity);
		assertFalse(updateOffered());

		offerVersion("2", "2.0");
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check is skipped even though version 2 is newer.
		shadowOf(cm).setActiveNetworkInfo(null);
		UpdateActivity offline = startUpdate();
		assertTrue(AppTestSupport.follow(offline, 5000) instanceof MainActivity);
		assertFalse(updateOffered());

		// A connected Wi-Fi network is restored so the forced case below can fetch the version
		// again.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With isforce set, the dialog's negative button quits instead of going on.
		System.setProperty("stub.app.isforce", "1");
		offerVersion("2", "2.0");
		UpdateActivity forced = startUpdate();
		AlertDialog dialog = waitForDialog();
		Button quit = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(getString(R.string.quit), quit.getText().toString());
		quit.performClick();
		idle();
		assertTrue(forced.isFinishing());
		// Quitting finishes the loading screen without starting the main screen.
		assertNull(shadowOf(forced).getNextStartedActivity());
	}

	/** Job 5's other answers: no newer version says latest_version; a failed fetch (weak Wi-Fi, no request) says error_loading. */
	@Test
	public void versionCheckFromSettingsSaysLatestOrLoadError() throws Exception {
		MainActivity main = startMain();
		// The same version as installed gives the latest_version toast and no dialog.
		offerVersion("1", "1.0");
		View settings = openTab(main, 5, "setting", SettingsFragment.class);
		settings.findViewById(R.id.version).performClick();
		assertTrue(AppTestSupport.waitFor(() -> getString(R.string.latest_version).equals(toast()), 5000));
		assertFalse(updateOffered());

		// the offered package is missing on the server: the progress closes, error_loading, nothing installed or left
		offerVersion("4", "4.0");
		settings.findViewById(R.id.version).performClick();
		waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppTestSupport.waitFor(() -> getString(R.string.error_loading).equals(toast()), 5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(new File(main.getFilesDir(), "sfit-sinnow-4.apk").exists());

		// A Wi-Fi connection with an RSSI of -120 and a 0% signal level, under which doRequest
		// returns null without a request.
		WifiInfo weak = ShadowWifiInfo.newInstance();
		shadowOf(weak).setBSSID("02:00:00:00:00:01");
		shadowOf(weak).setRssi(-120);
		shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(weak);
		ShadowWifiManager.setSignalLevelInPercent(0f);
		try {
			assertNull(TradeApi.doRequest(ServerUrls.appVersionUrl));
			// The earlier error_loading toast is cleared so only the toast from this click can
			// satisfy the wait.
			ShadowToast.reset();
			settings.findViewById(R.id.version).performClick();
			assertTrue(AppTestSupport.waitFor(() -> getString(R.string.error_loading).equals(toast()), 5000));
		} finally {
			// The signal level is static Robolectric state and must be restored for later tests.
			ShadowWifiManager.setSignalLevelInPercent(1f);
		}
	}

	// ---------- helpers

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static String getString(int id) {
		return context().getString(id);
	}

	private static SharedPreferences prefs(String name) {
		return context().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String external(String path) {
		return Environment.getExternalStorageDirectory() + "/" + path;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the latest toast (the app's CustomToast puts it in toast_text). */
	private static String toast() {
		// Null when no toast has been shown since the last ShadowToast.reset.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		TextView text = view == null ? null : (TextView) view.findViewById(R.id.toast_text);
		// Toasts with a toast_text view give that view's text; plain toasts fall back to the text
		// Robolectric recorded.
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static boolean showsText(View view, String text) {
		// Depth-first over the view tree; a view that is not shown does not count even with
		// matching text.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean sameDrawable(Drawable drawable, int id) {
		// Drawables from the same resource share one ConstantState, so identity of that state
		// tells whether the background came from that resource; a null drawable never matches.
		return drawable != null && drawable.getConstantState() == context().getResources().getDrawable(id).getConstantState();
	}

	/** A later launch: FirstActivity, then the loading screen it starts. */
	private static UpdateActivity startUpdate() throws Exception {
		// FIRST false sends FirstActivity to the loading screen rather than the guide.
		prefs("isfirst").edit().putBoolean("FIRST", false).commit();
		return (UpdateActivity) AppTestSupport.follow(Robolectric.buildActivity(FirstActivity.class).setup().get(), 2000);
	}

	/** A later launch through the loading screen to the main screen. */
	private static MainActivity startMain() throws Exception {
		// Up to 8000 ms for the base data to load before the main screen opens.
		Activity next = AppTestSupport.follow(startUpdate(), 8000);
		assertTrue(String.valueOf(next), next instanceof MainActivity);
		// Toasts from start-up are cleared so later toast checks see only what the test causes.
		ShadowToast.reset();
		return (MainActivity) next;
	}

	/** The stand-in offers this version; ApkVersion.json holds its answer, as the monitor service writes it. */
	private static void offerVersion(String code, String name) throws Exception {
		// Version code, name and log are read back through TradeApi below, so they must be set
		// before the request.
		System.setProperty("stub.app.verCode", code);
		System.setProperty("stub.app.verName", name);
		System.setProperty("stub.app.updatelog", "修正行情刷新");
		// Reloads the URLs in case an earlier test changed them, so appVersionUrl is the normal
		// one.
		ServerUrls.loadUrls(context());
		File file = new File(external("sfit_tradenow_simnowce/ApkVersion.json"));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The request must succeed here; a null answer would throw before the file is written.
			out.write(TradeApi.doRequest(ServerUrls.appVersionUrl).getBytes("UTF-8"));
		}
	}

	/** An APK file the stand-in serves (stub.apk). */
	private static byte[] apkFile() throws Exception {
		byte[] bytes = new byte[5000];
		for (int i = 0; i < bytes.length; i++) {
			// A repeating pattern so a short or shifted copy fails the byte comparison; the byte
			// wraps, e.g. 40 * 7 = 280 becomes 24.
			bytes[i] = (byte) (i * 7);
		}
		File file = File.createTempFile("tradenow-update", ".apk");
		// A temporary file outside the app's directories, deleted when the JVM exits.
		file.deleteOnExit();
		Files.write(file.toPath(), bytes);
		System.setProperty("stub.apk", file.getPath());
		return bytes;
	}

	private static boolean updateOffered() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing title into "null" instead of throwing, so a dialog
		// without a title counts as no offer.
		return dialog != null && dialog.isShowing() && getString(R.string.apkupdate).equals(String.valueOf(shadowOf(dialog).getTitle()));
	}

	private static AlertDialog waitForDialog() {
		// Fails after 5000 ms if no alert dialog is showing by then.
		assertTrue("dialog", AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static Intent waitForStarted(Activity from) {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one found by the successful
		// poll must be kept in the array rather than asked for again.
		assertTrue("started", AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000));
		return next[0];
	}

	/** Clicks the tab's button in the bottom bar and returns the page (fragment) it shows. */
	private static Fragment openFragment(MainActivity main, int index, String tag) {
		main.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
		// Checks that the click really switched tabs before the fragment is looked up by tag.
		assertEquals(index, main.tabHost.getCurrentTab());
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, fragment);
		return fragment;
	}

	private static View openTab(MainActivity main, int index, String tag, Class<? extends Fragment> type) {
		Fragment fragment = openFragment(main, index, tag);
		assertTrue(fragment.getClass().getName(), type.isInstance(fragment));
		// The fragment must be attached with its view on screen, not just created.
		assertTrue(fragment.getView().isShown());
		return fragment.getView();
	}

	private static boolean menuShown(MainActivity main, int id) {
		// Action items are found by their menu id in the decor view; null means the item is not in
		// the action bar.
		View item = main.getWindow().getDecorView().findViewById(id);
		return item != null && item.isShown();
	}

	private static void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Exact 480 x 800 specs give every view a real size and position, which touches and
		// location checks need.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** A finger's tap on the action bar's home icon. */
	private static void tapHome(Activity activity) {
		layOut(activity);
		View home = activity.getWindow().getDecorView().findViewById(android.R.id.home);
		// The home icon's own view may not take clicks; the touch goes to the first clickable
		// ancestor, which must exist.
		while (!home.isClickable()) {
			home = (View) home.getParent();
		}
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down then an up at the view's centre, as a finger tap; the layout above gives it a
			// non-zero width and height.
			home.dispatchTouchEvent(MotionEvent.obtain(now, now, action, home.getWidth() / 2f, home.getHeight() / 2f, 0));
		}
		idle();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void assertOverlay(int picture) {
		assertTrue("overlay", AppTestSupport.waitFor(() -> latestPopup() != null && latestPopup().isShowing()
				&& sameDrawable(((ImageView) latestPopup().getContentView()).getDrawable(), picture), 3000));
		latestPopup().getContentView().performClick();
		assertFalse(latestPopup().isShowing());
	}

	private static void setNetworks(ConnectivityManager cm, boolean up) {
		NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Sets Wi-Fi to the requested state and keeps mobile down in either case.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Index of the next recorded broadcast relay has not looked at; JUnit makes a new instance per
	 * test, so it starts at 0 each time.
	 */
	private int relayed;

	/**
	 * Waits for the monitor's next status broadcast and hands it to the receivers registered for it with the
	 * activity that registered them as their context, as a device does (Robolectric passes its ContextImpl, so
	 * MonitorReceiver could not tell it runs in MainActivity). Returns the toast that follows.
	 */
	private String relay(MainActivity main, String status) {
		final Intent[] found = new Intent[1];
		assertTrue(status, AppTestSupport.waitFor(() -> {
			List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			// Scans only broadcasts not seen before, and stops past the first monitor broadcast:
			// with [other, monitor], the scan moves 0 to 1, finds the monitor one, and leaves
			// relayed at 2 for the next call.
			for (; found[0] == null && relayed < sent.size(); relayed++) {
				Intent intent = sent.get(relayed);
				if ("com.alvoto.service.MonitorService".equals(intent.getAction())) {
					found[0] = intent;
				}
			}
			return found[0] != null;
		}, 5000));
		// The status extra must match what the caller expects, e.g. "stopped" after stub.started
		// was set false.
		assertEquals(status, found[0].getStringExtra("status"));
		// Cleared right before delivery so the toast returned comes from this broadcast alone.
		ShadowToast.reset();
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(found[0])) {
			if (receiver instanceof MonitorReceiver) {
				receiver.onReceive(main, found[0]);
			}
		}
		// Idles so work the receiver posts to the main looper, such as its toast, has run before
		// the toast is read.
		idle();
		return toast();
	}

	/** The monitor polls every ten minutes; waking its sleeping thread stands for that time passing. */
	private static void wakeMonitorLoop() {
		// Interrupts every thread whose stack holds a MonitorLoop frame, once each, which wakes it
		// from its sleep.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals("com.alvoto.tradenow.service.MonitorLoop")) {
					thread.interrupt();
					break;
				}
			}
		}
	}
}
