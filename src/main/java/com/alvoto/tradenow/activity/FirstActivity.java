/*
 * Acts as a launch router with no layout. It records the SIM carrier in AppState.carrier, then on
 * first run opens WelcomeActivity and clears an app directory on external storage; on later runs
 * it opens UpdateActivity. Both branches finish this activity, so it does not stay in the back
 * stack.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.io.File;

public class FirstActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String simoperator = telManager.getSimOperator();
		if (simoperator != null) {
			// Maps the SIM operator code to 1, 2 or 3; any other non-null code leaves carrier
			// unchanged.
			if (simoperator.equals("46000") || simoperator.equals("46002")) {// 中国移动
				AppState.carrier=1;
			} else if (simoperator.equals("46001")) {// 中国联通
				AppState.carrier=2;
			} else if (simoperator.equals("46003")) {// 中国电信
				AppState.carrier=3;
			}
		} else {// 没有检查到sim卡
			AppState.carrier=0;
		}
		
		SharedPreferences sp=this.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		Boolean isfirst=sp.getBoolean("FIRST", true);
		// The "FIRST" flag in the "isfirst" preferences defaults to true, and this activity only
		// reads it, never writes it.
		if(isfirst==true){
			Intent intent =new Intent();
			intent.setClass(this, WelcomeActivity.class);
			this.startActivity(intent);
			String storageFilePath=Environment.getExternalStorageDirectory().toString();
			File instrumentsdirectorydir=new File(storageFilePath+"/sfit_tradenow_simnowce/");
			// File.delete removes only files and empty directories. This loop therefore clears the
			// plain files, while a non-empty subdirectory such as bugs survives, and the parent
			// delete just below fails as long as bugs still exists.
			File[] instrumentsdirfiles=instrumentsdirectorydir.listFiles();
			if(instrumentsdirfiles!=null&&!(instrumentsdirfiles.length==0)){
				for(File instrumentdirfile:instrumentsdirfiles){
					instrumentdirfile.delete();
				}
			}else{
				instrumentsdirectorydir.delete();
			}
			instrumentsdirectorydir.delete();
			File bugDir=new File(Environment.getExternalStorageDirectory().toString()+"/sfit_tradenow_simnowce/bugs");
			if(bugDir.exists()&&bugDir.isDirectory()){
				File[] bugfiles=bugDir.listFiles();
				if(bugfiles!=null&&!(bugfiles.length==0)){
					for(File bugfile:bugfiles){
						bugfile.delete();
					}
				}
				bugDir.delete();
				// The parent directory is deleted again here because the earlier attempt could not
				// succeed while bugs still existed.
				instrumentsdirectorydir.delete();
			}
			// Gets the shared database helper and closes it straight away.
			InstrumentDbHelper.getInstance(this);
			InstrumentDbHelper.closeInstance();
			this.finish();
		}else{
			Intent intent=new Intent();
			intent.setClass(this, UpdateActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		
	};
}
