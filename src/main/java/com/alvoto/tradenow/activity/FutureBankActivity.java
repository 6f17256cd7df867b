/*
 * Builds the bank-futures transfer screen in portrait. Every row is sized from the screen
 * dimensions, the futures balance is shown formatted, a spinner lists accounts from
 * TradeFragment.bookList, and the amount and password fields take input only through touch
 * listeners. The three action buttons, for querying transfers, futures to bank and bank to
 * futures, each receive the same type group, bank spinner and MobileApp, so they read the user's
 * current selections when clicked.
 */
package com.alvoto.tradenow.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.BankInfo;
import com.alvoto.tradenow.component.NumberKeyboard;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

import java.text.DecimalFormat;

public class FutureBankActivity extends Activity {
	NumberKeyboard keyboard;
	MobileApp app = (MobileApp) getApplication();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.futurebanktransfer);
		// The application object is fetched here, after super.onCreate, and this local variable is
		// what the button listeners receive.
		MobileApp mobileapp = (MobileApp) getApplication();

		int screenwidth = ThemeColors.screenWidth;
		int screenheight = ThemeColors.screenHeight;
		// Rows are 8/9 of the width and height/16 tall. Labels take 5/18 and values 11/18 of the
		// width, which adds up to 16/18, the full row. On a 720 by 1280 screen that gives a 640 by
		// 80 row split into 200 and 440.
		LayoutParams rowParams = new LayoutParams(
				screenwidth * 8 / 9, screenheight / 16);
		rowParams.gravity = Gravity.CENTER_HORIZONTAL;
		LayoutParams labelParams = new LayoutParams(
				screenwidth * 5 / 18, screenheight / 16);
		LayoutParams valueParams = new LayoutParams(
				screenwidth * 11 / 18, screenheight / 16);

		LinearLayout fundCurrencyLayout = (LinearLayout) findViewById(R.id.fundCurrencyLayout);
		fundCurrencyLayout.setLayoutParams(rowParams);
		TextView tbi = (TextView) findViewById(R.id.tbi);
		tbi.setLayoutParams(labelParams);
		tbi.setGravity(Gravity.CENTER);

		LinearLayout futuremoneylayout = (LinearLayout) findViewById(R.id.futureBankLayout);
		futuremoneylayout.setLayoutParams(rowParams);
		TextView futurebank = (TextView) findViewById(R.id.futureBankTitle);
		futurebank.setLayoutParams(labelParams);
		futurebank.setGravity(Gravity.CENTER);
		TextView futureusefulmoney = (TextView) findViewById(R.id.moneyoffuture);
		// The pattern groups thousands and keeps up to two optional decimals, so 1234567.891 shows
		// as 1,234,567.89 and 1000.0 shows as 1,000.
		DecimalFormat df = new DecimalFormat(",##0.##");
		futureusefulmoney.setText("" + df.format(mobileapp.getSettings().getBalance()));
		futureusefulmoney.setLayoutParams(valueParams);
		futureusefulmoney.setGravity(Gravity.LEFT);

		LinearLayout banklayout = (LinearLayout) findViewById(R.id.bankLayout);
		banklayout.setLayoutParams(rowParams);
		TextView bank = (TextView) findViewById(R.id.bankTitle);
		bank.setLayoutParams(labelParams);
		bank.setGravity(Gravity.CENTER);

		LinearLayout bankoutlayout = (LinearLayout) findViewById(R.id.bankOutLayout);
		bankoutlayout.setLayoutParams(rowParams);
		TextView bankout = (TextView) findViewById(R.id.bankOutTitle);
		bankout.setLayoutParams(labelParams);
		bankout.setGravity(Gravity.CENTER);
		TextView bankusefulmoney = (TextView) findViewById(R.id.moneyofbank);
		bankusefulmoney.setLayoutParams(valueParams);
		bankusefulmoney.setGravity(Gravity.LEFT);

		LinearLayout list = (LinearLayout) findViewById(R.id.listTitle);
		list.setLayoutParams(rowParams);
		list.setGravity(Gravity.CENTER);

		LinearLayout banktransferlayout = (LinearLayout) findViewById(R.id.bankTranferLayout);
		banktransferlayout.setLayoutParams(rowParams);

		TextView banktransfer = (TextView) findViewById(R.id.bankTranferTitle);
		banktransfer.setLayoutParams(labelParams);
		banktransfer.setGravity(Gravity.CENTER);
		EditText transfermoney = (EditText) findViewById(R.id.transfermoney);
		transfermoney.setLayoutParams(valueParams);
		transfermoney.setGravity(Gravity.LEFT);

		LinearLayout bankpassword = (LinearLayout) findViewById(R.id.bankPwdLayout);
		bankpassword.setLayoutParams(rowParams);
		TextView tbankpwd = (TextView) findViewById(R.id.tbankpwd);
		tbankpwd.setLayoutParams(labelParams);
		tbankpwd.setGravity(Gravity.CENTER);
		EditText bankpwd = (EditText) findViewById(R.id.bankpwd);
		bankpwd.setLayoutParams(valueParams);
		bankpwd.setGravity(Gravity.LEFT);

		Button banktofuture = (Button) findViewById(R.id.banktofuture);
		// Buttons take a third of the width, 240 on a 720-wide screen, and wrap their content in
		// height.
		LayoutParams buttonparams = new LayoutParams(ThemeColors.screenWidth / 3,
				LayoutParams.WRAP_CONTENT);
		banktofuture.setLayoutParams(buttonparams);

		ActionBar actionBar = getActionBar();
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		setTitle(getString(R.string.bank_transfer));
		actionBar.setDisplayHomeAsUpEnabled(true);

		Spinner bbank = (Spinner) findViewById(R.id.bbank);
		bbank.setLayoutParams(valueParams);

		RadioGroup type = (RadioGroup) findViewById(R.id.type);
		type.setLayoutParams(valueParams);
		type.setGravity(Gravity.LEFT);

		// Each spinner entry joins the bank name, bank ID and branch ID with no separator, in list
		// order. Spinner index j therefore matches bookList index j, and an empty bookList gives
		// an empty spinner.
		String[] rarray = new String[TradeFragment.bookList.size()];
		int j = 0;
		for (BankInfo b : TradeFragment.bookList) {
			rarray[j++] = b.getBankName() + b.getBankId() + b.getBankBranchId();
		}

		ArrayAdapter<String> stringArrayAdpter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rarray);
		bbank.setAdapter(stringArrayAdpter);

		// TYPE_NULL keeps the system keyboard from opening, so entering the amount is left to
		// AmountKeyboardTouchListener.
		transfermoney.setInputType(InputType.TYPE_NULL);
		transfermoney.setOnTouchListener(new AmountKeyboardTouchListener(
				FutureBankActivity.this, transfermoney));

		// The bank password works the same way, with PasswordKeyboardTouchListener handling its
		// touches.
		bankpwd.setInputType(InputType.TYPE_NULL);
		bankpwd.setOnTouchListener(new PasswordKeyboardTouchListener(FutureBankActivity.this,
				bankpwd));

		Button querydetail = (Button) findViewById(R.id.querydetail);
		querydetail.setLayoutParams(buttonparams);
		querydetail.setOnClickListener(new QueryTransferSerialClick(this, type, bbank, mobileapp));

		Button futuretobank = (Button) findViewById(R.id.futuretobank);
		futuretobank.setLayoutParams(buttonparams);
		futuretobank.setOnClickListener(new FutureToBankClick(this, type, bbank, mobileapp));

		// This looks up the same banktofuture view as before and applies the same params again
		// before attaching its click listener.
		Button banktofuture1 = (Button) findViewById(R.id.banktofuture);
		banktofuture1.setLayoutParams(buttonparams);
		banktofuture1.setOnClickListener(new BankToFutureClick(this, type, bbank, mobileapp));

		// moneyofbank is the same view that was sized above as bankusefulmoney; clicking it runs
		// BankInfoClickListener, which receives that view.
		TextView moneyofbank = (TextView) findViewById(R.id.moneyofbank);
		moneyofbank.setOnClickListener(new BankInfoClickListener(this, moneyofbank));

	};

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
