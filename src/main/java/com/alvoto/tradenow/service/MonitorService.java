/*
 * On creation, builds the Handler that feeds StatusCallback, starts MonitorLoop on a new thread
 * and registers ConnectivityReceiver for connectivity changes. onDestroy clears running, so the
 * loop exits after its current sleep, and unregisters the receiver.
 */
package com.alvoto.tradenow.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

public class MonitorService extends Service{
	static final int startedWhat=17;
	static final int stoppedWhat=18;
	Handler handler;
	boolean running=true;
	/**
	 * Starts true, so MonitorLoop treats the server as stopped until a check says otherwise.
	 */
	boolean stopped=true;
	BroadcastReceiver connectivityReceiver;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		this.handler=new Handler(new StatusCallback(this));
		new Thread(new MonitorLoop(this)).start();
		this.connectivityReceiver=new ConnectivityReceiver(this);
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); 
		this.registerReceiver(connectivityReceiver, filter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		running=false;
		if(this.connectivityReceiver!=null){
			this.unregisterReceiver(connectivityReceiver);
		}
	}
}
