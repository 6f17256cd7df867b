/*
 * Opens the landscape screen when the tab at index 2 is showing and the device is turned close to
 * sideways.
 */
package com.alvoto.tradenow.activity;

import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

final class LandscapeOrientationListener extends OrientationEventListener {

	final MainActivity mainActivity;

	LandscapeOrientationListener(MainActivity mainActivity, Context context) {
		super(context);
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		if (this.mainActivity.tabHost.getCurrentTab() == 2) {
			// && binds tighter than ||, so this accepts 88–92 or 268–272 degrees. For example, 90
			// launches, while 180 and the unknown value -1 do not.
			if ((orientation < 93 && orientation > 87) || orientation > 267
					&& orientation < 273) {
				this.mainActivity.startActivity(new Intent(
						this.mainActivity, OptionalLandscapeActivity.class));
			}
		}
	}
	
}
