/*
 * Runs on the thread of the Handler that MonitorService builds in onCreate, handling the what
 * codes MonitorLoop posts. Its broadcasts use the same action and "status" extra as
 * ConnectivityReceiver.
 */
package com.alvoto.tradenow.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alvoto.tradenow.util.AppState;

/**
 * Turns the monitor's what codes into broadcasts: 17 sends "started" and sets serverReachable, 18
 * sends "stopped" and clears it.
 */
final class StatusCallback implements Handler.Callback {

	final MonitorService service;
	
	StatusCallback(MonitorService service) {
		this.service = service;
	}

	@Override
	public final boolean handleMessage(Message message) {
		Intent intent;
		switch(message.what){
			case MonitorService.startedWhat:
				intent =new Intent();
				intent.putExtra("status", "started");
				intent.setAction("com.alvoto.service.MonitorService");
				AppState.serverReachable=true;
				this.service.sendBroadcast(intent);
			break;
			case MonitorService.stoppedWhat:
				intent =new Intent();
				intent.putExtra("status", "stopped");
				intent.setAction("com.alvoto.service.MonitorService");
				AppState.serverReachable=false;
				this.service.sendBroadcast(intent);
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well; any other what code is
		// ignored.
		return false;
	}

}
