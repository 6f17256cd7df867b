/*
 * Builds the password reset form, sizing each row and widget from the ThemeColors screen width and
 * height base. A single Handler, built around the get-code button, is shared by the listener that
 * requests a code and the listener that submits the reset. Each listener is given the input fields
 * it needs. The Up button finishes the screen.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ThemeColors;

public class ResetPasswordActivity extends Activity {
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reset_password);

		ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		this.getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources().getDrawable(R.drawable.titlebackground));

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setTitle(this.getString(R.string.password_reset));

		Typeface typeFace = Typeface
				.createFromAsset(getAssets(), "fonts/AdiHAUSDISPLAY-BOLD.ttf");
		int screenWidth = ThemeColors.screenWidth;
		int screenHeight = ThemeColors.screenHeight;

		// With a 720 by 1280 base, a row is 640 by 98, a label is 110 wide (11/72) and a field is
		// 430 wide (43/72).
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 13);
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;

		// The taller row parameters are created here but unused. thirdLayout gets its own
		// identical instance further down.
		LinearLayout.LayoutParams tallRowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 10);
		tallRowParams.gravity = Gravity.CENTER_HORIZONTAL;

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				11 * screenWidth / 72, screenHeight / 13);
		LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
				43 * screenWidth / 72, screenHeight / 13);

		LinearLayout firstLayout = (LinearLayout) this
				.findViewById(R.id.firstLayout);
		// rowParams is shared by several rows, so changing it later affects all of them.
		firstLayout.setLayoutParams(rowParams);

		TextView accountText = (TextView) this.findViewById(R.id.AccountLabel);
		accountText.setLayoutParams(labelParams);
		accountText.setGravity(Gravity.CENTER);

		EditText userEdit = (EditText) this.findViewById(R.id.user);
		userEdit.setLayoutParams(fieldParams);
		userEdit.setGravity(Gravity.LEFT);
		userEdit.setTypeface(typeFace);

		LinearLayout secondLayout = (LinearLayout) this
				.findViewById(R.id.secondLayout);
		secondLayout.setLayoutParams(rowParams);

		TextView phoneText = (TextView) this.findViewById(R.id.phonetitle);
		phoneText.setLayoutParams(labelParams);
		phoneText.setGravity(Gravity.CENTER);

		EditText etphone = (EditText) this.findViewById(R.id.phone);
		etphone.setLayoutParams(fieldParams);
		etphone.setGravity(Gravity.LEFT);
		etphone.setTypeface(typeFace);

		EditText checknum = (EditText) this.findViewById(R.id.checknum);
		// The verification code input is 28/72 wide and uses the taller 1/10 height. At 720 by
		// 1280 that is 280 by 128.
		LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(
				28 * screenWidth / 72, screenHeight / 10);
		checknum.setLayoutParams(codeInputParams);

		checknum.setGravity(Gravity.LEFT);
		checknum.setTypeface(typeFace);

		LinearLayout pwdLayout = (LinearLayout) this
				.findViewById(R.id.pwdLayout);
		pwdLayout.setLayoutParams(rowParams);

		TextView pwdText = (TextView) this.findViewById(R.id.pwdLabel);
		// The password labels are wider (22/72) than the other labels (11/72), so they get their
		// own parameters rather than sharing labelParams.
		pwdText.setLayoutParams(new LinearLayout.LayoutParams(
				22 * screenWidth / 72, screenHeight / 13));
		pwdText.setGravity(Gravity.CENTER);
		pwdText.setTypeface(typeFace);
		EditText mimaEdit = (EditText) this.findViewById(R.id.mima);
		mimaEdit.setLayoutParams(fieldParams);
		mimaEdit.setGravity(Gravity.LEFT);

		LinearLayout rePwdLayout = (LinearLayout) this
				.findViewById(R.id.rePwdLayout);
		rePwdLayout.setLayoutParams(rowParams);

		TextView rePwdText = (TextView) this.findViewById(R.id.rePwdLabel);
		rePwdText.setLayoutParams(new LinearLayout.LayoutParams(
				22 * screenWidth / 72, screenHeight / 13));
		rePwdText.setGravity(Gravity.CENTER);
		rePwdText.setTypeface(typeFace);

		EditText remimaEdit = (EditText) this.findViewById(R.id.remima);
		remimaEdit.setLayoutParams(fieldParams);
		remimaEdit.setGravity(Gravity.LEFT);

		LinearLayout thirdLayout = (LinearLayout) this
				.findViewById(R.id.thirdLayout);
		LinearLayout.LayoutParams codeRowParams = new LinearLayout.LayoutParams(
				8 * screenWidth / 9, screenHeight / 10);
		codeRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		thirdLayout.setLayoutParams(codeRowParams);

		Button btn = (Button) this.findViewById(R.id.getcode);
		LinearLayout.LayoutParams getCodeParams = new LinearLayout.LayoutParams(
				25 * screenWidth / 72, screenHeight / 10);
		btn.setLayoutParams(getCodeParams);

		TextView memIdCodeLabel = (TextView) this
				.findViewById(R.id.memIdCodeLabel);
		// The code label reuses labelParams, so it has the short 1/13 height while the code input
		// beside it is 1/10 tall.
		memIdCodeLabel.setLayoutParams(labelParams);
		memIdCodeLabel.setGravity(Gravity.CENTER);

		// The same handler goes to both listeners below, so messages from the code request and
		// from the reset submit reach one callback, which also holds the get-code button.
		Handler sendCodeHandler = new Handler(new ResetPasswordMessageHandler(this, btn));

		btn.setOnClickListener(new ResetCodeClickListener(this, userEdit,
				etphone, sendCodeHandler));

		Button resetPwd = (Button) this.findViewById(R.id.resetpwd);

		// The submit listener receives both password fields, the account, code and phone fields,
		// and the shared handler.
		resetPwd.setOnClickListener(new ResetSubmitClickListener(this,
				mimaEdit, remimaEdit, userEdit, checknum, etphone,
				sendCodeHandler));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// Up finishes the activity and reports the item as handled. Everything else goes to the
		// superclass.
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
