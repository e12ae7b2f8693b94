/*
 * Drives the app's navigation: the side menu's expandable groups, the bottom tab bar, the social
 * dialog and the Foursquare flow. Menu taps call performItemClick with a row view and a flat
 * position computed from a packed group or child position, so the list's own click handling runs
 * as it would for a real tap. Each test starts from a chosen branch and reads the screens or
 * intents that its taps start. The menu's groups differ by branch, which the first test checks for
 * two branches. The Foursquare test needs its server started before the flow and stopped in
 * finally.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import foursquareapi.FoursquareServer;

public class NavigationTest extends AppTest {

	private static ExpandableListView menu(Activity screen) throws Exception {
		ExpandableListView menu = (ExpandableListView) screen.findViewById(R.id.expandableListView1);
		// The menu's adapter may be attached after the screen opens, so the list is returned only
		// once it has one.
		waitFor(() -> menu.getExpandableListAdapter() != null);
		return menu;
	}

	private static List<String> groups(ExpandableListView menu) {
		// Labels are collected in adapter order, so a label's index in this list is the group
		// position that a tap needs.
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
			groups.add((String) menu.getExpandableListAdapter().getGroup(i));
		}
		return groups;
	}

	/** Taps a group of the side menu. */
	private static void tapGroup(ExpandableListView menu, String label) {
		// Looking the group up by label keeps taps working when groups move, as they do between
		// branches.
		int group = groups(menu).indexOf(label);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		// The packed group position is turned into the flat row index that performItemClick
		// expects, and the group index is passed as the id.
		menu.performItemClick(adapter.getGroupView(group, false, null, menu),
				menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
	}

	/** Taps a row under a group of the side menu, opening the group first. */
	private static void tapChild(ExpandableListView menu, String label, int child) {
		int group = groups(menu).indexOf(label);
		// A child has a flat position only while its group is expanded, so the group is opened
		// first.
		menu.expandGroup(group);
		ExpandableListAdapter adapter = menu.getExpandableListAdapter();
		menu.performItemClick(adapter.getChildView(group, child, false, null, menu),
				menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
	}

	@Test
	public void theMenuListsTheBranchsGroupsAndSwitchesBranch() throws Exception {
		HomeActivity riverside = chooseBranch(firstLaunch(), 1);
		ExpandableListView menu = menu(riverside);
		// Branch 1 lists eleven groups, where Select your Y holds three rows and Schedules holds
		// one.
		assertEquals(Arrays.asList("Select your Y", "Schedules", "Facility Status", "Camp", "Donate",
				"MessageCenter", "Contact", "Facebook", "Twitter", "Foursquare", "Settings"), groups(menu));
		assertEquals(3, menu.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(1, menu.getExpandableListAdapter().getChildrenCount(1));

		// Row 2 of Select your Y starts a new Home for another branch. That branch's menu has
		// Programs, Events and Member Check-In where branch 1 has Facility Status and Camp.
		tapChild(menu, "Select your Y", 2);
		HomeActivity hillcrest = launch(nextStarted(riverside));
		assertEquals("Hillcrest YMCA", ((TextView) hillcrest.findViewById(R.id.currentBranch)).getText().toString());
		assertEquals(Arrays.asList("Select your Y", "Schedules", "Programs", "Events", "Member Check-In", "Donate",
				"MessageCenter", "Contact", "Facebook", "Twitter", "Foursquare", "Settings"), groups(menu(hillcrest)));
	}

	@Test
	public void eachMenuGroupStartsItsScreen() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		ExpandableListView menu = menu(home);
		// Tapping Schedules' row 1 starts CalendarTab and also stores that row's program name,
		// Aquatics, in AppStorage.
		tapChild(menu, "Schedules", 1);
		assertEquals(CalendarTab.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("Aquatics", AppStorage.mCalenderProgramName);

		String[] labels = { "Programs", "Events", "Facility Status", "Camp", "MessageCenter", "Contact", "Facebook",
				"Twitter", "Settings" };
		Class<?>[] screens = { ProgramsActivity.class, EventsActivity.class, FacilityStatusActivity.class,
				CampsActivity.class, MessageCenterActivity.class, ContactUsActivity.class, WebViewActivity.class,
				WebViewActivity.class, SettingsActivity.class };
		// labels and screens are parallel arrays, so entry i of one must match entry i of the
		// other; Facebook and Twitter both open WebViewActivity.
		for (int i = 0; i < labels.length; i++) {
			tapGroup(menu, labels[i]);
			// The label is the assertion message, so a failure names the group that started the
			// wrong screen.
			assertEquals(labels[i], screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}

	@Test
	public void donateOpensTheBranchsDonatePage() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 1);
		tapGroup(menu(home), "Donate");
		Intent donate = nextStarted(home);
		// On branch 1, Donate starts a plain view intent for the branch's giving page rather than
		// an app screen.
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertEquals("http://riverside.example.org/give", donate.getDataString());
	}

	@Test
	public void socialTabOpensTheBranchsFacebookAndTwitterPages() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		home.findViewById(R.id.tab_chat).performClick();
		Dialog social = ShadowDialog.getLatestDialog();
		assertTrue(social.isShowing());
		// Each of the dialog's first two rows starts the web screen, which is launched so that its
		// WebView's last loaded URL can be read.
		social.findViewById(R.id.tableRow1).performClick();
		assertEquals("https://www.facebook.com/danvilleymca",
				shadowOf((android.webkit.WebView) launch(nextStarted(home)).findViewById(R.id.webView1)).getLastLoadedUrl());
		// The same dialog object is used again for the second row.
		social.findViewById(R.id.tableRow2).performClick();
		assertEquals("https://twitter.com/danvilleymca",
				shadowOf((android.webkit.WebView) launch(nextStarted(home)).findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void foursquareListsTheVenuesNearTheDeviceOrSaysThereIsNoLocation() throws Exception {
		FoursquareServer foursquare = startFoursquare();
		try {
			HomeActivity home = chooseBranch(firstLaunch(), 0);
			tapGroup(menu(home), "Foursquare");
			// While no location is known, finishing sign-in ends in a toast saying the latitude or
			// longitude is empty.
			completeFoursquareSignIn();
			waitFor(() -> "Latitude or longitude is empty".equals(ShadowToast.getTextOfLatestToast()));

			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(40.1400);
			here.setLongitude(-87.6100);
			LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
			// A last known GPS fix is set on the location service, and then the flow is started
			// again from the social dialog's third row.
			shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
			home.findViewById(R.id.tab_chat).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tableRow3).performClick();
			// With a location present, sign-in ends in a Connected as toast and a dialog that
			// lists the nearby venues in the order checked below.
			waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Connected as"));
			assertEquals("Connected as Dana Whitfield", ShadowToast.getTextOfLatestToast());
			Dialog venues = ShadowDialog.getLatestDialog();
			ListView list = (ListView) venues.findViewById(R.id.venueslist);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
			}
			assertEquals(Arrays.asList("Riverside YMCA", "Lincoln Park"), names);
			// Tapping the first venue checks in there, and the venue list must close.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			assertFalse("checking in closes the list", venues.isShowing());
			// the check-in goes to Foursquare itself, which takes no stand-in token: the user is told it failed
			waitFor(() -> "Check-in failed".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Stopping the server in finally keeps a failed assertion from leaving it running for
			// later tests.
			foursquare.stop();
		}
	}

	private static int background(Activity screen, int tab) {
		// Returns the resource id that the tab's background was created from, so the active look
		// is compared as a drawable id.
		return shadowOf(screen.findViewById(tab).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachBottomTabStartsItsScreenAndMarksItselfActive() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		assertEquals(R.drawable.nav_bottom_home_active, background(home, R.id.tab_home));
		home.findViewById(R.id.tab_chat).performClick();
		assertEquals(R.drawable.nav_bottom_social_active, background(home, R.id.tab_chat));
		// Dismissing the social dialog must give the active mark back to Home, and that change may
		// come later, hence the wait.
		ShadowDialog.getLatestDialog().dismiss();
		waitFor(() -> background(home, R.id.tab_home) == R.drawable.nav_bottom_home_active);

		int[] tabs = { R.id.tab_messagecenter, R.id.tab_contactus, R.id.tab_settings, R.id.tab_home };
		int[] active = { R.drawable.nav_bottom_message_active, R.drawable.nav_bottom_contact_active,
				R.drawable.nav_bottom_settings_active, R.drawable.nav_bottom_home_active };
		Class<?>[] screens = { MessageCenterActivity.class, ContactUsActivity.class, SettingsActivity.class,
				HomeActivity.class };
		// screen moves forward: each tab is tapped on the screen that the previous tab started,
		// ending back on Home.
		Activity screen = home;
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			Intent started = nextStarted(screen);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			screen = launch(started);
			// Each new screen must mark its own tab as active.
			assertEquals(active[i], background(screen, tabs[i]));
		}
	}
}
