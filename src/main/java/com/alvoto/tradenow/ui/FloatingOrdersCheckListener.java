/*
 * The in-memory flag changes first, so the new setting applies at once. commit() then writes it to
 * the "config" file before returning. The owning fragment must still be attached, because
 * getActivity() supplies the preferences.
 */
package com.alvoto.tradenow.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.alvoto.tradenow.util.AppState;

/**
 * Mirrors the switch into AppState.floatingOrders and saves it under "floating_orders" in "config".
 */
final class FloatingOrdersCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment owner;
	
	FloatingOrdersCheckListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppState.floatingOrders = isChecked;
		SharedPreferences configs = owner.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor configsEditor = configs.edit();
		configsEditor.putBoolean("floating_orders", isChecked);
		configsEditor.commit();
	}
}
