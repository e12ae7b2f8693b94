/*
 * Robolectric tests that connect Facebook and Twitter from Settings, share a program and an event
 * through them, and disconnect each again. Before each test a local Twitter server is started and
 * ClientConfig is pointed at it, and the static AsyncFacebookRunner.POSTS list, which records
 * Facebook posts, is cleared. answer() waits for a dialog with a given message and presses a
 * button. authorizeTwitter() fetches the authorize page shown in the sign-in WebView and hands its
 * link to the WebView's client, as a user following it would.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.util.ClientConfig;
import com.facebook.android.AsyncFacebookRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitterapi.TwitterServer;

public class SharingTest extends AppTest {

	private TwitterServer twitter;

	@Before
	public void startTwitter() throws Exception {
		twitter = new TwitterServer();
		twitter.start(0);
		// The URL is read after start, so the app is pointed at wherever the server listens.
		ClientConfig.getInstance().twitter_api_url = twitter.url();
		// POSTS is static and outlives each test, so it is cleared to make post counts per test.
		AsyncFacebookRunner.POSTS.clear();
	}

	@After
	public void stopTwitter() {
		twitter.stop();
	}

	private static SettingsActivity settings(Activity screen) throws Exception {
		screen.findViewById(R.id.tab_settings).performClick();
		return launch(nextStarted(screen));
	}

	/** Opens an item of a Home list screen ("Programs", "Events") and its details. */
	private static Activity details(HomeActivity home, String screen, int row) throws Exception {
		Activity list = openFromHome(home, screen);
		ListView items = (ListView) list.findViewById(android.R.id.list);
		waitFor(() -> items.getAdapter() != null);
		// Adds the header count so row 0 is the first item below the header.
		int item = items.getHeaderViewsCount() + row;
		items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
		return launch(nextStarted(list));
	}

	private static void answer(String message, int button) throws Exception {
		// The latest dialog can still be an earlier one, so this waits until the latest dialog
		// carries the expected message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs work the button's handler posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Twitter's sign-in WebView, once its dialog shows. */
	private static WebView twitterSignInPage() throws Exception {
		// A one-element array lets the lambda hand out the view it found, as locals captured by
		// lambdas can't be reassigned.
		View[] web = new View[1];
		waitFor(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing()
					&& (web[0] = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)) instanceof WebView;
		});
		return (WebView) web[0];
	}

	/** Follows Twitter's authorize page's link to the callback, as the WebView hands it to its client. */
	private static void authorizeTwitter() throws Exception {
		WebView web = twitterSignInPage();
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		// Takes the first href on the page; "&amp;" is turned back into "&" because the link is
		// HTML-escaped inside the attribute.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		assertTrue(link.find());
		// Calls the client directly with the callback link, the way the WebView would on
		// navigation.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
	}

	private static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void facebookConnectsFromSettingsThenSharesAProgram() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		SettingsActivity settings = settings(home);
		settings.findViewById(R.id.rl1).performClick();
		Activity facebook = launch(nextStarted(settings));
		// Accepting the login prompt signs in; the toast names the account, and the next screen's
		// fblogin label offers logout.
		answer("Log in to Facebook", DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "Connected to Facebook as Facebook User".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Logout or Sign Out", shown(launch(nextStarted(facebook)), R.id.fblogin));

		Activity program = details(home, "Programs", 0);
		program.findViewById(R.id.fbimage).performClick();
		facebook = launch(nextStarted(program));
		waitFor(() -> "Shared Successfully....!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, AsyncFacebookRunner.POSTS.size());
		Bundle post = AsyncFacebookRunner.POSTS.get(0);
		// The share posts to "me/feed" with the program's name, a description that begins with
		// that name and a comma, and the client URL as its link.
		assertEquals("me/feed", post.getString("path"));
		assertEquals("Youth Basketball League", post.getString("name"));
		assertTrue(post.getString("description"), post.getString("description").startsWith("Youth Basketball League,"));
		assertEquals(ClientConfig.getInstance().client_url, post.getString("link"));
		// After sharing, the Facebook screen returns to the program details.
		assertEquals(ProgramDetails.class.getName(), nextStarted(facebook).getComponent().getClassName());
	}

	@Test
	public void twitterConnectsFromSettingsThenSharesAnEvent() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		SettingsActivity settings = settings(home);
		settings.findViewById(R.id.rl2).performClick();
		Activity twitterScreen = launch(nextStarted(settings));
		authorizeTwitter();
		// Waits for the connected toast whose text starts with "Connected to Twitter as", followed
		// by the account name.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Connected to Twitter as"));
		assertEquals("Logout or Signout", shown(launch(nextStarted(twitterScreen)), R.id.twitterlogin));

		// after a restart the kept connection shares without signing in; a short event text is shared whole, as plain text
		newProcess();
		// The branch chosen before the restart is kept, so first launch starts Home, whose Intent
		// is launched next.
		BranchListActivity start = firstLaunch();
		Activity event = details(launch(nextStarted(start)), "Events", 1);
		event.findViewById(R.id.imageView2).performClick();
		Activity post = launch(nextStarted(event));
		// The event's share text as shown on the post screen, with no space before "at".
		String text = "Holiday Open House,Dec 19, 2026at the Danville Family YMCA\nDate:Dec 19, 2026\nDescription: Tours, classes and cocoa.";
		assertEquals(text, shown(post, R.id.revieew));
		post.findViewById(R.id.button1).performClick();
		waitFor(() -> "Shared Successfully....!".equals(ShadowToast.getTextOfLatestToast()));
		// The Twitter server received exactly one status, that same text.
		assertEquals(Arrays.asList(text), twitter.statuses());
		assertEquals(EventsDetails.class.getName(), nextStarted(post).getComponent().getClassName());
	}

	@Test
	public void disconnectingEachFromSettings() throws Exception {
		SettingsActivity settings = settings(chooseBranch(firstLaunch(), 0));
		settings.findViewById(R.id.rl1).performClick();
		Activity facebook = launch(nextStarted(settings));
		answer("Log in to Facebook", DialogInterface.BUTTON_POSITIVE);
		// After the Facebook sign-in the flow returns to Settings.
		settings = launch(nextStarted(facebook));
		settings.findViewById(R.id.rl1).performClick();
		facebook = launch(nextStarted(settings));
		// Confirming deletion disconnects, clears AppStorage.isFbLogedIn and does not ask to sign
		// in again.
		answer("Delete current Facebook connection?", DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "Disconnected from Facebook".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppStorage.isFbLogedIn);
		assertFalse("no sign-in asked for again", ShadowAlertDialog.getLatestAlertDialog().isShowing());

		settings = launch(nextStarted(facebook));
		// After disconnecting, the Facebook screen hands back to Settings.
		assertEquals(SettingsActivity.class, settings.getClass());
		settings.findViewById(R.id.rl2).performClick();
		Activity twitterScreen = launch(nextStarted(settings));
		authorizeTwitter();
		// The Twitter sign-in completes once AppStorage.isTwitterLogedIn turns true.
		waitFor(() -> AppStorage.isTwitterLogedIn);
		settings = launch(nextStarted(twitterScreen));
		settings.findViewById(R.id.rl2).performClick();
		launch(nextStarted(settings));
		answer("Delete current Twitter connection?", DialogInterface.BUTTON_POSITIVE);
		// Confirming the Twitter deletion clears the flag and shows the disconnected toast.
		assertFalse(AppStorage.isTwitterLogedIn);
		assertEquals("Disconnected from Twitter", ShadowToast.getTextOfLatestToast());
	}
}
