package com.alvoto.tradenow.service;

import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.MobileApp;

final class NetworkErrorToast implements Runnable {
	@Override
	public final void run(){
		// Runs on the main thread, whose Looper the toast uses, so no thread is left looping.
		CustomToast.makeText(MobileApp.getAppContext(), "网络连接失败，请检查您的网络,请重新进入").show();
	}
}
