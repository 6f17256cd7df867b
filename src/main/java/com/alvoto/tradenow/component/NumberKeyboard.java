/*
 * Shows a numeric keypad for one EditText in a PopupWindow at the bottom of the screen. Each key
 * gets a KeyClickListener that reads this object's package-level fields: input, tickSize,
 * decimalLevel, passwordMode and popup. show builds a fresh popup and fresh keys on every call,
 * and hide and the listeners close it through popup.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ThemeColors;

public final class NumberKeyboard {
	double tickSize;
	private Activity activity;
	private View anchor;
	int decimalLevel;
	EditText input;
	boolean passwordMode;
	public View popupView;
	PopupWindow popup;

	public NumberKeyboard(EditText editText, boolean passwordMode) {
		// The EditText must belong to an Activity context; any other context fails this cast.
		this.activity = (Activity) editText.getContext();
		this.anchor = editText;
		this.input = editText;
		// These defaults allow a decimal point and two fraction digits, and nothing in this class
		// changes them.
		this.decimalLevel = 2;
		this.tickSize = 0.01D;
		this.passwordMode = passwordMode;
	}

	private void setupKey(View keypadView, int keyId) {
		Button button = (Button) keypadView.findViewById(keyId);
		// Each key is a third of screenWidth wide.
		button.getLayoutParams().width = (ThemeColors.screenWidth / 3);
		// In password mode the dot key becomes a done key, and KeyClickListener matches its tag to
		// close the popup.
		if ((this.passwordMode) && (keyId == R.id.dot)) {
			button.setText("完成");
			button.setTag("done");
		}
		button
				.setOnClickListener(new KeyClickListener(this, button));
	}

	public final void show() {
		this.popupView = LayoutInflater.from(this.activity).inflate(
				R.layout.key_input_number, null);
		// The height is half of ThemeColors.screenHeight.
		this.popup = new PopupWindow(this.popupView, ThemeColors.screenWidth,
				ThemeColors.screenHeight / 2, false);
		this.popup.showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
		this.popup.setOutsideTouchable(true);
		this.popupView
				.setOnClickListener(new NumberKeyboardDismissListener(this));
		setupKey(this.popupView, R.id.one);
		setupKey(this.popupView, R.id.two);
		setupKey(this.popupView, R.id.three);
		setupKey(this.popupView, R.id.four);
		setupKey(this.popupView, R.id.five);
		setupKey(this.popupView, R.id.six);
		setupKey(this.popupView, R.id.seven);
		setupKey(this.popupView, R.id.eight);
		setupKey(this.popupView, R.id.nine);
		setupKey(this.popupView, R.id.zero);
		setupKey(this.popupView, R.id.dot);
		setupKey(this.popupView, R.id.back);
	}

	public final void hide() {
		// popup stays null until show has run, so hide before show does nothing.
		if (this.popup != null) {
			this.popup.dismiss();
		}
	}
}
