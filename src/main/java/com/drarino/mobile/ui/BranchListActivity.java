/*
 * Loads the shared array of locations into locs, then either jumps straight to HomeActivity when
 * the stored branch preference is exactly "true", or shows the branch layout with its wrapper at
 * 80% of the screen width. On resume, the first location becomes the default branch if none is set
 * and its schedules are fetched, and an alert is shown whenever the network check fails.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.util.GoogleTracker;

import java.util.ArrayList;
import java.util.Arrays;

public class BranchListActivity extends FragmentActivity{
ArrayList<LocationBean> locs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locations are fetched only when the shared array is null or empty; either way they
		// are copied into a new list.
		if (AppStorage.mAllLocations != null
				&& AppStorage.mAllLocations.length != 0) {
			locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		} else {
			AppStorage.getAllLocations();
			locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		}

		// The preference defaults to an empty string, so any value other than "true" shows the
		// branch list.
		if (LoadPreferencesBranch(BranchListActivity.this).equals("true")) {
			startActivity(new Intent(BranchListActivity.this,
					HomeActivity.class));				
			finish();
		} else {
			setContentView(R.layout.activity_branchlist);
			Display dis = getWindowManager().getDefaultDisplay();
			// Integer math on the display width, for example 720 * 80 / 100 = 576 pixels.
			int width = dis.getWidth() * 80 / 100;
			LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					width, RelativeLayout.LayoutParams.FILL_PARENT);
			ll.setLayoutParams(lp);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after the default back handling, for screens that check how they were reached.
		AppStorage.isFromOtherScreen = true;
	}
	@Override
	public void onStart() {
	  super.onStart();
	  GoogleTracker.track("Branch List");

	}

	@Override
	public void onStop() {
	  super.onStop();
	  GoogleTracker.stopTracking(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The first location is made the default only while no branch name is stored, so a branch
		// already chosen is kept.
		if (AppStorage.mBranchName == null && locs != null) {
			AppStorage.mBranchName = locs.get(0).branchName;
			AppStorage.mBranchId = locs.get(0).branchId;
			AppStorage.getAvailableSchedules();
		}
		if (!AppStorage.checkForNetwork(getApplicationContext())) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					BranchListActivity.this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		}
	}

	/**
	 * getPreferences reads the private preference file of the activity passed in under the key
	 * "branch", returning an empty string when the key is absent.
	 */
	public static String LoadPreferencesBranch(Activity act) {
		SharedPreferences preferences = act
				.getPreferences(Context.MODE_PRIVATE);
		return preferences.getString("branch", "");
	}
}
