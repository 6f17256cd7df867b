package com.alvoto.tradenow.service;

import android.os.Message;

import com.alvoto.tradenow.bean.BrokerServer;
import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.util.ResponseParser;

/**
 * Polls the broker server state on a background thread, after first starting VersionFileWriter on
 * a thread of its own. The first check sends stoppedWhat only when the server is disabled. Each
 * pass of the loop then compares the result with service.stopped and posts stoppedWhat or
 * startedWhat to the service handler only when the state changes, so repeated equal results send
 * nothing.
 */
final class MonitorLoop implements Runnable {
	final MonitorService service;
	MonitorLoop(MonitorService service) {
		this.service = service;
	}
	@Override
	public final void run() {
		new Thread(new VersionFileWriter(this)).start();
		BrokerServer server=ResponseParser.parseLoginCheck(TradeApi.fetchAnnouncement());
		if(server==null){
			return;
		}
		this.service.stopped=!server.isEnabled();
		if(this.service.stopped){
			//断开行情和交易服务
			Message message=this.service.handler.obtainMessage();
			message.what=MonitorService.stoppedWhat;
			this.service.handler.sendMessage(message);
		}
		while(this.service.running){
			server=ResponseParser.parseLoginCheck(TradeApi.fetchAnnouncement());
			// A null parse result ends the thread, and polling does not resume.
			if(server==null){
				return;
			}
			if(!server.isEnabled()){
				if(!this.service.stopped){
					//断开行情和交易服务
					Message message=this.service.handler.obtainMessage();
					message.what=MonitorService.stoppedWhat;
					this.service.handler.sendMessage(message);
				}
				this.service.stopped=true;
			}else{
				if(this.service.stopped){
					// A failed cache refresh also ends the thread, leaving stopped true.
					if(!FileStore.refreshCache()){
						return;
					}
					//启动行情和交易服务
					Message message=this.service.handler.obtainMessage();
					message.what=MonitorService.startedWhat;
					this.service.handler.sendMessage(message);
				}
				this.service.stopped=false;
			}
			try {
				// 1000*60*10 = 600000 ms, or ten minutes; an interrupt is only logged and the loop
				// carries on.
				Thread.sleep(1000*60*10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
