package com.alvoto.tradenow.service;

public final class NetworkErrorReporter {
	/**
	 * Shows the error toast from its own thread, so this can be called from any thread.
	 */
	public static void report(final RuntimeException exception){
		new NetworkErrorToast().start();
		exception.printStackTrace();
	}
}
