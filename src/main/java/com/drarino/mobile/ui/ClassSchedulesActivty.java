/*
 * Hosts the instructor schedule screen: it sets the left fragment's width to 80% of the screen,
 * warns on resume when there is no network, logs screen views, and on Back opens CalendarTab at
 * tab 3.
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

public class ClassSchedulesActivty extends FragmentActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructorchedules);
		Display dis = getWindowManager().getDefaultDisplay();

		// E.g. a 1080 px wide screen gives the fragment1Wrapper 864 px.
		int width = dis.getWidth() * 80 / 100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);

	}

	@Override
	public void onStart()
	{
		super.onStart();
		GoogleTracker.track("Class Schedule");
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
		// The warning only informs and does not stop the screen from loading.
		if (!AppStorage.checkForNetwork(getApplicationContext()))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			alert.show();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Set before CalendarTab starts so it opens on tab 3.
		AppStorage.setCurrentTab = 3;
		Intent intent1 = new Intent(ClassSchedulesActivty.this, CalendarTab.class);
		startActivity(intent1);
		ClassSchedulesActivty.this.finish();
	}
}
