/*
 * Hosts the event detail screen with the same setup as the events list: a side wrapper 80% of the
 * screen wide, "Event Details" tracking between start and stop, an offline notice, and a redirect
 * to HomeActivity when no branch is set. Back returns to EventsActivity rather than to
 * HomeActivity.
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

public class EventsDetails extends FragmentActivity
{

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventsdetails);
		
		AppStorage.isFromBarcode = false;

		Display dis = getWindowManager().getDefaultDisplay();
		// Integer percentage; for example, a 1081 px display gives 86480 / 100 = 864 px.
		int width = (dis.getWidth() * 80) / 100;
		LinearLayout fragmentWrapper = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fragmentWrapper.setLayoutParams(params);
	}
	
	@Override
	public void onBackPressed()
	{
		// Clears isfromEventDetails before leaving; the superclass is not called, so the activity
		// closes only through finish below.
		AppStorage.isfromEventDetails=false;
		Intent intent=new Intent(EventsDetails.this,EventsActivity.class);
		// CLEAR_TOP returns to an EventsActivity already in the task instead of adding another
		// copy above this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Event Details");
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
		// The alert is informational only; the empty handler relies on the button dismissing the
		// dialog.
		if (!AppStorage.checkForNetwork(getApplicationContext()))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage("No Network Available..");

			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});
			alert.show();
		}
		// Either branch value being null opens HomeActivity while this activity stays on the
		// stack.
		if (AppStorage.mBranchId == null || AppStorage.mBranchName == null)
		{
			startActivity(new Intent(EventsDetails.this, HomeActivity.class));

		}
	}
}
