/*
 * Closes the landscape screen once the sensor reports the device within two degrees of upright or
 * upside down.
 */
package com.alvoto.tradenow.activity;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationExitListener extends OrientationEventListener {

	final OptionalLandscapeActivity activity;

	OrientationExitListener(OptionalLandscapeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// Matches readings strictly between 177 and 183, below 3, or above 357.
		// ORIENTATION_UNKNOWN, which is -1, also falls under the below-3 test.
		if ((orientation > 177 && orientation < 183) || orientation < 3
				|| orientation > 357) {
			this.activity.finish();
		}
	}
}
