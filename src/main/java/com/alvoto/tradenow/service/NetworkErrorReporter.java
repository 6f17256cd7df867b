package com.alvoto.tradenow.service;

import android.os.Handler;
import android.os.Looper;

public final class NetworkErrorReporter {
	/**
	 * Shows the error toast on the main thread, so this can be called from any thread.
	 */
	public static void report(final RuntimeException exception){
		new Handler(Looper.getMainLooper()).post(new NetworkErrorToast());
		exception.printStackTrace();
	}
}
