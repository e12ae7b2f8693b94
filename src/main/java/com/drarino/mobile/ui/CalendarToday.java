/*
 * Shows one day's classes as a list of time slots, each holding one row per class, with arrows to
 * step a day back or forward. Every load goes through LoadTask. Its doInBackground asks
 * CalendarChart for the current, previous or next day's schedule and stores it in listObjects. Its
 * onPostExecute refreshes the subtitle, the previous arrow, and either the list or a "not updated"
 * message, then records CalendarChart.curDate as loadedDate. onResume reloads only when curDate's
 * day of year differs from loadedDate's, so a day picked in CalendarGrid shows on return. Touching
 * a class row stores that class in AppStorage and opens ExcerciseDetails.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.MyTextView;
import com.drarino.mobile.R;
import com.drarino.mobile.beans.ClassBean;
import com.drarino.mobile.util.ClassBeanComparator;
import com.drarino.mobile.util.GoogleTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;

public class CalendarToday extends ListActivity {
	ListView listView;
	/**
	 * One Hashtable per time slot, holding "time" text and an "array" of ClassBean; each LoadTask
	 * replaces it and MyAdapter reads it by position.
	 */
	ArrayList<Hashtable<String, Object>> listObjects;
	/**
	 * Scratch field set by MyAdapter.getView to the slot being bound.
	 */
	Hashtable<String, Object> hashtable;
	/**
	 * The offset last passed to LoadTask: 0 for the current day, -1 for the previous day, 1 for
	 * the next day.
	 */
	int dayOffset;
	
	ArrayList<ClassBean> arrayList;
	ArrayList<ClassBean> cbBean;
	
	 boolean scrolled;
	 ImageView previousDayImage, nextDayImage;
	 /**
	  * The curDate value at the end of the last LoadTask; null until the first load finishes.
	  */
	 Date loadedDate;
	
	TextView subtitleTextView, calTextView;
	String timeString;
	
	ProgressDialog progressDialog;

	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Calendar Today");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the tracker when it is no longer needed.
		GoogleTracker.stopTracking(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		  try {
			    // First visit or no chosen day: curDate becomes now if it is missing or if the
			    // schedules-screen flag is set, and loadedDate is seeded so later resumes have a
			    // day to compare.
			    if( loadedDate == null || CalendarChart.curDate == null) {
			    	if(CalendarChart.curDate == null || AppStorage.isFromSchedulesScreen)
						CalendarChart.curDate = new Date();
			        loadedDate = new Date();
			        new LoadTask().execute(0);
			    } else {                                      
			        Calendar c1 = Calendar.getInstance();
			        Calendar c2 = Calendar.getInstance();
			        c1.setTime(loadedDate); 
			        c2.setTime(CalendarChart.curDate);  
			        // Reloads only when curDate's day of year differs from the loaded one, for
			        // example after a tap on another day in CalendarGrid.
			        if (c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR)) {
			            new LoadTask().execute(0);
			        } 
			    } 
			    
			} catch (Exception e) {
				e.printStackTrace();
				new LoadTask().execute(0);
			}
	}

	final int greyColor = Color.parseColor("#6D6E71");
	final int purpleColor = Color.parseColor("#5C2E91");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_day_lay);
		 // Cleared so that a later CalendarGrid day tap starts from now until a month has been
		 // loaded there.
		 CalendarChart.displayedDate = null;
		

		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.listtodayheader, null, false);
		TextView titleTextView = (TextView) header.findViewById(R.id.textView1);
		calTextView = (TextView) findViewById(R.id.calendarupdatetext);

		// Same cut as in CalendarGrid: over 25 characters shows the first 24 plus "...", with a
		// null name allowed.
		if (AppStorage.mCalenderProgramName != null
				&& AppStorage.mCalenderProgramName.length() > 25) {
			String string = AppStorage.mCalenderProgramName
					.substring(0, 24);
			titleTextView.setText(string + "...");
		} else {
			titleTextView.setText(AppStorage.mCalenderProgramName);
		}
		previousDayImage = (ImageView) header.findViewById(R.id.previousday);
		nextDayImage = (ImageView) header.findViewById(R.id.nextday);
		subtitleTextView = (TextView) header.findViewById(R.id.subtitle);
		subtitleTextView.setText(CalendarChart.getDayString());
		
		arrayList = new ArrayList<ClassBean>();
		listObjects = CalendarChart.getCurrentDaySchedule();
		cbBean = new ArrayList<ClassBean>();
		
		listView = getListView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The header is added before any adapter is set, which ListView requires on older Android
		// versions, and passing false makes it unselectable.
		listView.addHeaderView(header, null, false);
		

		// onResume runs right after this, before the task's onPostExecute can run on the UI
		// thread, so loadedDate is still null there and a second load starts.
		new LoadTask().execute(0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * previousday loads offset -1. nextday also clears isFromSchedulesScreen, so a later onResume
	 * will not reset curDate to now.
	 */
	public void controlCalendar(View v) {

		if (v.getId() == R.id.previousday) {
			new LoadTask().execute(-1);
		}

		else if (v.getId() == R.id.nextday) {
			AppStorage.isFromSchedulesScreen = false;
			new LoadTask().execute(1);
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Alert")
		.setMessage("Class schedule has not been updated for this day")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog(1);
			}
		});
		
		return builder.create();
	}

	/**
	 * Caches the time label and class container of an inflated calendar_day view, stored as the
	 * view's tag so recycled views skip findViewById.
	 */
	class Holder {
		public TextView textView;
		public LinearLayout container;
		public Holder(View v) {
			textView = (TextView)v.findViewById(R.id.TextViewid);
			container = (LinearLayout)v.findViewById(R.id.LinearLayout1);
		}
	}

	class LoadTask extends AsyncTask<Integer, Object, Object> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Object doInBackground(Integer... params) {
			// Runs off the UI thread; any offset other than 0, -1 or 1 leaves listObjects
			// unchanged.
			dayOffset = params[0];
			if (dayOffset == 0)
				listObjects = CalendarChart.getCurrentDaySchedule();
			else if (dayOffset == -1)
	    		listObjects = CalendarChart.getPreviousDaySchedule();
	    	else if (dayOffset == 1)
	    		listObjects = CalendarChart.getNextDaySchedule();
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			Date firstDate = new Date();

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Format then parse with a seconds pattern drops the milliseconds of now.
			try {
				firstDate = formatter.parse(formatter
						.format(new Date()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Compares the first 12 characters of each Date.toString(): weekday, month, day and
			// the next character, e.g. "Sat Mar 09 1". When they match, the parent of the
			// previous-day arrow is hidden.
			String firsString = firstDate.toString();
			firsString = firsString.substring(0, 12);

			// curDate must be set here; on first open onResume sets it before this callback can
			// run.
			String secondString = CalendarChart.curDate.toString();
			secondString = secondString.substring(0, 12);


			if (firsString.compareTo(secondString) == 0) 
				((View) previousDayImage.getParent()).setVisibility(View.INVISIBLE);
			else
				((View) previousDayImage.getParent()).setVisibility(View.VISIBLE);

	
			subtitleTextView.setText(CalendarChart.getDayString());
			if (listObjects.size() > 0
					&& listObjects != null) {
				calTextView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The String array is empty and only sets the row count; getView takes each row's
				// data from listObjects at the same position.
				listView
						.setAdapter(new MyAdapter(
								CalendarToday.this,
								android.R.layout.simple_list_item_1,
								new String[listObjects.size()]));
			} else {
				listView.setVisibility(View.GONE);
				calTextView.setVisibility(View.VISIBLE);
				calTextView.setText("Class schedule has not been updated for this day");
				calTextView.setTextColor(Color.BLACK);
			}
			// loadedDate now refers to the same Date object as curDate, which onResume compares
			// against later.
			loadedDate = CalendarChart.curDate;
		}
	}

	class MyAdapter extends ArrayAdapter<String> {
		public MyAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if(convertView == null){
				LayoutInflater linf = getLayoutInflater();
				convertView = linf.inflate(R.layout.calendar_day, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Positions map straight to listObjects indexes, because ListView counts the header
			// outside this adapter.
			if(listObjects.size()>0){
				hashtable = listObjects.get(position);
				timeString = hashtable.get("time").toString();
			}
			
			
			try {
			    // Rewrites "hh:mm a" as "h:mm a" with a one-letter marker, e.g. "09:30 AM" becomes
			    // "9:30 A"; if parsing fails, the raw text stays.
			    SimpleDateFormat sdfInput = new SimpleDateFormat("hh:mm a");
			    Date date = sdfInput.parse(timeString);
			    SimpleDateFormat sdfOutput = new SimpleDateFormat("h:mm a");
			    timeString = sdfOutput.format(date);
			    timeString=timeString.replace("AM", "A");
			    timeString=timeString.replace("PM", "P");
			} catch (ParseException e) {
			    e.printStackTrace();
			} 

			
			holder.textView.setTextColor(greyColor);
			
			ArrayList<ClassBean> classes = (ArrayList<ClassBean>) hashtable.get("array");
			// The slot's class list is sorted in place on every bind.
			Collections.sort(classes, new ClassBeanComparator());
			holder.textView.setText(timeString);
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			
			holder.textView.setGravity(Gravity.RIGHT);
			// Clears rows left over from a recycled view before this slot's classes are added.
			holder.container.removeAllViews();
				for (final ClassBean cBean : classes) {
					
					final MyTextView titleView = new MyTextView(
							CalendarToday.this);
					final MyTextView detailView = new MyTextView(
							CalendarToday.this);
					titleView.setText(cBean.title + " - "
							+ cBean.instructor);
					String sstime = cBean.startTime;
					String eetime = cBean.endTime;
					try {
						SimpleDateFormat sdfInput = new SimpleDateFormat(
								"hh:mm:ss");
						Date dateStartTime = sdfInput.parse(sstime);
						Date dateEndTime = sdfInput.parse(eetime);
						SimpleDateFormat sdfOutput = new SimpleDateFormat(
								"hh:mm a");
						sstime = (sdfOutput.format(dateStartTime)).replace("AM", "A")
										.replace("PM", "P");
						eetime =  (sdfOutput.format(dateEndTime)).replace("AM", "A")
										.replace("PM", "P");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// The detail line shows the bean's dispDuration text.
					detailView.setText(cBean.dispDuration);
					
					titleView.setTextColor(getResources().getColor(R.drawable.textcolor));
					detailView.setTextColor(getResources().getColor(R.drawable.textcolorgrey));

					final LinearLayout rowLayout = new LinearLayout(CalendarToday.this);
					rowLayout.setOrientation(LinearLayout.VERTICAL);
					// Each class row is 75 pixels high and wraps its width. The title gets a
					// 5-pixel top margin and the detail a 5-pixel bottom margin.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					           RelativeLayout.LayoutParams.WRAP_CONTENT, 75);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.setMargins(0, 0, 0, 0);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					           LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param.setMargins(0, 5, 0, 1);
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
					           LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param1.setMargins(0, 1, 0, 5);
					
					rowLayout.setLayoutParams(params);
					
					rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab));
					rowLayout.addView(titleView, param);
					rowLayout.addView(detailView, param1);
						holder.container.addView(rowLayout, params);
						cbBean.add(cBean);
									
						final ClassBean cb = cBean;
						// Every touch installs a new scroll listener that restores the normal
						// colours when the scroll state changes. DOWN highlights the row. UP
						// stores the class and screen 0 in AppStorage, opens ExcerciseDetails and
						// finishes this activity. Returning true consumes the touch, so the row
						// keeps receiving events through to UP.
						rowLayout.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
									listView.setOnScrollListener(new AbsListView.OnScrollListener() {
										
										@Override
										public void onScrollStateChanged(AbsListView view, int scrollState) {
											titleView.setTextColor(getResources().getColor(R.drawable.textcolor));
											detailView.setTextColor(getResources().getColor(R.drawable.textcolorgrey));
											rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_background));
										}
										
										@Override
										public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
											if (firstVisibleItem != visibleItemCount) 
												scrolled=true;
										}
									});
									
										if (event.getAction() == MotionEvent.ACTION_DOWN) {
											scrolled=false;
											titleView.setTextColor(Color.WHITE);
											detailView.setTextColor(Color.WHITE);
											rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_background_active));
										} 
										if (event.getAction() == MotionEvent.ACTION_UP) {
											titleView.setTextColor(Color.WHITE);
											detailView.setTextColor(Color.WHITE);
											rowLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_background_active));
											AppStorage.mCalendarCurClassBean = cb;
											AppStorage.selectedScreen = 0;
											Intent detailsIntent = new Intent(CalendarToday.this,ExcerciseDetails.class);
											detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(detailsIntent);
											finish();
										}
								return true;
							}
						});
						
						
				}
			
			return convertView;
		}
	}
}
