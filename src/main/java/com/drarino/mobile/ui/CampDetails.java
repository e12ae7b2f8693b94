/*
 * Shows camp details with the fragment wrapper narrowed to 80% of the display width. Back always
 * returns to CampsActivity after clearing the three details flags. Each resume warns when no
 * network is available and opens HomeActivity if the branch id or name is missing.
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

public class CampDetails extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campsdetails);
		AppStorage.isFromBarcode = false;
		
		Display dis = getWindowManager().getDefaultDisplay();
		// Multiplying before dividing keeps integer precision, e.g. 720 px gives 57600 / 100 =
		// 576.
		int width = dis.getWidth() * 80 / 100;
		
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(width,
		          RelativeLayout.LayoutParams.FILL_PARENT);
		         
		ll.setLayoutParams(lp);
	}
	
	@Override
	public void onBackPressed() {
		AppStorage.isfromCampDetails = false;
		AppStorage.isfromEventDetails = false;	AppStorage.isfromProgramDetails = false;
		Intent intent = new Intent(CampDetails.this,
				CampsActivity.class);
		// With CLEAR_TOP, an existing CampsActivity in the task is brought forward and the
		// activities above it are closed, instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	
	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Camp Details");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the tracker when it is no longer needed.
		GoogleTracker.stopTracking(this);
	}
	
	@Override
	  public void onResume() {
	      super.onResume();
	      if(!AppStorage.checkForNetwork(getApplicationContext())){
	          final AlertDialog.Builder alert = new AlertDialog.Builder(this);
	            alert.setMessage("No Network Available..");
	            // The button does nothing beyond the default dismissal.
	            alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            });
	            alert.show();
	      }
	      
	      // Checked even while the network alert shows; HomeActivity starts without this activity
	      // finishing.
	      if(AppStorage.mBranchId==null||AppStorage.mBranchName==null)
	    	  startActivity(new Intent(this,HomeActivity.class));
	  }

}
