/*
 * Hosts the program-details screen. It sizes the fragment wrapper to 80% of the screen width and
 * sends Back to ProgramsActivity. It reports the screen to GoogleTracker between onStart and
 * onStop. On each resume it warns when there is no network and opens HomeActivity when no branch
 * is selected.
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

public class ProgramDetails extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programdetails);
		// Clears the barcode flag in AppStorage each time this screen is created.
		AppStorage.isFromBarcode=false;
		Display display = getWindowManager().getDefaultDisplay(); 
		// Multiplying before dividing keeps integer math from losing the fraction; a 720-pixel
		// display gives 720*80/100 = 576.
		int width = display.getWidth() * 80/100;
		LinearLayout fragmentWrapper = (LinearLayout)findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.MATCH_PARENT);
		fragmentWrapper.setLayoutParams(lp);
	}
	
	@Override
	public void onBackPressed() {
		   AppStorage.isfromProgramDetails=false;
		   Intent i=new Intent(this,ProgramsActivity.class);
		   // CLEAR_TOP brings an existing ProgramsActivity forward and drops the activities above
		   // it instead of stacking a new copy; finish() then closes this one.
		   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    
	    GoogleTracker.track("Program Details");
	  }
	 
	  @Override
	  public void onStop() {
	    super.onStop();
	    GoogleTracker.stopTracking(this);
	  }

	@Override
	public void onResume() {
		super.onResume();
		if (!AppStorage.checkForNetwork(getApplicationContext())) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		}
		// A missing branch ID or name opens HomeActivity; this activity is not finished here.
		if (null == AppStorage.mBranchId || null == AppStorage.mBranchName) {	
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
		}
	}
}
