package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends AppTest {

	private static String loaded() {
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void showsTheCurrentBranchsFacebookOrTwitterPageByTheFlag() {
		AppStorage.getAllLocations();
		AppStorage.position = 1;
		AppStorage.isFb = true;
		assertEquals("https://www.facebook.com/riversideymca", loaded());
		AppStorage.isFb = false;
		AppStorage.isTwitter = true;
		assertEquals("https://twitter.com/riversideymca", loaded());
	}
}
