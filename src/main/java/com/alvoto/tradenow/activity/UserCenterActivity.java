/*
 * Shows the user centre screen, with a row that opens phone change and a login row whose label and
 * arrow reflect whether the app holds a session. onResume refreshes that row each time the screen
 * comes back, so a login or logout done elsewhere is shown.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;

public class UserCenterActivity extends Activity {

	MobileApp mobileApp;


	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// getActionBar returns an action bar only when the theme provides one. Home-as-up shows
		// the back arrow, which onOptionsItemSelected handles.
		ActionBar ab = this.getActionBar();
		setTitle(getString(com.alvoto.simnow.activity.R.string.personal_enter));
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		this.getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources()
						.getDrawable(com.alvoto.simnow.activity.R.drawable.titlebackground));
		
		RelativeLayout phoneLayout = (RelativeLayout)findViewById(R.id.phoneLayout);
		phoneLayout.setOnClickListener(new ChangePhoneClickListener(this));
		
		TextView phone = (TextView)findViewById(R.id.setlogin);
		
		mobileApp=(MobileApp)getApplicationContext();
		// onResume runs right after onCreate and sets this row again, including the logged-out
		// case.
		if(mobileApp.getSession()!=null)
		{
			// The label is the user name, the quit string and "App" joined with no spaces.
			phone.setText(mobileApp.getSession().getUserName()+getString(R.string.quit)+"App");
			ImageView arrow=(ImageView)findViewById(R.id.userarrow);
			arrow.setVisibility(View.GONE);
		}
		
		RelativeLayout loginLayout = (RelativeLayout)findViewById(R.id.loginLayout);
		loginLayout.setOnClickListener(new LogoutClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes this screen, and other items go to the default handling.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		TextView phone = (TextView)findViewById(R.id.setlogin);
		
		MobileApp app =(MobileApp)getApplicationContext();
		
		ImageView arrow=(ImageView)findViewById(R.id.userarrow);
		
		if(app.getSession()!=null)
		{
			phone.setText(app.getSession().getUserName()+getString(R.string.quit)+"App");
			arrow.setVisibility(View.GONE);
		}
		else{
			phone.setText(getString(R.string.login));
			arrow.setVisibility(View.VISIBLE);
		}
	
	}

	


}
