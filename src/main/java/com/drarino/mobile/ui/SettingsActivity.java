/*
 * Settings screen that narrows its left wrapper to 80% of the display width and sends the user
 * back to HomeActivity on back. The back press sets several AppStorage flags first. onStart and
 * onStop start and stop screen tracking. onResume warns when there is no network and opens
 * HomeActivity when no branch is chosen.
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

public class SettingsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_settings);			
        
        AppStorage.isFromBarcode = false;
        
        Display display = getWindowManager().getDefaultDisplay();		
		// For example, a 720 px display gives a 576 px wrapper.
		int width = display.getWidth() * 80 / 100;
	    
        LinearLayout wrapperLayout = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		wrapperLayout.setLayoutParams(layoutParams);
    }
    
    @Override
	public void onBackPressed() {
    	AppStorage.isFromSettingsScreen = false;
    	AppStorage.selectedScreen = 3;
    	AppStorage.isfromOtherActivities = false;
    	
    	Intent intent = new Intent(this , HomeActivity.class);
    	// CLEAR_TOP reuses an existing HomeActivity and closes the activities above it; finish
    	// then removes this screen too.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    	finish();
	}
    
    @Override 
	public void onStart() {
	    super.onStart();
	    GoogleTracker.track("Settings");
	}

	@Override 
	public void onStop() {
	    super.onStop();
	    GoogleTracker.stopTracking(this);
	}
    
    @Override
	public void onResume() {
		super.onResume();
	
		if(!AppStorage.checkForNetwork(getApplicationContext())) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
		}
		
		// A null id or a null name each trigger the redirect; this activity itself is not
		// finished.
		if(AppStorage.mBranchId == null || AppStorage.mBranchName == null) {
			startActivity(new Intent(this, HomeActivity.class));
		}
	}
}
