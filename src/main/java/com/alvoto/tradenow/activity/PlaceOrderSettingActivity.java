/*
 * Lets the user choose between two order-entry modes, saved as "place_order_mode" (0 or 1) in the
 * private "place_order_set" preferences. Clicking a row writes the value and then calls
 * updateMode, which shows the matching tick icon and copies the mode into AppState.refreshLevel.
 * onCreate restores the saved mode, defaulting to 0.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

/**
 * 下单设置
 *
 */
public class PlaceOrderSettingActivity extends Activity implements View.OnClickListener{

	private ImageView traditionalIcon,quickIcon;
	private RelativeLayout traditionalRow,quickRow;
	private SharedPreferences prefs;
	
	/**
	 * Only 0 selects the traditional row; any other value, for example 2, is handled as mode 1.
	 */
	private void updateMode(int mode) {
		if (mode == 0) {
			traditionalIcon.setVisibility(View.VISIBLE);
			quickIcon.setVisibility(View.GONE);	
			AppState.refreshLevel = 0;
		} else {
			traditionalIcon.setVisibility(View.GONE);
			quickIcon.setVisibility(View.VISIBLE);
			AppState.refreshLevel = 1;
		}
	}
	
	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the value is saved before AppState is updated.
		SharedPreferences.Editor editor = prefs.edit();
		
		switch (v.getId()) {
		case R.id.rl_traditional:
			editor.putInt("place_order_mode", 0);
			editor.commit();
			updateMode(0);
			break;
		case R.id.rl_quick:
			editor.putInt("place_order_mode", 1);
			editor.commit();
			updateMode(1);
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.place_order_setting);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    
	    ActionBar actionBar = getActionBar();
		setTitle(getString(R.string.contract_mode));
		actionBar.setDisplayHomeAsUpEnabled(true); 
		actionBar.setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.titlebackground) );	
	    
		traditionalRow = (RelativeLayout)findViewById(R.id.rl_traditional);
		quickRow = (RelativeLayout)findViewById(R.id.rl_quick);
		traditionalIcon = (ImageView) findViewById(R.id.img_traditional);
		quickIcon = (ImageView) findViewById(R.id.img_quick);
		prefs = this.getSharedPreferences("place_order_set",MODE_PRIVATE);

		traditionalRow.setOnClickListener(this);
		quickRow.setOnClickListener(this);

		// Restores the last saved mode so the icon and AppState.refreshLevel match it when the
		// screen opens.
		this.updateMode(prefs.getInt("place_order_mode", 0));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button just closes the screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
