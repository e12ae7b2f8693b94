/*
 * Lists the classes AppStorage reports as available under a header titled with the current program
 * name, or shows a no-schedule message when there are none. Tapping a class stores it in
 * AppStorage and opens ExerciseSchedulesActivty, then finishes this screen. Tracking runs between
 * onStart and onStop.
 */
package com.drarino.mobile.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.ClassBean;
import com.drarino.mobile.util.GoogleTracker;

import java.util.ArrayList;

public class CalendarClass extends ListActivity {
	ArrayList<ClassBean> classes;
	boolean adapterAlreadySet;
	TextView noProgramsLabel,headerTextView,titleView;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_schedule);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.listviewheader,null,false);
		AppStorage.isFromSchedulesScreen=false;
		titleView = (TextView)view.findViewById(R.id.textView1);
		headerTextView = (TextView)view.findViewById(R.id.noProgramsTextView);
		noProgramsLabel = (TextView)findViewById(R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		// Names over 25 characters keep their first 24 plus an ellipsis, so a 30-character name
		// shows as 27 characters.
		if(AppStorage.mCalenderProgramName.length()>25){
		   String title = AppStorage.mCalenderProgramName.substring(0, 24);
		   titleView.setText(title+"...");
		}else{
		  titleView.setText(AppStorage.mCalenderProgramName);
		}
		// Clearing the shared date makes the next calendar grid start from the current month.
		CalendarChart.displayedDate = null;
	    listView = getListView();
	    listView.setDividerHeight(0);
	    listView.setCacheColorHint(Color.TRANSPARENT);
	    // The header is added before setAdapter and is not selectable, but it still takes list
	    // position 0.
	    listView.addHeaderView(view,null,false);
	    classes = AppStorage.getAvailableClassList();
        //set and refresh the list.
	    if(classes!=null && classes.size()>0){
	        	headerTextView.setText("Class Search");
	        	listView.setVisibility(View.VISIBLE);
	        	noProgramsLabel.setVisibility(View.GONE);
	        	if(!adapterAlreadySet){
	        	   // Each row's text comes from ClassBean.toString.
	        	   listView.setAdapter(new ArrayAdapter<ClassBean>(this,R.layout.calendar_class_row, R.id.CalendarTextVi1, classes));
	        	   adapterAlreadySet = true;
	            }
	    }else{		
	        	noProgramsLabel.setVisibility(View.VISIBLE);
	        	listView.setVisibility(View.GONE);
	        	headerTextView.setText("Class schedule has not been updated for this day");
	        	headerTextView.setTextColor(Color.BLACK);
	    }
    }
	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Calendar Class");
	}
	@Override
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
	protected void onListItemClick (ListView l,View v,int position,long id){
			super.onListItemClick(l, v, position, id);
			// Only clicks on rows that contain the row text view are handled.
			TextView titleView = (TextView)v.findViewById(R.id.CalendarTextVi1);
			if(titleView != null) {
				// Positions count the header, so row 1 maps to classes.get(0).
				AppStorage.mCalendarCurClassBean = classes.get(position-1);
				AppStorage.mCalendarCurClassBeanName = classes.get(position-1).title;
				AppStorage.mCalendarCurClassId = classes.get(position-1).id;
				AppStorage.mCalendarCurClassProgramId = classes.get(position-1).programId;
				AppStorage.selectedScreen =0;
				AppStorage.setCurrentTab = 2;
				Intent intent = new Intent(this, ExerciseSchedulesActivty.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			     // Finishing removes this screen, so back does not return to it.
			     this.finish();
		}
	}	
}
