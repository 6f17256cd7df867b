/*
 * Lets the user pick between two colour schemes for rising and falling prices, and keeps the
 * choice in the "config" preferences under "displayUpOrDown". The stored mode is applied in
 * onCreate and again on each click through updateDisplayMode. That method toggles the two check
 * images and writes the shared static colours on ThemeColors plus AppState.selectedIndex, so any
 * code reading those statics sees the current scheme.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

public class DisplaySettingActivity extends Activity implements OnClickListener {
	private RelativeLayout redLayout;
	private RelativeLayout greenLayout;
	private ImageView redImage;
	private ImageView greenImage;
	private SharedPreferences preferences;

	/**
	 * Mode 0 uses rgb(251,129,96) for down and rgb(10,232,67) for up. Any other value takes the
	 * else branch and swaps them, so mode 1 gives rgb(251,129,96) for up. The fill colours repeat
	 * the line colours with alpha 160 out of 255, and only one of the two images is visible at a
	 * time.
	 */
	private void updateDisplayMode(int mode) {
		if (mode == 0) {
			redImage.setVisibility(View.VISIBLE);
			greenImage.setVisibility(View.GONE);
			ThemeColors.downColor = Color.rgb(251, 129, 96);
			ThemeColors.upColor = Color.rgb(10, 232, 67);
			AppState.selectedIndex=0;
			ThemeColors.downFillColor = Color.argb(160, 251, 129, 96);
			ThemeColors.upFillColor = Color.argb(160, 10, 232, 67);
		} else {
			redImage.setVisibility(View.GONE);
			greenImage.setVisibility(View.VISIBLE);
			ThemeColors.downColor = Color.rgb(10, 232, 67);
			ThemeColors.upColor = Color.rgb(251, 129, 96);
			AppState.selectedIndex=1;
			ThemeColors.downFillColor = Color.argb(160, 10, 232, 67);
			ThemeColors.upFillColor = Color.argb(160, 251, 129, 96);
		}
	}

	@Override
	public void onClick(View v) {
		Editor editor = preferences.edit();
		switch (v.getId()) {
		case R.id.rl_red:
			editor.putInt("displayUpOrDown", 0);
			// commit writes synchronously before the colours change, so the stored mode already
			// matches the applied one when the click returns.
			editor.commit();
			updateDisplayMode(0);
			break;
		case R.id.rl_green:
			editor.putInt("displayUpOrDown", 1);
			editor.commit();
			updateDisplayMode(1);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispaly_setting);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置返回按钮
		ActionBar actionBar = getActionBar();
		setTitle(getString(R.string.display_setting));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.titlebackground));
		redLayout = (RelativeLayout) findViewById(R.id.rl_red);
		greenLayout = (RelativeLayout) findViewById(R.id.rl_green);
		redImage = (ImageView) findViewById(R.id.img_red);
		greenImage = (ImageView) findViewById(R.id.img_green);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		redLayout.setOnClickListener(this);
		greenLayout.setOnClickListener(this);
		// With no saved value the default of 0 applies, giving the first scheme on a fresh
		// install.
		int displaymode = preferences.getInt("displayUpOrDown", 0);
		updateDisplayMode(displaymode);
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
