/*
 * Shows the one-time home page guide image, offset by the status bar height, then stores
 * isFirstEnter_Main as false so later visits skip it.
 */
package com.alvoto.tradenow.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ImagePopupHelper;

final class HomeFirstEnterRunnable implements Runnable {
	final HomeFragment homeFragment;
	final SharedPreferences prefer;

	HomeFirstEnterRunnable(HomeFragment fragment, SharedPreferences prefer) {
		super();
		this.homeFragment = fragment;
		this.prefer = prefer;
	}

	@Override
	public void run() {
		Rect frame = new Rect();  
        homeFragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
        // The visible display frame starts below the status bar, so its top equals the bar's
        // height.
        int statusBarHeight = frame.top;
		ImagePopupHelper.showImagePopup(homeFragment.mainActivity,
				R.drawable.home_page, statusBarHeight);
		SharedPreferences.Editor ed = prefer.edit();
		ed.putBoolean("isFirstEnter_Main", false);
		ed.commit();
	}

}
