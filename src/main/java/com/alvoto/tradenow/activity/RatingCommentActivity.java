/*
 * Collects a star rating and a comment of up to 100 characters. WordLimitWatcher updates the
 * remaining-count text, and RatingSubmitClickListener sends the RatingBar value through a Handler
 * whose callback is RatingResultHandler. These helpers and ClearInputClickListener all receive the
 * activity and use its package-visible fields.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.RotationDialog;

/**
 * 用户评论
 *
 */
public class RatingCommentActivity extends Activity {

	/**
	 * Read by the watcher, clear and submit helpers through the activity.
	 */
	EditText commentInput;
	//最大文本限制
	final int maxLength = 100;
	TextView numberText;
	private TextView clearButton;
	/**
	 * Created in onCreate for the submit and result helpers to use.
	 */
	RotationDialog loadingDialog;
	
	//当输入框的文字改变之后，显示剩余字数
	private TextWatcher textWatcher = new WordLimitWatcher(this);
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.rating_comment);
	    loadingDialog = new RotationDialog(this);
	    
	    ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true); 
	    actionBar.setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.titlebackground) );	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setTitle(getString(R.string.ratingcomment));
		
		commentInput = (EditText) findViewById(R.id.comment);
		// Wrapping the text and pinning it to the top makes the box read as a multi-line comment
		// area.
		commentInput.setHorizontallyScrolling(false);
		commentInput.setGravity(Gravity.TOP);
		commentInput.addTextChangedListener(textWatcher);
		
		numberText = (TextView) findViewById(R.id.number_tv);
		// Starts at 100 because the input is empty and maxLength is 100.
		numberText.setText("100");
		
		clearButton = (Button) findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(new ClearInputClickListener(this));
		
		// Created on the main thread, so RatingResultHandler runs on the UI thread whatever thread
		// posts to it.
		Handler submit = new Handler(new RatingResultHandler(this));
		
		//从界面中获取评分控件
		final RatingBar ratebar = (RatingBar) findViewById(R.id.ratebar);
		Button commentButton = (Button) findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(new RatingSubmitClickListener(this, ratebar, submit));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
