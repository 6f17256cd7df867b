/*
 * Shows an about screen in portrait with an up button in the action bar, and fills one text view
 * with the version name returned by UpdateChecker.getVersionName; pressing up just finishes the
 * activity.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.UpdateChecker;

@SuppressLint("NewApi")
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置返回按钮
		ActionBar actionBar = getActionBar();
		setTitle(getString(R.string.about));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(
						R.drawable.titlebackground));
		TextView versionCode=(TextView)findViewById(R.id.tv_versionCode);
		// The text is set from UpdateChecker each time the activity is created, rather than coming
		// from the layout.
		versionCode.setText(UpdateChecker.getVersionName(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button arrives as android.R.id.home; any other item falls through to
		// the default handling.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
