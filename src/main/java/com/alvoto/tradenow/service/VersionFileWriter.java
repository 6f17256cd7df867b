/*
 * Waits a random delay, fetches the response from ServerUrls.appVersionUrl and stores it as
 * ApkVersion.json in a folder on external storage, replacing the previous file.
 */
package com.alvoto.tradenow.service;

import android.os.Environment;

import com.alvoto.tradenow.util.ServerUrls;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class VersionFileWriter implements Runnable {
	
	final MonitorLoop task;

	VersionFileWriter(MonitorLoop task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try{
			// Math.random()*9000 cast to int gives 0 to 8999, so the wait is 999 to 9998 ms.
			Thread.sleep((int)(Math.random()*9000)+999);
			String url=ServerUrls.appVersionUrl;
			String result=TradeApi.doRequest(url);
			String sdcard=Environment.getExternalStorageDirectory().toString();
			sdcard+="/"+"sfit_tradenow_simnowce"+"/";
			File file=new File(sdcard);
			if(!file.exists()){
				file.mkdirs();
			}
			sdcard=sdcard+"ApkVersion.json";
			file=new File(sdcard);
			// Deleting first matters because the stream below opens in append mode; without it,
			// the old content would stay ahead of the new.
			file.delete();
			BufferedOutputStream writer=null;
			try {
				// A null response still produces the file, left empty.
				if(result==null){
					result="";
				}
				writer=new BufferedOutputStream(new FileOutputStream(file,true));
				writer.write(result.getBytes());
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(writer!=null){
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
