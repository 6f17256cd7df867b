/*
 * Launches RatingCommentActivity from the hosting activity. The slide animation is set right after
 * the launch, as overridePendingTransition requires. The app's session key is then set to null.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.RatingCommentActivity;
import com.alvoto.tradenow.util.MobileApp;

final class OpenRatingListener implements View.OnClickListener {

	final SettingsFragment owner;
	
	OpenRatingListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent instructionsIntent = new Intent(owner.activity, RatingCommentActivity.class);
		owner.activity.startActivity(instructionsIntent);
		owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ((MobileApp)owner.getActivity().getApplicationContext()).setSessionKey(null);
	}
}
