/*
 * Shows the screen for choosing how often market data refreshes. On creation it reads the shared
 * static ThemeColors.refreshInterval, checks the radio button that matches it, and then hands the
 * group to a RefreshRadioListener for later changes. The Up button in the action bar closes the
 * screen.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ThemeColors;

public class RefreshActivity extends Activity {
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.refresh_interval);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ActionBar actionBar = getActionBar();
		setTitle(getString(R.string.set_marke_update_frequency));

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources().getDrawable(R.drawable.titlebackground));

		RadioGroup refresh = (RadioGroup) this.findViewById(R.id.refreshvalue);
		RadioButton one = (RadioButton) this.findViewById(R.id.one);
		RadioButton three = (RadioButton) this.findViewById(R.id.three);
		RadioButton five = (RadioButton) this.findViewById(R.id.five);
		RadioButton ten = (RadioButton) this.findViewById(R.id.ten);
		// The interval is in milliseconds: 1000, 3000 and 5000 select their own buttons, and any
		// other value falls through to ten. For example, 2000 selects ten. The button is checked
		// before the listener is attached, so this preselection raises no change callback.
		if (ThemeColors.refreshInterval == 1000) {
			one.setChecked(true);
		} else if (ThemeColors.refreshInterval == 3000) {
			three.setChecked(true);
		} else if (ThemeColors.refreshInterval == 5000) {
			five.setChecked(true);
		} else {
			ten.setChecked(true);
		}
		refresh.setOnCheckedChangeListener(new RefreshRadioListener(this,
				refresh));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// Up finishes the activity and reports the item as handled. Every other item goes to the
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
