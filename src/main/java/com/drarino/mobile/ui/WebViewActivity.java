/*
 * Opens a WebView with JavaScript enabled on a social page of the branch selected in AppStorage.
 * It loads the Facebook URL when isFb is set, otherwise the Twitter URL when isTwitter is set. The
 * page name is reported to analytics on start.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.util.GoogleTracker;

/**
 * Shows the current branch's Facebook page when AppStorage.isFb, its Twitter
 * page when AppStorage.isTwitter.
 */
public class WebViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// AppStorage.position must be a valid index into mAllLocations, or this throws.
		LocationBean branch = AppStorage.mAllLocations[AppStorage.position];
		if (AppStorage.isFb) {
			webView.loadUrl(branch.fbUrl);
		} else if (AppStorage.isTwitter) {
			webView.loadUrl(branch.twtUrl);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The name depends only on isFb, so a screen with neither flag is reported as "Twitter
		// Page".
		GoogleTracker.track(AppStorage.isFb ? "Facebook Page" : "Twitter Page");
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
}
