/*
 * Robolectric tests of what the app does from its first start: the branch list on a first launch,
 * the Home grid that a chosen branch fills, skipping the list when a branch was saved before, the
 * dialog shown with no network, and the prompt for a barcode at check-in. gridTags and shownBranch
 * read Home's views, so each test first gets a HomeActivity.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartUpTest extends AppTest {

	/**
	 * Gives the tag of each grid item in adapter order, so the tests compare which icons show and
	 * in what order.
	 */
	private static List<String> gridTags(HomeActivity home) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// The adapter can be missing when Home is first handed back, so counting it at once could
		// fail on null.
		waitFor(() -> grid.getAdapter() != null);
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each position, whose tag
			// names the icon.
			tags.add((String) grid.getAdapter().getView(i, null, grid).getTag());
		}
		return tags;
	}

	private static String shownBranch(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.currentBranch)).getText().toString();
	}

	@Test
	public void firstLaunchListsEveryBranch() throws Exception {
		ListAdapter adapter = branchList(firstLaunch()).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add((String) adapter.getItem(i));
		}
		assertEquals(Arrays.asList("Danville Family YMCA", "Riverside YMCA", "Hillcrest YMCA"), names);
	}

	@Test
	public void choosingABranchShowsTheIconsItsFlagsEnable() throws Exception {
		// Index 1 is the second branch of the list, "Riverside YMCA".
		HomeActivity home = chooseBranch(firstLaunch(), 1);
		assertEquals("Riverside YMCA", shownBranch(home));
		assertEquals(Arrays.asList("Schedules", "Facility", "Camps"), gridTags(home));
	}

	@Test
	public void nextLaunchGoesHomeForTheSavedBranch() throws Exception {
		// Choosing the branch saves it before the new process starts, so the next launch can find
		// it.
		chooseBranch(firstLaunch(), 2);
		newProcess();

		BranchListActivity start = firstLaunch();
		// A null list view shows the branch list never set its layout.
		assertNull("the branch list is not shown", start.findViewById(android.R.id.list));
		assertTrue("the branch list leaves no blank screen behind Home", start.isFinishing());
		// Home is the activity that the branch list started before finishing.
		HomeActivity home = launch(nextStarted(start));
		assertEquals("Hillcrest YMCA", shownBranch(home));
		assertEquals(Arrays.asList("Programs", "Events", "Checkin"), gridTags(home));
	}

	@Test
	public void noNetworkShowsTheDialog() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how Robolectric's connectivity shadow reports no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog can appear after setup returns, so the test waits for it and also matches its
		// message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "No internet connection".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void checkInWithoutBarcodeAsksForOne() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// Called only to wait until the grid's adapter is set, and its list is dropped.
		gridTags(home);
		// Clicks the sixth icon: position and id are both 5.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		Dialog barcode = ShadowDialog.getLatestDialog();
		assertEquals(true, barcode.isShowing());
		// Submits the barcode dialog with nothing entered, which brings up the error alert.
		barcode.findViewById(R.id.enterbarcode).performClick();
		assertEquals("Please enter correct Values",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No activity is started when the barcode is refused.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
