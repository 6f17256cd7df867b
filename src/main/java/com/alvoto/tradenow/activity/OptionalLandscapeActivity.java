/*
 * Shows an OptionalFragment in R.id.fragment_op on a window with no title. An
 * OrientationExitListener built with this activity watches device orientation from onCreate until
 * onDestroy disables it.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.OrientationEventListener;
import android.view.Window;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.ui.OptionalFragment;

/**
 * 合约横屏界面
 *
 */
public class OptionalLandscapeActivity extends FragmentActivity{

	private FragmentManager fragmentManager;
	private OptionalFragment landscapeFragment;
	private FragmentTransaction transaction;
	private OrientationEventListener orientationListener;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    setContentView(R.layout.optional_landscape);
	    fragmentManager = getSupportFragmentManager();
	    
	    landscapeFragment = new OptionalFragment();
		transaction = fragmentManager.beginTransaction();
	    transaction.replace(R.id.fragment_op, landscapeFragment);
	    transaction.commit();
	    
	    // The activity is passed both as context and as the activity the listener acts on.
	    orientationListener = new OrientationExitListener(this, this);
	    orientationListener.enable();
	    
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// The listener is disabled first so that it stops receiving sensor callbacks while the
		// activity shuts down.
		orientationListener.disable();
		orientationListener = null;
		transaction.remove(landscapeFragment);
		fragmentManager = null;
		landscapeFragment = null;
		transaction = null;
		super.onDestroy();
	}
}
