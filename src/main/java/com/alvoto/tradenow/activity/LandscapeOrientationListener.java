package com.alvoto.tradenow.activity;

import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

final class LandscapeOrientationListener extends OrientationEventListener {

	final MainActivity mainActivity;

	LandscapeOrientationListener(MainActivity mainActivity, Context c) {
		super(c);
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onOrientationChanged(int at) {
		if (this.mainActivity.tabHost.getCurrentTab() == 2) {
			if ((at < 93 && at > 87) || at > 267
					&& at < 273) {
				this.mainActivity.startActivity(new Intent(
						this.mainActivity, OptionalLandscapeActivity.class));
			}
		}
	}
	
}
