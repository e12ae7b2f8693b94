/*
 * Hosts the programs screen, sizing its side panel on creation and sending the user back to
 * HomeActivity on back or when no branch is selected. On each resume it checks the network and the
 * selected branch in AppStorage, and screen views are reported to GoogleTracker between onStart
 * and onStop.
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

public class ProgramsActivity extends FragmentActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);
        AppStorage.isFromBarcode=false;
        Display dis= getWindowManager().getDefaultDisplay();
        // The panel is 80% of the display width. The multiply comes before the divide, so for a
        // 720-pixel display the result is 576 rather than 7*80 = 560.
        int width  =  (dis.getWidth()*80)/100;
        LinearLayout ll= (LinearLayout) findViewById(R.id.fragment1Wrapper);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT);
        ll.setLayoutParams(lp);
        
    }
	
	@Override
	public void onBackPressed()
	{
		 Intent intent=new Intent(this,HomeActivity.class);
		 // These AppStorage flags are set before startActivity so HomeActivity can read them when
		 // it comes up. CLEAR_TOP removes any activities stacked above an existing HomeActivity.
		 AppStorage.selectedScreen=3;
		 AppStorage.isfromOtherActivities=false;
	     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intent);
		 finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		 GoogleTracker.track("Programs");
	}
	@Override
	public void onStop()
	{
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// The dialog is informational only: its OK listener is empty, and the branch check below
		// runs whether or not the network is available.
		if(!AppStorage.checkForNetwork(getApplicationContext()))
		{
			 AlertDialog.Builder alert = new AlertDialog.Builder(this);
		     alert.setMessage("No Network Available..");
		     alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		     alert.show();
		}
		if(AppStorage.mBranchId==null || AppStorage.mBranchName==null)
         {
         	// The launch does not finish this activity, so it stays on the back stack beneath
         	// HomeActivity.
         	startActivity(new Intent(this,HomeActivity.class));
         }
	}
}
