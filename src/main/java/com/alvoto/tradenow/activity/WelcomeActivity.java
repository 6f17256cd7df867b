/*
 * Runs a four-page intro pager with one dot indicator per page, and the last page holds the start
 * button. On the first launch the button gets StartUpdateListener. Later launches relabel it with
 * the enter string and attach CloseWelcomeListener instead. The back key is swallowed, so back
 * never closes this screen.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvoto.simnow.activity.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

	private ViewPager viewPager = null;
	List<View> pageViews = null;
	ImageView[] dots = null;	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.alvoto.simnow.activity.R.layout.welcome);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		viewPager = (ViewPager) findViewById(com.alvoto.simnow.activity.R.id.viewpager);
		pageViews = new ArrayList<View>();
		pageViews.add(getLayoutInflater().inflate(com.alvoto.simnow.activity.R.layout.welcome1, null));  
		pageViews.add(getLayoutInflater().inflate(com.alvoto.simnow.activity.R.layout.welcome2, null));  
		pageViews.add(getLayoutInflater().inflate(com.alvoto.simnow.activity.R.layout.welcome3, null));  
		
		View lastPage=getLayoutInflater().inflate(com.alvoto.simnow.activity.R.layout.welcome4, null);
		
		pageViews.add(lastPage);
		
        
        Button btnBegin = (Button)lastPage.findViewById(R.id.btn_begin);
        
        SharedPreferences pref = getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        Boolean isFirst = pref.getBoolean("FIRST",true);
        // The flag is cleared as soon as this page opens, not when the button is pressed, so
        // leaving early still counts as the first visit. commit() writes the flag synchronously.
        if(isFirst){
        	pref.edit().putBoolean("FIRST",false).commit();
        	btnBegin.setOnClickListener(new StartUpdateListener(this));
        }
        else{
        	btnBegin.setText(getString(R.string.enter));
        	btnBegin.setOnClickListener(new CloseWelcomeListener(this));
        }
        
        
	    
		// Creates one dot per page. The first starts with dotw and the rest with dotb, each with
		// 20 px of right padding.
		dots = new ImageView[pageViews.size()];
		LinearLayout group = (LinearLayout)findViewById(R.id.viewGroup);
		
	    for(int i=0; i<pageViews.size(); i++){
	    	dots[i] = new ImageView(this);
	    	if(i == 0){
	    		dots[i].setBackgroundResource(R.drawable.dotw);
	    	}
	    	else{
	    		dots[i].setBackgroundResource(R.drawable.dotb);
	    	}
	    	
	    	dots[i].setPadding(0, 0, 20, 0);    	
	    	group.addView(dots[i]);   	
	    }
	    
	    viewPager.setAdapter(new GuidePagerAdapter(this,pageViews));  
	    viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	

	
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       //拦截 BACK
    	//通过判断 keyCode 的值是否等于 KEYCODE_BACK
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
         	return true; 
        return super.onKeyDown(keyCode, event); 
    }

	
}
