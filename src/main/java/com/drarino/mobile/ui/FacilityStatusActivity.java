/*
 * Hosts the facility status screen. It sizes the fragment1Wrapper panel to 80% of the display
 * width, logs screen starts and stops with GoogleTracker, and on back returns to HomeActivity with
 * the activities above it cleared. Each resume warns when no network is available and opens
 * HomeActivity if no branch id or name is stored.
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

public class FacilityStatusActivity extends FragmentActivity
{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		LinearLayout fragment1Wrapper;
        setContentView(R.layout.activity_facility);
        AppStorage.isFromBarcode=false;
        
        Display display = getWindowManager().getDefaultDisplay(); 
		 // For example, 480 pixels gives 384, the same width FacilityStatus uses as its slide
		 // distance.
		 int width = display.getWidth()*80/100; 
				
			fragment1Wrapper=(LinearLayout)findViewById(R.id.fragment1Wrapper);
			LayoutParams params = new RelativeLayout.LayoutParams(
					width,
					LayoutParams.FILL_PARENT);
			fragment1Wrapper.setLayoutParams(params);
      }
	@Override
	public void onBackPressed() {
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP reuses an existing HomeActivity below this one and removes the activities
		// above it. finish then also ends this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}
	@Override
	public void onStart()
	{
		super.onStart();
		GoogleTracker.track("Facility Status");
	}
	@Override
	public void onStop()
	{
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		boolean isNetWorkAvailable = AppStorage.checkForNetwork(getApplicationContext());
		if (!isNetWorkAvailable) {
			AlertDialog.Builder alert = new AlertDialog.Builder(FacilityStatusActivity.this);
			alert.setMessage("No Network Available..");
			// The button only dismisses the dialog.
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			alert.show();

		}
		// The fragment reads both values, so without them the user is sent home. This activity
		// itself is not finished.
		if(AppStorage.mBranchId==null || AppStorage.mBranchName==null){
			
			Intent i=new Intent(FacilityStatusActivity.this,HomeActivity.class);
			startActivity(i);
		}
	
	}
}
