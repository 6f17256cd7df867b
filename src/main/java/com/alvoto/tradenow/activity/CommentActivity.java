/*
 * Shows a comment button. Once it is clicked, the button is replaced by a hidden comment area,
 * which gets focus and asks for the soft keyboard.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvoto.simnow.activity.R;

public class CommentActivity extends Activity implements OnClickListener{

	private Button commentButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment:
			commentButton.setVisibility(View.GONE);
			LinearLayout commentLayout=(LinearLayout)findViewById(R.id.ll_comment_layout);
			commentLayout.setVisibility(View.VISIBLE);
			// The layout must be made focusable, including in touch mode, before requestFocus is
			// called. Otherwise the request has no effect and the keyboard has no focused view to
			// attach to.
			commentLayout.setFocusable(true);
			commentLayout.setFocusableInTouchMode(true);   
			commentLayout.requestFocus();
			InputMethodManager imm = (InputMethodManager) commentLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Flag 0 asks for the keyboard without any extra show options.
	        imm.showSoftInput(commentLayout, 0);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		commentButton=(Button)findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(this);
	}

}
