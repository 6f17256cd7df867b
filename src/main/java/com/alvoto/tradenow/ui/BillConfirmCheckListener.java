/*
 * Keeps the bill-confirmation switch in sync: each toggle copies the state into
 * AppState.notifyEnabled for immediate use and stores it as "need_bill_confirm" in the private
 * "config" preferences.
 */
package com.alvoto.tradenow.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.alvoto.tradenow.util.AppState;

final class BillConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment owner;
	
	BillConfirmCheckListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppState.notifyEnabled = isChecked;
		SharedPreferences configs = owner.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor configsEditor = configs.edit();
		configsEditor.putBoolean("need_bill_confirm", isChecked);
		// commit() writes synchronously before returning, so the value is already stored when the
		// handler ends.
		configsEditor.commit();
	}
}
