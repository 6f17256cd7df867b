/*
 * Handles the close button: dismisses the popup of the KLineChartView found under id 5 in the
 * clicked view's Activity, if present, then finishes that Activity.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener 
{
	final QuotePanel owner;

	CloseClickListener(QuotePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) 
	{
		KLineChartView kv = (KLineChartView) ((Activity)v.getContext()).findViewById(5);
		
		if(kv != null) 
		{
			kv.closePopUpWindow();
		}
		
		((Activity)v.getContext()).finish();
	}
}
