/*
 * Builds a full-screen, focusable popup of instrument buttons shown at the bottom of an anchor
 * view. The constructor looks up each id in TradeFragment.instrumentInfos and sorts the results by
 * Instrument's natural ordering. show() inflates the layout and places the buttons in rows of
 * three, each wired to InstrumentItemClickListener. It then appends one extra button that opens
 * the instrument board. A tap on the background closes the popup. popupWindow is only assigned
 * inside show(), and the listeners depend on it.
 */
package com.alvoto.tradenow.component;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.ui.TradeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstrumentPopup {
	private List<Instrument> instruments;
	TradeFragment tradeCenter;
	PopupWindow popupWindow;
	View contentView;
	private View anchorView;

	public InstrumentPopup(TradeFragment tradeCenter, View anchorView, List<String> ids) {
		this.tradeCenter = tradeCenter;
		instruments = new ArrayList<Instrument>();
		for (int i = 0; i < ids.size(); i++) {
			instruments.add(TradeFragment.instrumentInfos.get(ids.get(i)));
		}
		Collections.sort(instruments);
		this.anchorView = anchorView;
	}

	public final void show() {
		this.contentView = LayoutInflater
				.from(tradeCenter.getActivity()).inflate(R.layout.key_pan_instruments,
				null);
		contentView.setOnClickListener(new InstrumentPopupDismissListener(this));

		// Each button takes a third of the screen width, matching the three buttons placed per row
		// below.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				com.alvoto.tradenow.util.ThemeColors.screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (instruments != null) {

			LinearLayout linear = null;
			// The loop runs one step past the last instrument so that index instruments.size()
			// adds the extra board button. The row switches at indices 0, 3, 6 and 9. With 7
			// instruments, buttons 0–2 go into lone, 3–5 into ltwo, and 6 plus the extra button
			// into lthree. Every index from 9 onward goes into lfour.
			for (int i = 0; i < instruments.size() + 1; i++) {
				if (i == 0)
					linear = (LinearLayout) this.contentView.findViewById(R.id.lone);
				else if (i == 3) {
					linear = (LinearLayout) this.contentView.findViewById(R.id.ltwo);
				} else if (i == 6) {
					linear = (LinearLayout) this.contentView.findViewById(R.id.lthree);
				} else if (i == 9) {
					linear = (LinearLayout) this.contentView.findViewById(R.id.lfour);
				}

				// 最后一个按钮打开合约面板
				if (i == instruments.size()) {
					Button tmp = new Button(this.tradeCenter.getActivity());
					tmp.setLayoutParams(itemParams);
					tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.alvoto.tradenow.util.ThemeColors.screenWidth / 20);

					tmp.setOnClickListener(new InstrumentPopupOrderListener(this));
					linear.addView(tmp);
					break;
				}

				Instrument instrument = instruments.get(i);
				Button tmp = new Button(this.tradeCenter.getActivity());
				tmp.setText(instrument.getInstrumentId());
				tmp.setLayoutParams(itemParams);

				tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.alvoto.tradenow.util.ThemeColors.screenWidth / 20);

				tmp.setOnClickListener(new InstrumentItemClickListener(this,instrument));
				linear.addView(tmp);
			}

			// Width is ThemeColors.screenWidth and height is ThemeColors.screenHeight. The popup is
			// focusable.
			popupWindow = new PopupWindow(contentView,
					com.alvoto.tradenow.util.ThemeColors.screenWidth, com.alvoto.tradenow.util.ThemeColors.screenHeight, true);
			popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
		}
	}
}
