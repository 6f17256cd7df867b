/*
 * Builds the user registration form. Every row, label and field is sized from
 * ThemeColors.screenWidth and screenHeight, and the screen derives a device identifier string from
 * telephony and Android ids. A Handler is set up before a background thread loads the captcha.
 * Listeners for the captcha image, agreement text, code button, username focus and submit each
 * receive the activity, and the package-visible fields give them its views and state. onDestroy
 * clears those fields, so anything still holding the activity afterwards reads null.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.ContractDetail;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.UUID;

/**
 * The fields have no access modifier, so the listener classes in this package, which are given the
 * activity, can read and set them directly.
 */
public class RegisterActivity extends Activity {
	EditText clientIdInput;
	EditText checkNumInput;
	Button getCodeButton;
	ImageView verifyImage;
	Bitmap captchaBitmap;
	EditText cellNoInput;
	String deviceUuid;
	ImageView captchaImage;
	ContractDetail accountInfo;
	Handler handler;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_register);

		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		this.getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources().getDrawable(R.drawable.titlebackground));

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Device identifier built from the telephony ids and the Android id
		TelephonyManager tm = (TelephonyManager) this.getBaseContext()
				.getSystemService(
						Context.TELEPHONY_SERVICE);
		// Concatenating with a literal turns a null result into the text "null", so the hashCode
		// calls below never dereference null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + android.provider.Settings.Secure.getString(
				getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The high 64 bits are the sign-extended hash of the Android id. The low 64 bits put the
		// device hash in the top half and the serial hash in the bottom half. The mask stops a
		// negative serial hash from sign-extending: a hash of -1 becomes 0x00000000FFFFFFFF
		// instead of all ones, which would erase the device bits when OR-ed.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		// The local UUID shadows the field of the same name, so "this." is required to store its
		// string form.
		this.deviceUuid = deviceUuid.toString();
		setTitle(this.getString(R.string.user_registration));
		int screenWidth = ThemeColors.screenWidth;
		int screenHeight = ThemeColors.screenHeight;
		Typeface typeFace = Typeface
				.createFromAsset(getAssets(), "fonts/AdiHAUSDISPLAY-BOLD.ttf");
		// ThemeColors.screenWidth and screenHeight serve as the horizontal and vertical sizing bases;
		// rows are 8/9 of the width and 1/13 of the height.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 13);
		// Only row parameters carry horizontal centring; label and field parameters do not.
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				10 * screenWidth / 36, screenHeight / 13);
		// Label 10/36 plus field 20/36 takes 30/36 of the width, inside the 32/36 row. At width
		// 720 that is 200 + 400 of 640.
		LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
				5 * screenWidth / 9, screenHeight / 13);

		LinearLayout clientLayout = (LinearLayout) this
				.findViewById(R.id.clientLayout);
		// One LayoutParams instance is shared by several rows, labels and fields, so changing
		// rowParams, labelParams or fieldParams later changes every view that uses it.
		clientLayout.setLayoutParams(rowParams);

		TextView txtname = (TextView) this.findViewById(R.id.txtname);
		txtname.setLayoutParams(labelParams);
		txtname.setGravity(Gravity.CENTER);
		txtname.setTypeface(typeFace);

		clientIdInput = (EditText) this.findViewById(R.id.clientid);
		clientIdInput.setLayoutParams(fieldParams);
		clientIdInput.setGravity(Gravity.LEFT);
		clientIdInput.setTypeface(typeFace);

		LinearLayout pwdLayout = (LinearLayout) this
				.findViewById(R.id.pwdLayout);
		pwdLayout.setLayoutParams(rowParams);

		TextView pwdText = (TextView) this.findViewById(R.id.pwdLabel);
		pwdText.setLayoutParams(labelParams);
		pwdText.setGravity(Gravity.CENTER);
		pwdText.setTypeface(typeFace);

		EditText mimaEdit = (EditText) this.findViewById(R.id.mima);
		mimaEdit.setLayoutParams(fieldParams);
		mimaEdit.setGravity(Gravity.LEFT);
		mimaEdit.setTypeface(typeFace);

		LinearLayout rePwdLayout = (LinearLayout) this
				.findViewById(R.id.rePwdLayout);
		rePwdLayout.setLayoutParams(rowParams);

		TextView rePwdText = (TextView) this.findViewById(R.id.rePwdLabel);
		rePwdText.setLayoutParams(labelParams);
		rePwdText.setGravity(Gravity.CENTER);
		rePwdText.setTypeface(typeFace);

		EditText remimaEdit = (EditText) this.findViewById(R.id.remima);
		remimaEdit.setLayoutParams(fieldParams);
		remimaEdit.setGravity(Gravity.LEFT);
		remimaEdit.setTypeface(typeFace);
		// Captcha rows are taller, at a tenth of the height instead of a thirteenth.
		LinearLayout.LayoutParams captchaRowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 10);
		captchaRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout thirdLayout = (LinearLayout) this
				.findViewById(R.id.thirdLayout);
		thirdLayout.setLayoutParams(captchaRowParams);

		checkNumInput = (EditText) this.findViewById(R.id.checknum);
		LinearLayout.LayoutParams captchaInputParams = new LinearLayout.LayoutParams(
				19 * screenWidth / 36, screenHeight / 10);
		// Captcha input 38/72 plus image 25/72 gives 63/72 within the 64/72 row. At width 720 that
		// is 380 + 250 of 640.
		checkNumInput.setLayoutParams(captchaInputParams);
		checkNumInput.setGravity(Gravity.CENTER);

		// Assigned to a field rather than a local so that code holding the activity can reach it.
		captchaImage = (ImageView) this.findViewById(R.id.imageView);
		LinearLayout.LayoutParams captchaImageParams = new LinearLayout.LayoutParams(
				25 * screenWidth / 72, screenHeight / 10);
		captchaImage.setLayoutParams(captchaImageParams);
		captchaImage.setOnClickListener(new RegisterFetchCodeClickListener(
				this));

		LinearLayout phoneLayout = (LinearLayout) this
				.findViewById(R.id.phoneLayout);
		phoneLayout.setLayoutParams(rowParams);

		TextView phoneText = (TextView) this.findViewById(R.id.phoneLabel);
		phoneText.setLayoutParams(labelParams);
		phoneText.setGravity(Gravity.CENTER);
		phoneText.setTypeface(typeFace);

		cellNoInput = (EditText) this.findViewById(R.id.cellno);
		cellNoInput.setLayoutParams(fieldParams);
		cellNoInput.setGravity(Gravity.LEFT);
		cellNoInput.setTypeface(typeFace);

		LinearLayout rigister = (LinearLayout) this
				.findViewById(R.id.rigisterLayout);
		// Uses the same height and width split as the captcha row, with the input at 19/36 and the
		// button at 25/72.
		LinearLayout.LayoutParams smsRowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 10);
		smsRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		rigister.setLayoutParams(smsRowParams);

		TextView agree = (TextView) this.findViewById(R.id.agree);
		agree.setOnClickListener(new AgreementClickListener(this));

		EditText registerchecksum = (EditText) this
				.findViewById(R.id.registerchecksum);
		LinearLayout.LayoutParams smsInputParams = new LinearLayout.LayoutParams(
				19 * screenWidth / 36, screenHeight / 10);
		registerchecksum.setLayoutParams(smsInputParams);
		registerchecksum.setGravity(Gravity.CENTER);
		registerchecksum.setTypeface(typeFace);

		getCodeButton = (Button) this.findViewById(R.id.getcode);
		LinearLayout.LayoutParams getCodeParams = new LinearLayout.LayoutParams(
				25 * screenWidth / 72, screenHeight / 10);
		getCodeButton.setLayoutParams(getCodeParams);

		Button submit = (Button) this.findViewById(R.id.rg_register);
		// The submit button reuses the text-row parameters, so it gets the same 8/9 width and 1/13
		// height.
		submit.setLayoutParams(rowParams);

		// Messages from background work reach the UI thread through this handler, so it must exist
		// before the captcha thread starts below.
		handler = new Handler(new RegisterMessageHandler(this));

		// The captcha task starts once the views it may touch have been assigned.
		new Thread(new RegisterCaptchaLoadTask(this)).start();
		// These listeners are attached after the captcha thread has started, so that thread may
		// run before they exist.
		getCodeButton.setOnClickListener(new MobileCheckClickListener(this));
		clientIdInput.setOnFocusChangeListener(new UsernameFocusListener(this));
		submit.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The references are cleared after the superclass teardown. deviceUuid is left as it is.
		this.handler = null;
		this.clientIdInput = null;
		this.captchaBitmap = null;
		this.verifyImage = null;
		this.getCodeButton = null;
		this.checkNumInput = null;
		this.captchaImage = null;
		this.cellNoInput = null;
		this.accountInfo = null;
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
