/*
 * The flag is written to AppState first, so fill handling sees the change at once. commit() then
 * stores it synchronously in "config". The switch must change only while the fragment is attached,
 * since getActivity() provides the preferences.
 */
package com.alvoto.tradenow.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.alvoto.tradenow.util.AppState;

/**
 * Mirrors the switch into AppState.vibrateOnFills and saves it under "need_vibrate" in "config".
 */
final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment owner;
	
	VibrateCheckListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppState.vibrateOnFills = isChecked;
		SharedPreferences configs = owner.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor configsEditor = configs.edit();
		configsEditor.putBoolean("need_vibrate", isChecked);
		configsEditor.commit();
	}
}
