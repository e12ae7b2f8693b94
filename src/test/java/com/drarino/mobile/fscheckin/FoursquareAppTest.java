package com.drarino.mobile.fscheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.util.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import foursquareapi.FoursquareServer;

public class FoursquareAppTest extends AppTest {

	private FoursquareServer foursquare;

	@Before
	public void startFoursquare() throws Exception {
		foursquare = new FoursquareServer(FoursquareServer.DATA);
		foursquare.start(0);
		ClientConfig.getInstance().foursquare_auth_url = foursquare.url();
		ClientConfig.getInstance().foursquare_api_url = foursquare.url() + "v2/";
	}

	@After
	public void stopFoursquare() {
		foursquare.stop();
	}

	/** Signs in as the user would: the sign-in page's redirect reaches the WebView's client. */
	private static void signIn(FoursquareApp app) throws Exception {
		boolean[] signedIn = new boolean[1];
		app.setListener(new FoursquareApp.FsqAuthListener() {
			public void onSuccess() {
				signedIn[0] = true;
			}

			public void onFail(String error) {
				fail(error);
			}
		});
		app.authorize();
		completeSignIn();
		waitFor(() -> signedIn[0]);
	}

	/** Follows the sign-in page shown in the latest dialog to its redirect, as the user's sign-in does. */
	public static void completeSignIn() throws Exception {
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		WebView web = (WebView) content.getChildAt(0);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		String redirect = page.getHeaderField("Location");
		assertTrue(redirect, redirect.startsWith(FoursquareApp.CALLBACK_URL));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
	}

	private static List<String> names(ArrayList<FsqVenue> venues) {
		List<String> names = new ArrayList<String>();
		for (FsqVenue venue : venues) {
			names.add(venue.name + " " + venue.distance + "m " + venue.herenow);
		}
		return names;
	}

	@Test
	public void keepsItsTokenAcrossInstancesAndReturnsTheVenuesTheApiGivesForAPoint() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		signIn(new FoursquareApp(activity, "client", "secret"));

		FoursquareApp app = new FoursquareApp(activity, "client", "secret");
		assertTrue(app.hasAccessToken());
		assertEquals("Dana Whitfield", app.getUserName());
		assertEquals(List.of("Danville Family YMCA 0m 4", "Vermilion County Museum 439m 1", "Lincoln Park 734m 2"),
				names(app.getNearby(40.1245, -87.6300)));
		assertEquals(List.of(), names(app.getNearby(41.8781, -87.6298)));
	}
}
