/*
 * Shows the instructor details layout with its fragment1Wrapper sized to 80% of screen width,
 * reporting the screen to GoogleTracker on start and stopping tracking on stop. On resume it warns
 * when there is no network and opens HomeActivity when no branch is chosen. Back returns to
 * ClassSchedulesActivty.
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

public class InstructorDetails extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructordetails);
		Display dis = getWindowManager().getDefaultDisplay();
		// 80% of display width, e.g. 480*80/100 = 384 on a 480px-wide display.
		int newWidth = (dis.getWidth() * 80) / 100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newWidth,
				RelativeLayout.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(lp);

	}

	public void onStart() {
		super.onStart();
		GoogleTracker.track("Instructor Details");
	}

	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();

		if (!AppStorage.checkForNetwork(getApplicationContext())) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
		}
		// Runs independently of the network check, so the alert may show and HomeActivity still be
		// started when branch id or name is null.
		if (AppStorage.mBranchId == null || AppStorage.mBranchName == null)
			startActivity(new Intent(this, HomeActivity.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, ClassSchedulesActivty is started explicitly and this
		// activity finished.
		startActivity(new Intent(InstructorDetails.this,ClassSchedulesActivty.class));
		finish();
	}

}
