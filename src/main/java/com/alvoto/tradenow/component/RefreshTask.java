/*
 * Waits 500 ms on its own thread, then posts message 17 through the panel's handler, so
 * QuoteUpdateCallback resets the flashed backgrounds on the handler's thread.
 */
package com.alvoto.tradenow.component;

import android.os.Message;

final class RefreshTask implements Runnable 
{
	final QuoteUpdateCallback owner;
	
	RefreshTask(QuoteUpdateCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		try 
		{
			Thread.sleep(500);

			Message msg = this.owner.owner.handler.obtainMessage();
			msg.what = 17;
			
			this.owner.owner.handler.sendMessage(msg);//将Message发送到主线程中
		} 
		catch(InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
}
