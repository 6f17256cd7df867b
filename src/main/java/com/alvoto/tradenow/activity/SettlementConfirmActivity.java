/*
 * Shows settlement text passed in by the caller for the user to confirm or cancel. The text
 * arrives as the "content" string extra and fills a scroll area three quarters of the
 * screen-height base tall. The confirm and cancel buttons are handled by listeners that each
 * receive the activity.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ThemeColors;

public class SettlementConfirmActivity extends Activity {
	MobileApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settlement_comfirm);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle(this.getString(R.string.settlement_confirmation));
		this.getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources()
						.getDrawable(R.drawable.titlebackground));
		// The cast requires the application object to be a MobileApp.
		app = (MobileApp) this.getApplicationContext();
		// The starting intent must carry extras. Without any, getExtras() returns null and this
		// line throws.
		String content = this.getIntent().getExtras().getString("content");
		TextView info = (TextView) this.findViewById(R.id.content);
		info.setText(content);

		// The scroll area takes three quarters of the ThemeColors.screenHeight height base, leaving
		// room for the buttons.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ThemeColors.screenHeight * 3 / 4);
		ScrollView scrollView = (ScrollView) this
				.findViewById(R.id.comfirm_container);
		// With a height base of 1280, the scroll area is 960 tall and fills the parent's width.
		scrollView.setLayoutParams(linearParams);
		Button confirm = (Button) this.findViewById(R.id.comfirm);

		Button cancel = (Button) this.findViewById(R.id.cancel);
		confirm.setOnClickListener(new SettlementConfirmOkListener(this));

		cancel.setOnClickListener(new SettlementCancelListener(this));
	}
}
