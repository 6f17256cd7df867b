/*
 * Each toggle updates the in-memory flag first and then commits the preference synchronously, so
 * the new value takes effect at once and is also written to the preference file.
 * owner.getActivity() must be non-null when the switch changes.
 */
package com.alvoto.tradenow.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.alvoto.tradenow.util.AppState;

/**
 * Mirrors the switch into AppState.drawLineOrders and saves it under "draw_line_orders" in "config".
 */
final class DrawLineCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment owner;
	
	DrawLineCheckListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppState.drawLineOrders = isChecked;
		SharedPreferences configs = owner.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor configsEditor = configs.edit();
		configsEditor.putBoolean("draw_line_orders", isChecked);
		configsEditor.commit();
	}

}
