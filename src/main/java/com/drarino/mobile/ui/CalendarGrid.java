/*
 * Shows one month of days as a seven-column grid under a program title. The user can step forward
 * and back a month, and tapping a day opens that day's schedule. onCreate loads the month from
 * CalendarChart, prepends seven header slots with padd and installs MyAdapter. controlCalendar
 * starts a CalendarLoadTask, which fetches the neighbouring month off the UI thread and rebuilds
 * the adapter when done. firstDate, today at midnight, is compared with the day of
 * CalendarChart.displayedDate, and when they match the previous button is hidden. Tapping a day
 * with a schedule stores that date in CalendarChart.curDate and switches the tab host to its first
 * tab.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.DayCell;
import com.drarino.mobile.util.GoogleTracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarGrid extends Activity {
	GridView gridView;
	CalendarChart calendarChart;
	Display display;
	TextView monthTV, titleTextView;
	
ViewFlipper viewFlipper;
Button previousButton;
ProgressDialog progressDialog;
SimpleDateFormat formatter;
/**
 * Today at midnight once onCreate has run; if the reparse fails it keeps the creation instant.
 */
Date firstDate = new Date();
/**
 * Day of CalendarChart.displayedDate with the time dropped, refreshed after each month load; null
 * before the first load.
 */
