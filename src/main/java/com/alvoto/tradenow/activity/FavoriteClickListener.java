/*
 * Toggles the current instrument as a favourite. For a logged-in user it first calls the
 * activity's removeFavorite or addFavorite to send the server request. Then, whether the user is
 * logged in or not, it updates the local instrument store, swaps the star icon on the tapped
 * button, shows a toast and flips the activity's hasFavorite flag.
 */
package com.alvoto.tradenow.activity;

import android.view.View;
import android.widget.ImageButton;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.InstrumentHelper;

final class FavoriteClickListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	FavoriteClickListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final boolean isLogin = activity.app.getSession() != null ? true : false;
		if (isLogin) {
			if (activity.hasFavorite) {
				activity.removeFavorite(activity.app.getSession().getUserName(),
						activity.instrumentId);
			} else {
				activity.addFavorite(activity.app.getSession().getUserName(),
						activity.instrumentId, activity.productId,
						activity.exchangeId.toLowerCase());
			}
		}
		// hasFavorite is still the value from before the click here, so the local step takes the
		// same add or remove branch as the server step above.
		if (activity.hasFavorite) {
			InstrumentHelper.deleteInstrument(activity,
					activity.instrumentId);
			((ImageButton) v)
			.setImageResource(R.drawable.icon0addcollect);
			CustomToast.makeText(activity,
					activity.getString(R.string.delinterest)).show();
			activity.hasFavorite = false;
		} else {
			// The local row is stored with the fixed value "1" and the lower-cased exchange id,
			// the same case the server request uses.
			InstrumentHelper.insertInstrument(activity,
					activity.productId, activity.instrumentId, "1",
					activity.exchangeId.toLowerCase());

			((ImageButton) v)
			.setImageResource(R.drawable.icon0subtractcollect);
			CustomToast.makeText(activity,
					activity.getString(R.string.addinterest)).show();
			activity.hasFavorite = true;
		}
	}
}
