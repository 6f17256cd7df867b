/*
 * Builds a portrait screen for changing the account's phone number, with one button that requests
 * a verification code and another that submits the change. Both listeners receive the same
 * MobileApp instance, the same password field, the phone field and one shared Handler, whose
 * callback is a ChangePhoneHandler that is also given the code button.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;

public class ChangePhoneActivity extends Activity {
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone);
		// 设置返回按钮
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle(getString(R.string.update_phone));

		Button codeButton = (Button) findViewById(R.id.getcode);
		EditText mima = (EditText) findViewById(R.id.mima);
		final MobileApp app = (MobileApp) getApplicationContext();
		final EditText updatePhone = (EditText) findViewById(R.id.phone);
		// The Handler is created inside onCreate, so its callback runs on the main thread and may
		// touch views such as the code button.
		Handler handler = new Handler(new ChangePhoneHandler(ChangePhoneActivity.this,codeButton));
		codeButton.setOnClickListener(new SendCodeClickListener(
				ChangePhoneActivity.this,app,handler, updatePhone, mima));
		Button updatePhoneButton = (Button) findViewById(R.id.changephone);
		EditText checknumEditText = (EditText) findViewById(R.id.checknum);

		// The submit listener also receives the verification code field, in addition to the fields
		// the send-code listener gets.
		updatePhoneButton
				.setOnClickListener(new ChangePhoneSubmitListener(this,app,handler,
						mima, checknumEditText, updatePhone));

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
