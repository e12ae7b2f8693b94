/*
 * Exercises member check-in. Typing a barcode behind the Home grid's last icon opens the barcode
 * screen, which wraps the code in asterisks. For a long code that screen turns to landscape and
 * hides the QR image, and its Regenerate menu item asks for the barcode again. The side menu's
 * Member Check-In action asks for a barcode when the saved one was cleared, and shows an
 * unavailable message on a branch without check-in. Each screen is reached by launching the intent
 * that the previous one started.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.adapters.menuactions.MemberCheckingAction;
import com.drarino.mobile.adapters.menuactions.MenuActionContext;
import com.drarino.mobile.beans.LocationBean;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckInTest extends AppTest {

	/** Taps Home's Check-In icon and enters the barcode in its dialog: the barcode screen. */
	private static BarcodeDisplayActivity checkIn(HomeActivity home, String barcode) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		waitFor(() -> grid.getAdapter() != null);
		// The Check-In icon is expected in the last grid position, and the tag check fails at once
		// if the order changes.
		int icon = grid.getAdapter().getCount() - 1;
		assertEquals("Checkin", grid.getAdapter().getView(icon, null, grid).getTag());
		grid.performItemClick(grid.getAdapter().getView(icon, null, grid), icon, icon);
		// Tapping the icon opens a dialog rather than a screen, so the barcode is typed into the
		// latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.barcodeScannerField)).setText(barcode);
		dialog.findViewById(R.id.enterbarcode).performClick();
		// Pressing enter starts the barcode screen, and its intent is taken from Home and
		// launched.
		return launch(nextStarted(home));
	}

	@Test
	public void theEnteredBarcodeShowsOnTheBarcodeScreenAndRegenerateAsksAgain() throws Exception {
		BarcodeDisplayActivity barcode = checkIn(chooseBranch(firstLaunch(), 0), "12345678");
		// An eight-character code, 12345678, shows as *12345678*.
		assertEquals("*12345678*", ((TextView) barcode.findViewById(R.id.qrText)).getText().toString());
		assertTrue("the QR image stays", barcode.findViewById(R.id.qrImage) != null);

		RoboMenu menu = new RoboMenu(barcode);
		barcode.onPrepareOptionsMenu(menu);
		assertEquals("Regenerate", menu.getItem(0).getTitle());
		barcode.onOptionsItemSelected(menu.getItem(0));
		// Regenerate starts another screen, and launching that screen shows the barcode dialog
		// again, filled with the last code.
		launch(nextStarted(barcode));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("12345678", ((EditText) dialog.findViewById(R.id.barcodeScannerField)).getText().toString());
	}

	@Test
	public void aLongBarcodeTurnsTheScreenToLandscape() throws Exception {
		BarcodeDisplayActivity barcode = checkIn(chooseBranch(firstLaunch(), 0), "ABCDEFGHIJKL");
		// The twelve-character code ABCDEFGHIJKL counts as long: the screen requests landscape and
		// hides the QR image, while the text still gets its asterisks.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, barcode.getRequestedOrientation());
		assertEquals("*ABCDEFGHIJKL*", ((TextView) barcode.findViewById(R.id.qrText)).getText().toString());
		assertEquals("no QR image", View.GONE, barcode.findViewById(R.id.qrImage).getVisibility());

		// left and come back to: the screen starts again
		barcode.onStop();
		// After the restart the long code must still keep the QR image gone.
		barcode.onStart();
		assertEquals(View.GONE, barcode.findViewById(R.id.qrImage).getVisibility());
	}

	/** Runs the side menu's Member Check-In action as its row would run it. */
	private static void memberCheckIn(HomeActivity home) {
		Fragment menu = home.getSupportFragmentManager().findFragmentById(R.id.fragment1);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.expandableListView1);
		// AppStorage.mAllLocations must already be loaded, since Arrays.asList on a null array
		// throws. The copy goes into a mutable list, and the action runs with the menu's list
		// view, the Home activity and its menu fragment, the same context a tapped row passes.
		new MemberCheckingAction(new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations)))
				.execute(new MenuActionContext(list, null, 0, 0, home, menu));
	}

	@Test
	public void aBarcodeClearedInSettingsIsAskedForAgainFromTheMenu() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		home.findViewById(R.id.tab_settings).performClick();
		SettingsActivity settings = launch(nextStarted(home));
		EditText barcode = (EditText) settings.findViewById(R.id.editText1);
		// Typing a code and then clearing it leaves the barcode empty, so the menu action must ask
		// for it again.
		barcode.setText("12345678");
		barcode.setText("");
		memberCheckIn(home);
		// No screen is started: with no barcode the action shows the entry dialog instead.
		assertNull("no barcode screen", shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.barcodeScannerField).isShown());
	}

	@Test
	public void aBranchWithoutCheckInGetsTheUnavailableMessage() throws Exception {
		// Riverside's menu has no Member Check-In row: its action is run as the menu would run it.
		HomeActivity home = chooseBranch(firstLaunch(), 1);
		memberCheckIn(home);
		// The message comes from an alert dialog, and no screen may start.
		assertEquals("Currently This Option Is Unavailable for this Current Branch",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
