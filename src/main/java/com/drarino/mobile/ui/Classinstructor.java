/*
 * Lists the instructors available for the selected calendar program and opens
 * ClassSchedulesActivty for the one tapped. onCreate clears shared calendar state, sets the header
 * from the program name and starts UITask, which fills the instructors list in the background and
 * binds it once. A tap stores the chosen instructor in AppStorage for the next screen and then
 * closes this one.
 */
package com.drarino.mobile.ui;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.InstructorBean;
import com.drarino.mobile.util.GoogleTracker;

import java.util.ArrayList;

public class Classinstructor extends ListActivity
{
	int height;
	ArrayList<InstructorBean> instructors;
	TextView noProgramsLabel;
	boolean adapterAlreadySet;
	TextView headerMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e_schedule);
		// Resets shared calendar state so later screens start without a chosen date and do not
		// treat entry as coming from the schedules screen.
		CalendarChart.displayedDate = null;
		AppStorage.isFromSchedulesScreen = false;
		View header1 = getLayoutInflater().inflate(R.layout.listviewheader, null, false);
		TextView tv1 = (TextView) header1.findViewById(R.id.textView1);
		headerMessage = (TextView) header1.findViewById(R.id.noProgramsTextView);
		noProgramsLabel = (TextView) findViewById(R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		// A name over 25 characters shows as its first 24 plus "...", e.g. 30 characters become
		// 27.
		if (AppStorage.mCalenderProgramName.length() > 25)
		{
			String str = AppStorage.mCalenderProgramName.substring(0, 24);
			tv1.setText(str + "...");

		}
		else
			tv1.setText(AppStorage.mCalenderProgramName);
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		// Added before any adapter is set, which older ListView versions require; it takes list
		// position 0.
		getListView().addHeaderView(header1, null, false);
		new UITask().execute("");
	}

	
	@Override
	public void onStart()
	{
		super.onStart();
		GoogleTracker.track("Class Instructor");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
	public void textViewClicked(View v)
	{
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		TextView tv = ((TextView) v.findViewById(R.id.CalendarTextVi1));
		// Acts only on rows that hold the instructor text view.
		if (tv != null)
		{
			AppStorage.selectedScreen = 0;
			// Position 1 is instructor 0 because the header takes position 0.
			AppStorage.mCalendarCurInstructorBean = instructors.get(position - 1);
			AppStorage.mCalendarCurInstructorBeanName = instructors.get(position - 1).title;
			AppStorage.mCalendarCurInstructorId = instructors.get(position - 1).id;

			Intent in = new Intent(this, ClassSchedulesActivty.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
			finish();
		}

	}

	class UITask extends AsyncTask<Object, Object, Object>
	{
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Classinstructor.this, null, "Loading...");
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Reassigns the shared field that the click handler later reads by position.
			instructors = AppStorage.getAvailableInstructorList();
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// A null or empty result both show the empty message.
			if (instructors != null && instructors.size() > 0)
			{
				headerMessage.setText("Instructor Search");
				getListView().setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				if (!adapterAlreadySet)
				{
					// Each row shows the InstructorBean's toString in CalendarTextVi1; the adapter
					// is set only once.
					setListAdapter(new ArrayAdapter<InstructorBean>(Classinstructor.this, R.layout.calendar_class_row, R.id.CalendarTextVi1, instructors));
					adapterAlreadySet = true;
				}
			}
			else
			{
				noProgramsLabel.setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				headerMessage.setText("Instructor schedule has not been updated for this day");
				headerMessage.setTextColor(Color.BLACK);
			}
			// Dismissed whether instructors were found or not.
			progressDialog.dismiss();
		}

	}
}
