/*
 * Shows a web page in a WebView, taking the address and an optional title from the launching
 * intent, with the loading view made visible at the start. Opening it also clears the app's
 * session key.
 */
package com.alvoto.tradenow.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.MobileApp;

public class WebViewActivity extends Activity {

	private WebView webView;
	private String url;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.web_view);


		  
		android.app.ActionBar ab = this.getActionBar();

		this.getActionBar().setBackgroundDrawable(
				this.getBaseContext().getResources()
						.getDrawable(R.drawable.titlebackground));

		this.setTitle(getString(R.string.news));

		ab.setDisplayHomeAsUpEnabled(true);
		
		loadingView = findViewById(R.id.loading_rl);
		loadingView.setVisibility(View.VISIBLE);

		webView = (WebView) this.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		Intent intent = getIntent();
		// The intent must carry extras with a "url" string. With no extras, getExtras() returns
		// null and this line throws.
		url = intent.getExtras().getString("url");
		
		if (intent.getExtras().getString("title") != null ) {
			this.setTitle(intent.getExtras().getString("title"));
		}
		
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebViewChromeClient(this));
	    // Before 4.2 every public method of the activity, getClass() included, reaches the page's
	    // scripts; from 4.2 only @JavascriptInterface methods do.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	        webView.addJavascriptInterface(this, "wst");
	    }
	    // clearCache(true) also deletes cached files on disk, and clearHistory leaves the WebView
	    // with no back history.
	    webView.clearCache(true);
        webView.clearHistory();

		MobileApp app = (MobileApp) getApplicationContext();
		// Each opening of this screen sets the application object's session key to null.
		app.setSessionKey(null);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}
	
}
