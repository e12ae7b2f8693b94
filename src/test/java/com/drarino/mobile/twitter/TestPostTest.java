package com.drarino.mobile.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.ProgramDetails;
import com.drarino.mobile.util.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitterapi.TwitterServer;

public class TestPostTest extends AppTest {

	private static final String SHARE = "Zumba, 9:00 AM - 10:00 AM at the Danville Family YMCA";

	private TwitterServer twitter;

	@Before
	public void startTwitter() throws Exception {
		twitter = new TwitterServer();
		twitter.start(0);
		ClientConfig.getInstance().twitter_api_url = twitter.url();
	}

	@After
	public void stopTwitter() {
		twitter.stop();
	}

	/** Opens TestPost as the program details screen's Twitter icon does. */
	private static TestPost shareFromProgramDetails() {
		AppStorage.isfromProgramDetails = true;
		AppStorage.twitterShareDetails = SHARE;
		return Robolectric.buildActivity(TestPost.class).setup().get();
	}

	/** The sign-in WebView, once its dialog shows. */
	public static WebView signInPage() throws Exception {
		View[] web = new View[1];
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing()
					&& (web[0] = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)) instanceof WebView;
		});
		return (WebView) web[0];
	}

	/** Follows the authorize page's link to the callback, as the WebView hands it to its client. */
	public static void authorize(WebView web) throws Exception {
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		assertTrue(link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
	}

	@Test
	public void asksToSignInFirstWhenNotSignedIn() throws Exception {
		TestPost post = shareFromProgramDetails();
		WebView web = signInPage();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(twitter.url() + "oauth/authorize?oauth_token="));
		assertNull(post.findViewById(R.id.revieew));

		authorize(web);
		waitFor(() -> post.findViewById(R.id.revieew) != null);
		assertTrue(AppStorage.isTwitterLogedIn);
		assertEquals(SHARE, ((TextView) post.findViewById(R.id.revieew)).getText().toString());
		assertEquals(Collections.emptyList(), twitter.statuses());
	}

	@Test
	public void postsTheShareTextOnceSignedIn() throws Exception {
		TestPost first = shareFromProgramDetails();
		authorize(signInPage());
		waitFor(() -> first.findViewById(R.id.revieew) != null);
		newProcess();

		TestPost post = shareFromProgramDetails();
		assertTrue(AppStorage.isTwitterLogedIn);
		assertNotNull("the post screen shows without signing in", post.findViewById(R.id.revieew));
		post.findViewById(R.id.button1).performClick();
		waitFor(() -> "Shared Successfully....!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(SHARE), twitter.statuses());
		assertEquals(ProgramDetails.class.getName(), nextStarted(post).getComponent().getClassName());
	}
}
