/*
 * Hosts the home screen and sizes the menu panel to 80% of the display width. It restores the
 * selected branch from preferences when the screen was not reached from another screen. onResume
 * reloads schedules and the sports field branch, logs the branch to Google Analytics, restarts the
 * activity when AppStorage.isDialogDismissed is set, and warns when there is no network.
 * Navigation state lives in static AppStorage flags that other screens set before starting this
 * one.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;
import com.google.analytics.tracking.android.EasyTracker;

public class HomeActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cold-start path: neither flag is set, so the saved position, name and id are loaded and
		// then written back under the same keys.
		if (AppStorage.isfromOtherActivities == false
				&& AppStorage.isFromBranchScreen == false) {
			AppStorage.position = AppStorage.LoadPreferences(this);
			AppStorage.mBranchName = AppStorage.LoadPreferencesKey(this);
			AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(this);
			AppStorage.isFromBranchScreen = false;
			AppStorage.isfromOtherActivities = false;
			AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this);
			AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this);
			AppStorage.SavePreferences("MEM9", AppStorage.position, this);
		}
		// Arriving from the branch screen always starts at the first location.
		if (AppStorage.isFromBranchScreen == true)
			AppStorage.position = 0;
		setContentView(R.layout.activity_home);
		Display display = getWindowManager().getDefaultDisplay();
		// Uses integer math, so a display 1080 pixels wide gives a panel 864 pixels wide.
		int width = display.getWidth() * 80 / 100;
		LinearLayout linear = (LinearLayout) findViewById(R.id.fragment1Wrapper);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.FILL_PARENT);
		linear.setLayoutParams(lp);
	}

	@Override
	public void onBackPressed() {
		GoogleTracker.stopTracking(this);
		// Back keeps the task alive in the background instead of finishing the activity.
		moveTaskToBack(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Home");
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		AppStorage.selectedScreen = 3;
		// Same reload as in onCreate, skipped until a branch id exists.
		if (AppStorage.isfromOtherActivities == false
				&& AppStorage.isFromBranchScreen == false
				&& AppStorage.mBranchId != null) {
			AppStorage.position = AppStorage.LoadPreferences(this);
			AppStorage.mBranchName = AppStorage.LoadPreferencesKey(this);
			AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(this);
			AppStorage.isFromBranchScreen = false;
			AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this);
			AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this);
			AppStorage.SavePreferences("MEM9", AppStorage.position, this);
		}

		AppStorage.getAvailableSchedules();
		AppStorage.setSportsFieldHomeBranch();

		
		 try
			{
				// track client on Google analytics
				EasyTracker.getInstance();
				// Any exception from tracking is printed and tracking for this activity is
				// stopped; the screen carries on.
				EasyTracker.getTracker().trackEvent("Branch", "Branch Selected", AppStorage.mBranchName+"",  77L);
				EasyTracker.getInstance().dispatch();
			}
			catch(Exception e2)
			{
				e2.printStackTrace();
				EasyTracker.getInstance().activityStop(this);
				
			}
		 
		// Relaunches itself with its own intent; the flag is cleared afterwards so the next resume
		// does not restart it again.
		if (AppStorage.isDialogDismissed == true) {

			AppStorage.selectedScreen = 3;

			Intent intent = getIntent();
			finish();
			startActivity(intent);
			AppStorage.isDialogDismissed = false;

		}

		if (!AppStorage.checkForNetwork(getApplicationContext())) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");

			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});

			alert.show();

		}

	}

}
