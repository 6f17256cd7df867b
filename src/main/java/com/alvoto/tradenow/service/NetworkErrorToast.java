package com.alvoto.tradenow.service;

import android.os.Looper;

import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.MobileApp;

final class NetworkErrorToast extends Thread {
	@Override
	public final void run(){
		// This thread has no Looper of its own, and a toast needs one; loop() keeps it alive so
		// the toast can be shown.
		Looper.prepare();
		CustomToast.makeText(MobileApp.getAppContext(), "网络连接失败，请检查您的网络,请重新进入").show();
		Looper.loop();
	}
}