Date displayedDay;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_grid);
// CalendarToday.onResume reads this flag to decide whether to reset CalendarChart.curDate to now,
// so clearing it here keeps a day picked from this grid.
AppStorage.isFromSchedulesScreen = false;

		
		titleTextView = (TextView) findViewById(R.id.TextView01);
		
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and then parsing with a date-only pattern drops the time of day, e.g. 14:35
		// today becomes 00:00 today, so the exact compareTo in onPostExecute can match.
		try {
			firstDate =formatter.parse(formatter.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		previousButton = (Button)findViewById(R.id.Button01);
		
		LinearLayout homeFrame = (LinearLayout)findViewById(R.id.homeFrame);
		display = getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams mParams = homeFrame.getLayoutParams();
		// Forces the home frame to the full display width in pixels.
		mParams.width = display.getWidth();
		homeFrame.setLayoutParams(mParams);
		
		gridView = (GridView) findViewById(R.id.GridView01);
		monthTV = (TextView) findViewById(R.id.TextView02);
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper01);
		
		
		ArrayList<DayCell> objs = CalendarChart.getAllDays();
		// Seven leading cells make grid positions 0-6 the weekday names, so real days start at
		// position 7.
		padd(objs);
		   // Hidden on first show, so the starting month is the earliest one reachable with this
		   // button.
		   previousButton.setVisibility(View.INVISIBLE);
		   gridView.setAdapter(new MyAdapter(this,android.R.layout.simple_list_item_1,objs));
		   
		   // Names longer than 25 characters are cut to their first 24 plus "...", e.g. a
		   // 30-character name shows as 27 characters.
		   if (AppStorage.mCalenderProgramName.length() > 25) {
				String string = AppStorage.mCalenderProgramName
						.substring(0, 24);
				titleTextView.setText(string + "...");
			} else {
				titleTextView.setText(AppStorage.mCalenderProgramName);
			}
		   monthTV.setText(CalendarChart.getDateString());
		   if (
					AppStorage.mCalendarMonthScheduleEmpty)
				showDialog(1);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Calendar Grid");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the tracker when it is no longer needed.
		GoogleTracker.stopTracking(this);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored and the same month alert is built for any id; its OK button dismisses
		// dialog 1, the only id this class shows.
		super.onCreateDialog(id);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Alert")
		.setMessage("Class schedule has not been updated for this month")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(1);
			}
		});
		
		return builder.create();
	}
	
	// Seven placeholder cells in front of the days for the weekday header row
	public void padd(ArrayList<DayCell> objs) {
		objs.add(0, new DayCell(-1, true, false));
		objs.add(0, new DayCell(-2, true, false));
		objs.add(0, new DayCell(-3, true, false));
		objs.add(0, new DayCell(-4, true, false));
		objs.add(0, new DayCell(-5, true, false));
		objs.add(0, new DayCell(-6, true, false));
		objs.add(0, new DayCell(-7, true, false));			
	}
	
	

	public void controlCalendar(View v) {

		// Button01 is previousButton and goes back a month. Button02 goes forward and reveals the
		// back button, because there is now a month to return to.
		switch (v.getId()) {
		case R.id.Button01:
			new CalendarLoadTask().execute(false);
			break;

		case R.id.Button02:
			previousButton.setVisibility(View.VISIBLE);

				new CalendarLoadTask().execute(true);
				 
			break;
		}
	}

	/**
	 * One month switch: a progress dialog on the UI thread, the fetch and padding in the
	 * background, then the grid refresh back on the UI thread. objs carries the list between the
	 * two phases.
	 */
	class CalendarLoadTask extends AsyncTask<Boolean, Object, Object> {
		ArrayList<DayCell> objs = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity field so onPostExecute can dismiss it once the grid is
			// refreshed.
			progressDialog = ProgressDialog.show(CalendarGrid.this, null,
					"Loading");
		}

		@Override
		protected Object doInBackground(Boolean... params) {
			boolean forward = params[0];
			if (forward) {
				objs = CalendarChart.getNextMonthDays();
			} else {
				objs = CalendarChart.getPrevMonthDays();
			}

			padd(objs);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			gridView.setAdapter(new MyAdapter(CalendarGrid.this,
					android.R.layout.simple_list_item_1, objs));
			monthTV.setText(CalendarChart.getDateString());
			

			DateFormat outputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
			 try {
				// Rebuilds a Date from the text of CalendarChart.displayedDate and passes it
				// through the yyyy-MM-dd formatter to drop the time. If parsing throws,
				// displayedDay keeps its earlier value.
				displayedDay = outputFormat.parse(CalendarChart.displayedDate.toString());
				displayedDay = formatter.parse(formatter.format(displayedDay));
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			 // Equal only when both are midnight of the same day, meaning the user is back at the
			 // starting day, so going back further is blocked again.
			 if (firstDate.compareTo(displayedDay) == 0) {
				 previousButton.setVisibility(View.INVISIBLE);
			 } 
			 
			progressDialog.dismiss();
			// Read after the load so it reflects the newly shown month.
			if (
					AppStorage.mCalendarMonthScheduleEmpty)
				showDialog(1);
		}

	}

	/**
	 * Positions 0-6 render as weekday names; later positions render as tappable day cells coloured
	 * by their state.
	 */
	class MyAdapter extends ArrayAdapter<DayCell> {

		ArrayList<DayCell> items;
		Context ctx;

		public MyAdapter(Context context, int textViewResourceId,
				List<DayCell> objects) {
			super(context, textViewResourceId, objects);
			this.ctx = context;
			items = (ArrayList<DayCell>) objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// Header cells always get a new view, and dayNames[position] lines up with the seven
			// padd slots, starting with Sunday.
			if (position < 7) {
				String[] dayNames = { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri",
						"Sat" };
				tv = new TextView(CalendarGrid.this);
				tv.setGravity(Gravity.CENTER);
				tv.setText(dayNames[position]);
				
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(10);
			} else {
				if (convertView == null) {
					tv = new TextView(CalendarGrid.this);
					tv.setGravity(Gravity.CENTER);
				} else {
					tv = (TextView) convertView;
				}
				final DayCell cell = items.get(position);
				// Active with a schedule gives day_a, active without one gives day_ina, and an
				// inactive cell gives day_dis.
				if (cell.active) {
					if (cell.hasSchedule) {
						tv.setBackgroundResource(R.drawable.day_a);
					} else {
						tv.setBackgroundResource(R.drawable.day_ina);
					}
				} else {
					tv.setBackgroundResource(R.drawable.day_dis);
				}
				tv.setText("" + items.get(position).day);
				tv.setPadding(5, 8, 5,8);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(12);
				// The listener is replaced on every bind, so a recycled view always acts on the
				// cell now at its position.
				final int cellPosition = position;
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only days with a schedule react. The cell's day number replaces the day
						// of displayedDate (or of now, if that is null), keeping its month, year
						// and time; e.g. a tap on 14 while displayedDate is in March gives March
						// 14.
						if (cell.hasSchedule) {
							Calendar calendar = Calendar.getInstance();
							if (CalendarChart.displayedDate == null)
								CalendarChart.displayedDate = new Date();
							calendar.setTime(CalendarChart.displayedDate);
							calendar.set(Calendar.DATE, items
									.get(cellPosition).day);
							CalendarChart.curDate = calendar.getTime();
							// curDate is set before the tab switch. CalendarToday.onResume reloads
							// whenever curDate's day differs from the day it last loaded.
							AppStorage.mCalendarTabsReference.getTabHost()
									.setCurrentTab(0);
						}
					}
				});
			}

			return tv;
		}

	}
	

}
