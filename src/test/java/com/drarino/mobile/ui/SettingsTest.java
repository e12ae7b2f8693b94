/*
 * Robolectric tests of the Settings screen: each push switch updates this device's record on the
 * backend, the chosen preferred branch is stored and shown again, and the Twitter, Facebook and
 * Foursquare rows start their connect flows. device() reads the backend's record for the device id
 * the app kept in its preferences. openSettings() taps the Settings tab; reopen() goes through
 * Home first so Settings is built again from stored state.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.fscheckin.FoursquareSession;
import com.drarino.mobile.twitter.TestPost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import foursquareapi.FoursquareServer;

public class SettingsTest extends AppTest {

	/** What the backend replacement keeps for this device. */
	private JSONObject device(Context context) throws Exception {
		// Reads the device id the app stored after registering with the backend; a missing id
		// gives null and the query then carries "null".
		String id = context.getSharedPreferences("com.riktamtech.android.alphase2", Context.MODE_PRIVATE)
				.getString("deviceId", null);
		InputStream in = new URL(backend.url() + "devices?deviceId=" + id).openStream();
		// The "\A" delimiter makes Scanner return the whole body as one token. The first object of
		// the returned array is this device, and an empty array throws.
		return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(0);
	}

	private static SettingsActivity openSettings(HomeActivity home) throws Exception {
		home.findViewById(R.id.tab_settings).performClick();
		return launch(nextStarted(home));
	}

	/** Goes Home and opens Settings again. */
	private static SettingsActivity reopen(SettingsActivity settings) throws Exception {
		settings.findViewById(R.id.tab_home).performClick();
		return openSettings(launch(nextStarted(settings)));
	}

	private static CompoundButton pushSwitch(SettingsActivity settings, int row) {
		// The switch is the first child of its row layout.
		return (CompoundButton) ((ViewGroup) settings.findViewById(row)).getChildAt(0);
	}

	@Test
	public void eachPushSwitchReachesTheBackendAndThePreferredBranchIsKept() throws Exception {
		SettingsActivity settings = openSettings(chooseBranch(firstLaunch(), 0));
		// fields and rows are parallel: each row's switch drives the field at the same index.
		String[] fields = { "sportsField", "programsEvents", "cancellations" };
		int[] rows = { R.id.linearfacilityLayout, R.id.linearprogramLayout, R.id.linearclassLayout };
		for (int i = 0; i < rows.length; i++) {
			String field = fields[i];
			// Each field starts at "0", becomes "1" after one click and returns to "0" after a
			// second.
			assertEquals(field, "0", device(settings).getString(field));
			pushSwitch(settings, rows[i]).performClick();
			assertEquals(field, "1", device(settings).getString(field));
			pushSwitch(settings, rows[i]).performClick();
			assertEquals(field, "0", device(settings).getString(field));
		}
		// Choosing branch index 0 registers the device with branch 101.
		assertEquals("101", device(settings).getString("branchId"));

		Spinner branches = (Spinner) settings.findViewById(R.id.spinner1);
		branches.setSelection(2);
		// The spinner's selection listener is posted to the main looper; idling runs it, and that
		// sends the new preferred branch.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("103", device(settings).getString("preferredBranch"));
		SettingsActivity again = reopen(settings);
		// Settings opened again must show the stored branch as its selection.
		assertEquals("Hillcrest YMCA", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals("103", device(again).getString("preferredBranch"));
	}

	@Test
	public void theSocialRowsStartTheirConnectFlows() throws Exception {
		SettingsActivity settings = openSettings(chooseBranch(firstLaunch(), 0));
		settings.findViewById(R.id.rl2).performClick();
		assertEquals(TestPost.class.getName(), nextStarted(settings).getComponent().getClassName());
		settings.findViewById(R.id.rl1).performClick();
		assertEquals(FaceBook.class.getName(), nextStarted(settings).getComponent().getClassName());
		// Tapping the Facebook row also finishes Settings.
		assertEquals(true, settings.isFinishing());
	}

	@Test
	public void theFoursquareRowShowsTheConnectionUntilItIsDeleted() throws Exception {
		// A local Foursquare server is started for this test and stopped in finally, even when an
		// assertion fails.
		FoursquareServer foursquare = startFoursquare();
		try {
			SettingsActivity settings = openSettings(chooseBranch(firstLaunch(), 0));
			settings.findViewById(R.id.rl3).performClick();
			// Completing the sign-in stores a token; a new FoursquareSession on the same context
			// reads it, and the wait ends once it is there.
			completeFoursquareSignIn();
			FoursquareSession session = new FoursquareSession(settings);
			waitFor(() -> session.getAccessToken() != null);
			settings = reopen(settings);
			// Only a freshly opened Settings reflects the connection, hence the reopen.
			assertEquals("Logout or Signout", ((TextView) settings.findViewById(R.id.foursquarelogin)).getText().toString());

			settings.findViewById(R.id.rl3).performClick();
			// Confirming the dialog deletes the connection, after which the row offers Connect
			// again.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settings = reopen(settings);
			assertEquals("Connect", ((TextView) settings.findViewById(R.id.foursquarelogin)).getText().toString());
		} finally {
			foursquare.stop();
		}
	}
}
