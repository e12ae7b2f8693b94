/*
 * Hosts the exercise details layout and sizes its fragment wrapper to 80% of screen width. The
 * back button goes to the screen chosen by the shared AppStorage flag, and every resume warns when
 * no network is found and sends the user to HomeActivity when no branch is set.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;

@SuppressWarnings("deprecation")
public class ExcerciseDetails extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exercisedetails);

		Display display = getWindowManager().getDefaultDisplay();

		// Integer math: a 480 px display gives a 384 px wrapper width.
		int width = display.getWidth() * 80 / 100;

		LinearLayout fragmentWrapper = (LinearLayout) findViewById(R.id.fragment1Wrapper);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, LayoutParams.MATCH_PARENT);
		
		fragmentWrapper.setLayoutParams(params);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is cleared after use so it steers only one back press; otherwise CalendarTab is
		// opened.
		if (AppStorage.isFromExcerciseSchedule) {
			startActivity(new Intent(ExcerciseDetails.this,
					ExerciseSchedulesActivty.class));
			AppStorage.isFromExcerciseSchedule = false;
		} else {
			startActivity(new Intent(ExcerciseDetails.this, CalendarTab.class));
		}

		finish();
	}

	@Override
	public void onStart() {
		super.onStart();

		GoogleTracker.track("Exercise Details");

	}

	@Override
	public void onStop() {
		super.onStop();

		GoogleTracker.stopTracking(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		if (!(AppStorage
				.checkForNetwork(ExcerciseDetails.this.getApplicationContext()))) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		}

		// Runs even after the network alert is shown, so a missing branch id or name always leads
		// to HomeActivity.
		if (AppStorage.mBranchId == null || AppStorage.mBranchName == null) {
			startActivity(new Intent(ExcerciseDetails.this, HomeActivity.class));
		}
	}

}
