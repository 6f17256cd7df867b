/*
 * Callback contract with two hooks, onStart and onStop, both taking no arguments and returning
 * nothing.
 */
package com.alvoto.tradenow.component;

public interface PanelCallback {
	void onStart();

	void onStop();
}
