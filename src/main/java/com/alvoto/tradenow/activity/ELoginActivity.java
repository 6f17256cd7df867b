/*
 * Builds the login screen: it sizes each row from the screen dimensions, fills in the account
 * saved in the "userData" preferences, derives a device identifier, and starts a background thread
 * to load the captcha. Listeners and tasks receive this activity and read its package-visible
 * fields, such as the edit texts, the handler, the bitmap and deviceUuid. Messages go through a
 * Handler whose callback is LoginMessageHandler. startLogin and saveUserName are static helpers
 * that take the activity as an argument.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.UUID;

@SuppressLint("NewApi")
public class ELoginActivity extends Activity {
	EditText accountEdit;
	EditText passwordEdit;
	EditText checkNumEdit;
	ImageView captchaView;//验证码
	Handler handler;
	Bitmap bitmap;//验证码图片
	String deviceUuid;
	RotationDialog rotationDialog = null;

	/**
	 * Starts SyncContractsTask on a new thread and returns true without waiting for it, so the
	 * return value says nothing about whether the login succeeded.
	 */
	static boolean startLogin(ELoginActivity activity, String text) {
		new Thread(new SyncContractsTask(activity, text)).start();
		return true;
	}

	// 保存登录账号
	static void saveUserName(ELoginActivity activity) {
		// The value written under "name" is what onCreate reads back to fill in the account field
		// next time; commit writes it synchronously.
		SharedPreferences.Editor editor = activity.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
		editor.putString("name", activity.accountEdit.getText().toString());
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 设置返回按钮
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the string "null", so the hashCode calls
		// below never receive null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The UUID's high 64 bits are the Android ID hash. The low 64 bits are the device ID hash
		// shifted left by 32, OR'd with the SIM serial hash. The same inputs always give the same
		// string.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		this.deviceUuid = deviceUuid.toString();

		int screenwidth = ThemeColors.screenWidth;
		int screenheight = ThemeColors.screenHeight;

		// Rows take 8/9 of the width and height/13 of the height, so a 720 by 1280 screen gives
		// 640 by 98 after integer division. Labels take 11/72 and fields 43/72 of the width, for
		// example 110 and 430.
		LayoutParams buttonparams = new LayoutParams(screenwidth * 8 / 9,
				screenheight / 13);
		buttonparams.gravity = Gravity.CENTER_HORIZONTAL;
		LayoutParams textparams = new LayoutParams(screenwidth * 8 / 9,
				screenheight / 10);
		textparams.gravity = Gravity.CENTER_HORIZONTAL;
		LayoutParams labelParams = new LayoutParams(screenwidth * 11 / 72,
				screenheight / 13);

		LayoutParams fieldParams = new LayoutParams(screenwidth * 43 / 72,
				screenheight / 13);

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.firstLayout);
		layout1.setLayoutParams(buttonparams);
		TextView AccountLabel = (TextView) findViewById(R.id.AccountLabel);
		AccountLabel.setLayoutParams(labelParams);
		AccountLabel.setGravity(Gravity.CENTER);
		accountEdit = (EditText) findViewById(R.id.user);
		accountEdit.setLayoutParams(fieldParams);
		accountEdit.setGravity(Gravity.LEFT);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.secondLayout);
		layout2.setLayoutParams(buttonparams);
		TextView memberAccountLabel = (TextView) findViewById(R.id.memberAccount);
		memberAccountLabel.setLayoutParams(labelParams);
		memberAccountLabel.setGravity(Gravity.CENTER);

		passwordEdit = (EditText) findViewById(R.id.mima);
		passwordEdit.setLayoutParams(fieldParams);
		passwordEdit.setGravity(Gravity.LEFT);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.thirdLayout);
		layout3.setLayoutParams(textparams);
		TextView memIdCodeLabel = (TextView) findViewById(R.id.memIdCodeLabel);
		memIdCodeLabel.setLayoutParams(labelParams);
		memIdCodeLabel.setGravity(Gravity.CENTER);

		checkNumEdit = (EditText) findViewById(R.id.checknum);
		// The captcha row uses height/10 and splits into 25/72 of the width for the code field and
		// 1/3 for the image, for example 250 and 240 on a 720-wide screen.
		LayoutParams checkNumlayoutParams = new LayoutParams(
				screenwidth * 25 / 72, screenheight / 10);
		checkNumEdit.setLayoutParams(checkNumlayoutParams);
		checkNumEdit.setGravity(Gravity.LEFT);
		captchaView = (ImageView) findViewById(R.id.imageView);
		LayoutParams imagelayoutparams = new LayoutParams(screenwidth * 1 / 3,
				screenheight / 10);
		captchaView.setLayoutParams(imagelayoutparams);
		Button loginbutton = (Button) findViewById(R.id.btn_login);
		loginbutton.setLayoutParams(buttonparams);
		TextView register = (TextView) findViewById(R.id.btn_register);
		// 修改layout的layout_width
		RelativeLayout rlay = (RelativeLayout) findViewById(R.id.rlay);
		rlay.getLayoutParams().width = screenwidth * 8 / 9;

		SharedPreferences sp = getSharedPreferences("userData", Context.MODE_PRIVATE);
		String name = sp.getString("name", "");
		accountEdit.setText(name);

		// The handler is assigned before the captcha thread starts, so the field is already set
		// when that thread or any listener reads it.
		this.handler = new Handler(new LoginMessageHandler(ELoginActivity.this));
		new Thread(new LoadCaptchaRunnable(ELoginActivity.this)).start();

		captchaView.setOnClickListener(new RefreshCaptchaListener(
				ELoginActivity.this));

		loginbutton.setOnClickListener(new LoginButtonListener(ELoginActivity.this));
		register.setOnClickListener(new RegisterClickListener(ELoginActivity.this));
		TextView resetPwdText = (TextView) findViewById(R.id.btn_forgetpwd);
		resetPwdText.setOnClickListener(new ResetPasswordClickListener(ELoginActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fields are cleared after super.onDestroy, so any code still holding this activity, such
		// as a running background thread, will find these references null.
		this.accountEdit=null;
		this.passwordEdit=null;
		this.checkNumEdit=null;
		this.captchaView=null;
		this.handler=null;
		this.bitmap=null;
		this.rotationDialog=null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
