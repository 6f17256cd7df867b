/*
 * Robolectric tests that drive the app's account screens (login, register, password reset) against
 * the web server stub on port 18080, plus checks of the reply parsers those screens use. Set-up
 * helpers make fresh accounts by calling TradeApi directly, using the captcha and SMS code the
 * stub last issued. The tests then type into the screens by view id and assert on toasts, alerts,
 * the MobileApp session and local storage. They share the static serial counter, the stub reached
 * through server() and the application's session. openLogin clears that session first, so the menu
 * item goes straight to the login screen.
 */
package com.alvoto.tradenow;

import static com.alvoto.tradenow.SettingsJobsTest.idle;
import static com.alvoto.tradenow.SettingsJobsTest.lastToast;
import static com.alvoto.tradenow.SettingsJobsTest.latestDialog;
import static com.alvoto.tradenow.SettingsJobsTest.next;
import static com.alvoto.tradenow.SettingsJobsTest.startMain;
import static com.alvoto.tradenow.SettingsJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvoto.simnow.activity.R;
import com.alvoto.stub.WebServerStub;
import com.alvoto.tradenow.activity.ELoginActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.RegisterActivity;
import com.alvoto.tradenow.activity.ResetPasswordActivity;
import com.alvoto.tradenow.activity.WebViewActivity;
import com.alvoto.tradenow.bean.ContractDetail;
import com.alvoto.tradenow.bean.OptionalInstrument;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.bean.UserInfo;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.Md5Hasher;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ResultParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 25-28 of jobs.md: the app account, reached through the (always hidden) menu item loginapp. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Seeded from the clock so names differ between runs; below 10^7 it fits the eight zero-padded
	 * digits of the mobile number.
	 */
	private static int serial = (int) (System.nanoTime() % 10000000L);

	/** Leaving the test leaves its screens, as on a device. */
	@Rule
	public final TestRule screens = AppTestSupport.closesScreens();

	/**
	 * Reaches the stub through WebServerStub.start on the port the screens talk to; an IOException
	 * fails the test as an AssertionError, so callers need not declare it.
	 */
	private static WebServerStub server() {
		try {
			return WebServerStub.start(18080);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A new name and mobile number the server has not seen. */
	private static String[] newAccount() {
		// Incremented before use, so every call in a run gets a new pair: serial 42 gives
		// "tester_42" and "13900000042".
		serial++;
		return new String[] { "tester_" + serial, String.format("139%08d", serial) };
	}

	/** Set-up: an account registered on the server the way the register screen sends it. */
	private static String[] registeredAccount(String password) {
		String[] a = newAccount();
		// A captcha is fetched first so the stub holds one; the SMS request must quote it.
		TradeApi.fetchCaptchaImage();
		assertTrue(TradeApi.sendSmsCode(a[1], server().lastCaptcha()).contains("\"code\":0"));
		// ContractDetail carries the register request: code the user name, type the mobile number,
		// name and exchange both the MD5 of the password, remark the SMS code.
		ContractDetail d = new ContractDetail();
		d.setCode(a[0]);
		d.setType(a[1]);
		d.setName(Md5Hasher.md5(password));
		d.setExchange(Md5Hasher.md5(password));
		d.setRemark(server().lastSmsCode(a[1]));
		// Success is checked by finding "code":0 in the raw reply text, not by parsing it.
		assertTrue(TradeApi.registerUser(d).contains("\"code\":0"));
		return a;
	}

	/** The server's answer to a login with this password, through the app's client. */
	private static String serverLogin(String name, String password) {
		// A new captcha is fetched each time, so lastCaptcha is the one this login must quote.
		TradeApi.fetchCaptchaImage();
		return TradeApi.login(name, Md5Hasher.md5(password), server().lastCaptcha());
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The captcha image loads off the main thread; this passes once the ImageView has any
	 * drawable, within 5 seconds.
	 */
	private static boolean imageShown(android.app.Activity a, int id) {
		return AppTestSupport.waitFor(() -> ((ImageView) a.findViewById(id)).getDrawable() != null, 5000);
	}

	/** Waits for an alert with this message (the spinner shown meanwhile is a dialog too). */
	private static boolean alertShown(String message) {
		return AppTestSupport.waitFor(() -> {
			AlertDialog d = latestDialog();
			return d != null && d.isShowing() && shadowOf(d).getMessage() != null
					&& message.equals(shadowOf(d).getMessage().toString());
		}, 5000);
	}

	/** The menu item loginapp, called as the menu would, with no app user logged in. */
	private static ELoginActivity openLogin(MainActivity main) {
		((MobileApp) main.getApplicationContext()).setSession(null);
		// With the session cleared, the menu item opens the login screen at once; with a user
		// logged in it first asks, as job 26 shows.
		shadowOf(main).clickMenuItem(R.id.loginapp);
		ELoginActivity login = next(main, ELoginActivity.class).get();
		// Returning only after the captcha is shown lets callers read server().lastCaptcha() as
		// the code on screen.
		assertTrue("captcha not shown", imageShown(login, R.id.imageView));
		return login;
	}

	private static List<String> favourites(Context context) {
		List<String> ids = new ArrayList<String>();
		// Ordered by name so the list compares equal whatever order the sync inserted the rows.
		Cursor cursor = InstrumentDbHelper.getInstance(context).getReadableDatabase().rawQuery("select "
				+ InstrumentDbHelper.getNameColumn() + ", " + InstrumentDbHelper.getExchangeIdColumn() + " from "
				+ InstrumentDbHelper.getTableName() + " order by " + InstrumentDbHelper.getNameColumn(), null);
		while (cursor.moveToNext()) {
			// Each row becomes "name@exchange", for example "cu1309@shfe".
			ids.add(cursor.getString(0) + "@" + cursor.getString(1));
		}
		cursor.close();
		return ids;
	}

	// ---------- job 25

	@Test
	public void job25_loginWithCaptchaAndFavouritesSyncedFromServer() {
		// The main screen comes first so the application context and the database exist before
		// anything is stored.
		MainActivity main = startMain().get();
		String[] a = registeredAccount("abc123");
		assertTrue(serverLogin(a[0], "abc123").contains("\"code\":0"));
		// Two instruments are stored on the server for the account; after login they must appear
		// in the local table.
		TradeApi.queryByNameOperInstrument(a[0], 1, "cu1309");
		TradeApi.queryByNameOperInstrument(a[0], 1, "m1401");
		// A local favourite the server does not have; the expected list leaves it out, so the sync
		// replaces the table rather than adding to it.
		SQLiteDatabase db = InstrumentDbHelper.getInstance(main).getWritableDatabase();
		ContentValues old = new ContentValues();
		old.put(InstrumentDbHelper.getNameColumn(), "ag1309");
		old.put(InstrumentDbHelper.getExchangeIdColumn(), "shfe");
		db.insert(InstrumentDbHelper.getTableName(), null, old);

		ELoginActivity login = openLogin(main);
		// Read before the register screen opens, because that screen loads a new captcha and moves
		// lastCaptcha on.
		String shown = server().lastCaptcha();
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class).get();
		assertTrue(imageShown(reg, R.id.imageView));
		reg.finish();
		type(login, R.id.user, a[0]);
		type(login, R.id.mima, "abc123");
		type(login, R.id.checknum, shown);
		// Cleared so waitForToast only sees toasts raised by this click.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		// The login runs in the background; the screen finishing within 8 seconds marks success.
		assertTrue(AppTestSupport.waitFor(login::isFinishing, 8000));
		assertEquals(a[0], ((MobileApp) main.getApplicationContext()).getSession().getUserName());
		// The favourites sync reports itself with this toast after the login.
		assertTrue(waitForToast("本地合约更新成功", 5000));
		List<String> expected = new ArrayList<String>();
		expected.add("cu1309@shfe");
		expected.add("m1401@dce");
		assertEquals(expected, favourites(main));
		// The user name is also saved under "name" in the "userData" preferences.
		assertEquals(a[0], main.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("name", null));
	}

	@Test
	public void job25_loginInputChecks() {
		// The checks run in a fixed order: an empty captcha is reported even though user and
		// password are filled, then the user name, then the password. Each is local, so the toast
		// is read at once without waiting.
		ELoginActivity login = openLogin(startMain().get());
		type(login, R.id.user, "tester_x1");
		type(login, R.id.mima, "abc123");
		type(login, R.id.checknum, "");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("验证码不能为空", lastToast());
		type(login, R.id.checknum, "abcd");
		type(login, R.id.user, "");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("用户名不能为空", lastToast());
		type(login, R.id.user, "tester_x1");
		type(login, R.id.mima, "");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", lastToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void job25_wrongCaptchaOrPasswordIsRefusedAndANewCaptchaLoaded() {
		MainActivity main = startMain().get();
		String[] a = registeredAccount("abc123");
		ELoginActivity login = openLogin(main);
		// Kept to prove a refusal loads a different captcha.
		String first = server().lastCaptcha();
		type(login, R.id.user, a[0]);
		type(login, R.id.mima, "abc123");
		// A captcha that cannot match what was shown.
		type(login, R.id.checknum, "0000");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(alertShown("验证码错误"));
		// The refusal must also make the stub issue a fresh captcha.
		assertTrue(AppTestSupport.waitFor(() -> !first.equals(server().lastCaptcha()), 5000));
		latestDialog().dismiss();

		// The main looper runs once after the dismiss so the alert is gone before the next
		// attempt.
		idle();
		// A right captcha with a wrong password gets the server's other refusal, and the screen
		// stays with no session.
		type(login, R.id.mima, "abc124");
		type(login, R.id.checknum, server().lastCaptcha());
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(alertShown("用户名或密码错误"));
		assertFalse(login.isFinishing());
		assertNull(((MobileApp) main.getApplicationContext()).getSession());
	}

	// ---------- job 26

	@Test
	public void job26_switchUserAsksThenOpensTheLogin() {
		MainActivity main = startMain().get();
		MobileApp app = (MobileApp) main.getApplicationContext();
		UserInfo user = new UserInfo();
		user.setUserName("tester_old");
		// A logged-in user makes the menu item ask before anything else.
		app.setSession(user);

		shadowOf(main).clickMenuItem(R.id.loginapp);
		AlertDialog ask = latestDialog();
		assertEquals("当前用户：tester_old", shadowOf(ask).getMessage().toString());
		// Declining keeps the same session object and starts no screen.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(user, app.getSession());
		assertNull(shadowOf(main).getNextStartedActivity());

		shadowOf(main).clickMenuItem(R.id.loginapp);
		// Confirming clears the session and only then opens the login screen.
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(app.getSession());
		ELoginActivity login = next(main, ELoginActivity.class).get();
		assertTrue(imageShown(login, R.id.imageView));
	}

	// ---------- job 27

	@Test
	public void job27_registerWithTheSmsCode() {
		MainActivity main = startMain().get();
		ELoginActivity login = openLogin(main);
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class).get();
		assertTrue(imageShown(reg, R.id.imageView));
		String[] a = newAccount();
		type(reg, R.id.clientid, a[0]);
		type(reg, R.id.cellno, a[1]);
		type(reg, R.id.checknum, server().lastCaptcha());
		Button getCode = (Button) reg.findViewById(R.id.getcode);
		getCode.performClick();
		// The SMS button starts a 120-second countdown on its own label and stays disabled during
		// it.
		assertTrue(AppTestSupport.waitFor(() -> getCode.getText().toString().equals("120秒"), 5000));
		assertFalse(getCode.isEnabled());
		// The code the stub issued for this number is typed, as the user would read it from the
		// SMS.
		type(reg, R.id.registerchecksum, server().lastSmsCode(a[1]));
		type(reg, R.id.mima, "abc123");
		type(reg, R.id.remima, "abc123");
		ShadowToast.reset();
		reg.findViewById(R.id.rg_register).performClick();
		assertTrue(waitForToast("注册成功", 5000));
		assertTrue(reg.isFinishing());
		// The password is stored as the MD5 the app sent: the app's login with it succeeds.
		assertTrue(serverLogin(a[0], "abc123").contains("\"code\":0"));
	}

	/**
	 * Opens the register screen from the login screen, as a user would, and waits for its captcha.
	 */
	private static RegisterActivity openRegister() {
		ELoginActivity login = openLogin(startMain().get());
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity reg = next(login, RegisterActivity.class).get();
		assertTrue(imageShown(reg, R.id.imageView));
		return reg;
	}

	@Test
	public void job27_registerInputChecks() {
		RegisterActivity reg = openRegister();
		EditText user = (EditText) reg.findViewById(R.id.clientid);
		user.setText("1tester");
		// The user name is checked when its field loses focus; the listener is called by hand
		// because nothing moves focus in the test.
		user.getOnFocusChangeListener().onFocusChange(user, false);
		idle();
		assertEquals("用户名格式不正确", lastToast());

		// A number starting with 129 is refused before any SMS request.
		type(reg, R.id.cellno, "12912345678");
		reg.findViewById(R.id.getcode).performClick();
		assertTrue(waitForToast("手机号格式不正确", 5000));

		// Cleared so the password mismatch toast is the only new one.
		ShadowToast.reset();
		type(reg, R.id.clientid, "tester_new");
		type(reg, R.id.mima, "abc123");
		type(reg, R.id.remima, "abc124");
		reg.findViewById(R.id.rg_register).performClick();
		idle();
		assertEquals("两次输入的密码不一致", lastToast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void job27_serverChecksReachTheScreen() {
		RegisterActivity reg = openRegister();
		// An account already on the server gives a name and a number that are taken.
		String[] taken = registeredAccount("abc123");
		EditText user = (EditText) reg.findViewById(R.id.clientid);
		user.setText(taken[0]);
		user.getOnFocusChangeListener().onFocusChange(user, false);
		// These refusals come from the server, so the test waits for them instead of reading the
		// last toast at once.
		assertTrue(waitForToast("用户名已存在", 5000));

		type(reg, R.id.cellno, taken[1]);
		reg.findViewById(R.id.getcode).performClick();
		assertTrue(waitForToast("该手机号已注册", 5000));

		// A wrong SMS code is refused and the screen stays.
		String[] a = newAccount();
		type(reg, R.id.clientid, a[0]);
		type(reg, R.id.cellno, a[1]);
		// An SMS code the stub never issued.
		type(reg, R.id.registerchecksum, "000000");
		type(reg, R.id.mima, "abc123");
		type(reg, R.id.remima, "abc123");
		reg.findViewById(R.id.rg_register).performClick();
		assertTrue(waitForToast("短信验证码错误或已过期", 5000));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void job27_agreementOpensFromTheRegisterScreen() {
		RegisterActivity reg = openRegister();
		reg.findViewById(R.id.agree).performClick();
		WebViewActivity web = next(reg, WebViewActivity.class).get();
		// The agreement page is loaded from the same stub host and port the other requests use.
		assertEquals("http://127.0.0.1:18080/mis/agreement.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	// ---------- job 28

	private static ResetPasswordActivity openReset() {
		// The forgotten-password button on the login screen opens the reset screen.
		ELoginActivity login = openLogin(startMain().get());
		login.findViewById(R.id.btn_forgetpwd).performClick();
		return next(login, ResetPasswordActivity.class).get();
	}

	@Test
	public void job28_resetPasswordWithTheSmsCode() {
		ResetPasswordActivity reset = openReset();
		String[] a = registeredAccount("abc123");
		type(reset, R.id.user, a[0]);
		type(reset, R.id.phone, a[1]);
		Button getCode = (Button) reset.findViewById(R.id.getcode);
		getCode.performClick();
		// Unlike the register screen, this countdown label shows the bare number, without a unit.
		assertTrue(AppTestSupport.waitFor(() -> getCode.getText().toString().equals("120"), 5000));
		assertFalse(getCode.isEnabled());
		type(reset, R.id.checknum, server().lastSmsCode(a[1]));
		type(reset, R.id.mima, "newpw1");
		type(reset, R.id.remima, "newpw1");
		ShadowToast.reset();
		reset.findViewById(R.id.resetpwd).performClick();
		assertTrue(waitForToast("密码重置成功", 5000));
		assertTrue(reset.isFinishing());
		// The new password works for a login through the app's client.
		assertTrue(serverLogin(a[0], "newpw1").contains("\"code\":0"));
	}

	@Test
	public void job28_resetInputChecks() {
		ResetPasswordActivity reset = openReset();
		Button getCode = (Button) reset.findViewById(R.id.getcode);
		// A two-letter name is refused locally, and the SMS button stays enabled.
		type(reset, R.id.user, "ab");
		getCode.performClick();
		idle();
		assertEquals("用户名格式不正确", lastToast());
		assertTrue(getCode.isEnabled());

		// A phone number other than the registered one is refused by the server.
		String[] a = registeredAccount("abc123");
		type(reset, R.id.user, a[0]);
		// A number other than the one the account was registered with.
		type(reset, R.id.phone, "13800000000");
		getCode.performClick();
		assertTrue(waitForToast("手机号与注册手机号不一致", 5000));
		assertTrue(getCode.isEnabled());

		type(reset, R.id.mima, "");
		type(reset, R.id.remima, "");
		reset.findViewById(R.id.resetpwd).performClick();
		assertEquals("密码不能为空", lastToast());
		type(reset, R.id.mima, "newpw1");
		type(reset, R.id.remima, "newpw2");
		reset.findViewById(R.id.resetpwd).performClick();
		assertEquals("两次输入的密码不一致", lastToast());
		assertFalse(reset.isFinishing());
	}

	// ---------- rules the jobs rest on

	@Test
	public void passwordsAreSentAsMd5HexWithoutLeadingZeros() {
		// The first digest is a full 32 hex characters; the second has 30, so digests with zero
		// digits come out shorter, and the server receives that same form at registration and
		// login.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Hasher.md5("123456"));
		assertEquals("411460f7c92d2124a67ea0f4cb5f85", Md5Hasher.md5("363"));
	}

	@Test
	public void resultParsing() {
		// No reply at all becomes code -1 with a network error message rather than null; a reply
		// that is not JSON is also -1.
		RankedCode none = ResultParser.parseResult(null);
		assertEquals(-1, none.getCode());
		assertEquals("网络传输出错", none.getMessage());
		assertEquals(-1, ResultParser.parseResult("<html>").getCode());
		RankedCode ok = ResultParser.parseResult("{\"code\":0,\"msg\":\"注册成功\"}");
		assertEquals(0, ok.getCode());
		assertEquals("注册成功", ok.getMessage());

		// For a user reply, level holds the code and the user name comes from "datas".
		UserInfo user = ResultParser.parseUserResult(
				"{\"code\":0,\"msg\":\"登录成功\",\"datas\":{\"name\":\"tester_1\",\"mobile\":\"13900000001\"}}");
		assertEquals(0, user.getLevel());
		assertEquals("tester_1", user.getUserName());
		// On a refusal the message is carried in name and the user name stays null.
		UserInfo refused = ResultParser.parseUserResult("{\"code\":1,\"msg\":\"验证码错误\",\"datas\":{}}");
		assertEquals(1, refused.getLevel());
		assertEquals("验证码错误", refused.getName());
		assertNull(refused.getUserName());
		// a refusal without "datas" and a reply that is no JSON are failures too
		UserInfo bare = ResultParser.parseUserResult("{\"code\":1,\"msg\":\"用户名或密码错误\"}");
		assertEquals(1, bare.getLevel());
		assertEquals("用户名或密码错误", bare.getName());
		assertEquals(-1, ResultParser.parseUserResult("<html>").getLevel());
		assertEquals(-1, ResultParser.parseUserResult(null).getLevel());

		// Each list entry is a comma-separated row; fields 1 to 3 become the instrument, product
		// and exchange, so "tester_1,cu1309,cu,shfe,1" gives cu1309, cu and shfe.
		List<OptionalInstrument> list = ResponseParser.parseInstrumentList(
				"{\"code\":0,\"msg\":\"查询成功\",\"datas\":{\"instrumentlist\":[\"tester_1,cu1309,cu,shfe,1\"]}}");
		assertEquals(1, list.size());
		assertEquals("cu1309", list.get(0).getValue());
		assertEquals("cu", list.get(0).getProduct());
		assertEquals("shfe", list.get(0).getExchange());
		// Any nonzero code gives null, not an empty list.
		assertNull(ResponseParser.parseInstrumentList("{\"code\":1,\"msg\":\"无此合约\"}"));
	}

	/** A -2 reply (not logged in) ends the app session and the logged-in flags. */
	@Test
	public void notLoggedInReplyEndsTheSession() {
		// The static application context is used because parsing a -2 reply changes the app's
		// state, not just its result.
		MobileApp app = (MobileApp) MobileApp.getAppContext();
		UserInfo user = new UserInfo();
		user.setUserName("tester_old");
		app.setSession(user);
		app.getSettings().setLoggedIn(true);
		// Apart from returning null, the -2 reply clears the session and the logged-in flag in the
		// settings.
		assertNull(ResponseParser.parseInstrumentList("{\"code\":-2,\"msg\":\"请先登录\"}"));
		assertNull(app.getSession());
		assertFalse(app.getSettings().isLoggedIn());
	}
}
