/*
 * Handles connectivity-change broadcasts for MonitorService. It reads the mobile and Wi-Fi network
 * states and sets AppState.networkConnected to whether either is connected. It then rebroadcasts
 * the result with a "status" extra of "started" or "stopped".
 */
package com.alvoto.tradenow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvoto.tradenow.util.AppState;

final class ConnectivityReceiver extends BroadcastReceiver{

	final MonitorService service;
	
	ConnectivityReceiver(MonitorService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent mintent;
		// If the system returns no ConnectivityManager, nothing is broadcast and AppState keeps
		// its old value.
		ConnectivityManager manager=(ConnectivityManager) this.service.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager!=null){
			NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// a device may lack one of the network types, in which case its info is null
			boolean mobConnected = mobNetInfo!=null && mobNetInfo.isConnected();
			boolean wifiConnected = wifiNetInfo!=null && wifiNetInfo.isConnected();
			if(!mobConnected && !wifiConnected){
				// networkConnected follows whether the device is connected.
				AppState.networkConnected=false;
				mintent =new Intent();
				mintent.putExtra("status", "stopped");
				// This is the same action and "status" key that StatusCallback uses, so listeners
				// get network and server changes on one channel and cannot tell them apart by the
				// intent alone.
				mintent.setAction("com.alvoto.service.MonitorService");
				this.service.sendBroadcast(mintent);
			}else{
				AppState.networkConnected=true;
				mintent=new Intent();
				mintent.putExtra("status", "started");
				mintent.setAction("com.alvoto.service.MonitorService");
				this.service.sendBroadcast(mintent);
			}
		}	
	}

}
