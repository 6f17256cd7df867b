/*
 * Handler callback that applies a max-volume result. msg.obj must be an Integer, which sets the
 * volume limit label, panel.maxHand and the volume bar maximum. It then resets the price text and
 * the price bar to currentPrice.
 */
package com.alvoto.tradenow.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

final class PriceHandler implements Handler.Callback {
	PriceHandler(OrderPanel panel, SeekBar handSeekBar, SeekBar priceSeekBar) {
		this.panel = panel;
		this.handSeekBar = handSeekBar;
		this.priceSeekBar = priceSeekBar;
	}

	@Override
	public boolean handleMessage(Message msg) {
		View v = panel.rootView;
		((TextView) v.findViewById(R.id.handhigh)).setText(msg.obj + "");
		panel.maxHand = (Integer) msg.obj;
		handSeekBar.setMax(panel.maxHand);
		panel.priceText.setText(panel.priceFormat.format(panel.currentPrice));
		// Nearest tick index: current 3500, low 3480 and tick 2 give 10.5, cast to 10.
		int progress = (int) ((panel.currentPrice - panel.lowPrice) / panel.priceStep + 0.5);
		priceSeekBar.setProgress(progress);
		return false;
	}

	OrderPanel panel;
	SeekBar handSeekBar;
	SeekBar priceSeekBar;
}
