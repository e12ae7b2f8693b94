/*
 * Shows one instructor schedule entry taken from AppStorage as a header plus an HTML detail list,
 * and lets the user share it, mail it or add it to the device calendar. onStart wires everything:
 * it finds views, sets up the sliding panel, the four schedule tabs and the header icons, then
 * runs UITask, which builds the detail lines off the main thread and installs MyAdap when done.
 * The calendar icon checks existing events for a matching title, then calls eventsAdded or, for
 * recurring types, one of three methods that insert rows through the ContentResolver. The slide
 * state in isShowing and slideWidth is shared by the show button, onTouch and homeFrameClicked.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.InstructorBean;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Implements OnTouchListener so that it can register itself on homeFrame in onStart; the list it
 * extends receives the header view and the MyAdap rows.
 */
public class InstructorDetailsFragment extends ListFragment implements OnTouchListener {

/**
 * Holds the five fixed HTML lines that UITask builds; detailLines carries the same lines plus an
 * optional choreography line and is what the adapter shows.
 */
String [] infoLines;
ListView listView;
TextView titleView,selectedBranch,programNameView;
ArrayList<String> detailLines;
/**
 * Set from AppStorage.mCalendarCurInstructorBean in onStart, and read later by UITask and the
 * calendar click handler, so onStart must run before either of them.
 */
InstructorBean bean;
Display display;
LinearLayout homeFram,homeFrame;
ImageView fbImage,twitterImage,mailImage,calendarImage,extraImage;
LinearLayout fragmentWrapper;
/**
 * True while the detail panel is slid aside or sliding aside; it turns true as soon as the open
 * animation starts and turns false only when the close animation ends.
 */
boolean isShowing = false;
/**
 * Set in onStart to 80% of the display width; both the slide distance and the left margin that
 * holds the panel open use it.
 */
int slideWidth;
/**
 * Guards addHeaderView, because onStart can run more than once for the same fragment instance and
 * each run inflates a new header.
 */
boolean headerAlreadyAdded;

RadioButton selectedRadioButton,selectedRadioButton1,selectedRadioButton2,selectedRadioButton3;

/**
 * Inflates with attachToRoot false because the fragment framework attaches the returned view
 * itself.
 */
public View onCreateView(LayoutInflater infl, ViewGroup root, Bundle icicle) {
	return infl.inflate(R.layout.in_details_lay, root,false);
}
/**
 * Runs on every start, so all listeners, layout params and the background load in UITask are set
 * up again each time the fragment becomes visible.
 */
public void onStart() {
	super.onStart();
	
	// These shared flags in AppStorage tell the rest of the app which screen is active;
	// isfromInstructorDetails marks this detail screen as the current source.
	AppStorage.selectedScreen = 0;
	AppStorage.allBooleanFromScreens();
	AppStorage.isfromInstructorDetails = true;
	// The header is inflated with a null parent because ListView.addHeaderView supplies its own
	// layout params.
	View headerView = getActivity().getLayoutInflater().inflate(R.layout.listdetailsheader, null, false);
	fbImage =  (ImageView)headerView.findViewById(R.id.fbimage);
	twitterImage =  (ImageView)headerView.findViewById(R.id.imageView2);
	mailImage =  (ImageView)headerView.findViewById(R.id.imageView3);
	calendarImage =  (ImageView)headerView.findViewById(R.id.imageView4);
	extraImage =  (ImageView)headerView.findViewById(R.id.imageView5);
	
	homeFram =  (LinearLayout)getActivity().findViewById(R.id.homeFram);
	homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
	fragmentWrapper =  (LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);
	
	// getListView only works after onCreateView has returned a layout with a ListView of the
	// standard list id, which holds by onStart.
	listView = getListView();

	listView.setDividerHeight(0);
	listView.setCacheColorHint(Color.TRANSPARENT);
	Button show = (Button) getActivity().findViewById(R.id.list);
	homeFrame.setOnTouchListener(this);
	
	display = getActivity().getWindowManager().getDefaultDisplay(); 
	int width = display.getWidth();  // deprecated
	
	// For example, a 480-pixel display gives slideWidth = 480 * 80 / 100 = 384.
	slideWidth = (width*80)/100;
	
	show.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Closing path: the margin is reset to 0 and the branch layout back to display width
			// before the animation starts, so the slide from slideWidth to 0 animates the panel
			// back to its laid-out spot.
			if(isShowing){
			RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

			RelativeLayout.LayoutParams params = 
			    new RelativeLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT, 
			        LinearLayout.LayoutParams.FILL_PARENT);

			params.setMargins(0, 0, 0, 0);
			detailWrapper.setLayoutParams(params);
			
			RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
			
			FrameLayout.LayoutParams params1 = 
			    new FrameLayout.LayoutParams(
			        display.getWidth(), 
			        LinearLayout.LayoutParams.FILL_PARENT);

			branchLayout.setLayoutParams(params1);

			TranslateAnimation slide = new TranslateAnimation(slideWidth, 0, 0, 0); 
			slide.setDuration(1000);   
			
			detailWrapper.startAnimation(slide);
		    
			// The listener is set after startAnimation; onAnimationStart here shows homeFrame and
			// moves focus off fragmentWrapper, and onAnimationEnd clears isShowing.
			slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing = false;
				}
			});
			
			}else{
			
			// Opening path: the panel is animated from 0 to slideWidth, and only when that ends
			// are real layout params applied, so the view stays where the animation left it
			// instead of jumping back.
			RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			
			TranslateAnimation slide = new TranslateAnimation(0, slideWidth, 0, 0); 
			slide.setDuration(1000);   
			
			detailWrapper.startAnimation(slide);

			slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					fragmentWrapper.setFocusable(true);
					homeFrame.setVisibility(View.INVISIBLE);
					// The branch layout is widened to 180% of the display width; with 480 pixels
					// that is 864, wide enough to hold the 384-pixel offset plus a full-width
					// panel.
					int widthNew = (display.getWidth()*180)/100;
					
					int leftMargin = slideWidth;

					RelativeLayout.LayoutParams params = 
					    new RelativeLayout.LayoutParams(
					        LinearLayout.LayoutParams.FILL_PARENT, 
					        LinearLayout.LayoutParams.FILL_PARENT);

					params.setMargins(leftMargin, 0, 0, 0);
					detailWrapper.setLayoutParams(params);
					
					RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
					
					FrameLayout.LayoutParams params1 = 
					    new FrameLayout.LayoutParams(
					        widthNew, 
					        LinearLayout.LayoutParams.FILL_PARENT);

					branchLayout.setLayoutParams(params1);
				}
			});
			
			// Set right after starting the animation rather than at its end, so a second tap
			// during the open slide takes the closing path.
			isShowing = true;
			}
		}
	});
				
	// Instructor schedule tab buttons
	
	RadioGroup mFootbar = (RadioGroup) getActivity().findViewById(R.id.tabs_exsch);


	// Every child of the RadioGroup, not only the four known tabs, gets tabClickListener; a child
	// with another id is ignored by its switch.
	for (int i1 = 0; i1 < mFootbar.getChildCount(); i1++) {
		mFootbar.getChildAt(i1).setOnClickListener(tabClickListener);
	}

	selectedRadioButton = (RadioButton) mFootbar.findViewById(R.id.tab_today);
	selectedRadioButton1 = (RadioButton) mFootbar.findViewById(R.id.tab_month);
	selectedRadioButton2 = (RadioButton) mFootbar.findViewById(R.id.tab_class);
	selectedRadioButton3 = (RadioButton) mFootbar.findViewById(R.id.tab_instructor);

	// Widths and height come from AppStorage so that the tab bar uses the same sizes as the other
	// schedule screens.
	RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(AppStorage.setTabWidthOne, AppStorage.setTabHeight);
	RadioGroup.LayoutParams params_rb1 = new RadioGroup.LayoutParams(AppStorage.setTabWidthtwo, AppStorage.setTabHeight);
	RadioGroup.LayoutParams params_rb2 = new RadioGroup.LayoutParams(AppStorage.setTabWidthThree, AppStorage.setTabHeight);
	RadioGroup.LayoutParams params_rb3 = new RadioGroup.LayoutParams(AppStorage.setTabWidthFour, AppStorage.setTabHeight);

	selectedRadioButton.setLayoutParams(params_rb);
	selectedRadioButton1.setLayoutParams(params_rb1);
	selectedRadioButton2.setLayoutParams(params_rb2);
	selectedRadioButton3.setLayoutParams(params_rb3);


	// Backgrounds are applied first, then all four buttons are unchecked, so no tab appears
	// selected on this detail screen.
	selectionListener();

	selectedRadioButton();



	programNameView = (TextView) headerView.findViewById(R.id.TextView01);
	titleView = (TextView) headerView.findViewById(R.id.TextView02);

	// addHeaderView is called before setAdapter in UITask.onPostExecute, which some ListView
	// versions require.
	if(!headerAlreadyAdded){
	listView.addHeaderView(headerView, null, false);
	headerAlreadyAdded = true;
	}
	
	bean = AppStorage.mCalendarCurInstructorBean;
	// Names longer than 25 characters are cut to their first 24 and given "..."; a 30-character
	// name shows as 27 characters.
	if(AppStorage.mCalenderProgramName.length()>25){
	String temp = AppStorage.mCalenderProgramName.substring(0, 24);
	programNameView.setText(temp+"...");
	}else{
	programNameView.setText(AppStorage.mCalenderProgramName);
	}
	titleView.setText(bean.title);
	 selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
	selectedBranch.setText(AppStorage.mBranchName);

	
	new UITask().execute("");
	
	// Opens the FaceBook activity with FLAG_ACTIVITY_CLEAR_TOP and then finishes the hosting
	// activity, so going back does not return to this screen.
	fbImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent fbShare = new Intent(getActivity(), FaceBook.class);
			
			fbShare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(fbShare);		
			getActivity().finish();
		}
	});
	
	// Unlike the other share icons, this one does not finish the hosting activity, so back returns
	// here after TestPost.
	twitterImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent twitterShare = new Intent(getActivity(), TestPost.class);
			
			twitterShare.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(twitterShare);	
			
		}
	});
	
	mailImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The subject is passed through AppStorage.mailSubject instead of an Intent extra, so
			// MailViewActivity must read it from there.
			String mailSubject = "Branch Name :"+AppStorage.mBranchName+", ScheduleName : "+programNameView.getText().toString();
			AppStorage.mailSubject = mailSubject;
			
			Intent mailViewIntent = new Intent(getActivity(), MailViewActivity.class);
			
			startActivity(mailViewIntent);	
			getActivity().finish();
		}
	});
	calendarImage.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Re-reads the device calendar on every tap so the duplicate test sees events added
			// since the last check.
			AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(), getActivity().getApplicationContext());	

			boolean isEventAlreadyAdded = false;
			
			// The test key is title-programName without the instructor, while the stored event
			// title appends ",instructor"; a contains match on this shorter key still finds such
			// events.
			String tempCalendarChecking = bean.title+"-"+AppStorage.mCalenderProgramName;


			// Scans every event; the inner size check is always true inside the loop and a match
			// just sets the flag, so the loop runs to the end.
			for(int j =0;j<AppStorage.eventsAdded.size();j++){
				
				if(AppStorage.eventsAdded.size()>0){
					if(AppStorage.eventsAdded.get(j).toString().contains(tempCalendarChecking)){
						isEventAlreadyAdded = true;
					}
				}
			}


			if(!isEventAlreadyAdded){
				
				// Recurrence types D, W and Y offer a choice: Day calls eventsAddedDaily, Month
				// calls eventsAddedWeekly and Year calls eventsAddedMonthly; any other type adds a
				// one-day event via eventsAdded.
				if(bean.recType.equals("D") || bean.recType.equals("W") || bean.recType.equals("Y")){
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					alert.setTitle("Add Calendar Event");
					alert.setMessage(getResources().getString(R.string.alerttext));					

					alert.setPositiveButton("Day", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							eventsAddedDaily(bean.title+"-"+AppStorage.mCalenderProgramName+","+bean.instructor, Html.fromHtml(bean.desc).toString(),AppStorage.getDatedStringFromString(bean.date),bean.startTime,bean.endTime);
						}
					});

					alert.setNeutralButton("Month", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							eventsAddedWeekly(bean.title+"-"+AppStorage.mCalenderProgramName+","+bean.instructor, Html.fromHtml(bean.desc).toString(),AppStorage.getDatedStringFromString(bean.date),bean.startTime,bean.endTime,bean.recSubType);
						}
					});

					alert.setNegativeButton("Year", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							eventsAddedMonthly(bean.title+"-"+AppStorage.mCalenderProgramName+","+bean.instructor, Html.fromHtml(bean.desc).toString(),AppStorage.getDatedStringFromString(bean.date),bean.startTime,bean.endTime,bean.recSubType);
						}
					});

					alert.show();
				}else{
					// The bean date is converted by AppStorage.getDatedStringFromString before
					// use, and the description is passed through Html.fromHtml to store plain text
					// in the calendar.
					eventsAdded( bean.title+"-"+AppStorage.mCalenderProgramName+","+bean.instructor, Html.fromHtml(bean.desc).toString(),AppStorage.getDatedStringFromString(bean.date));
				}

			}else{

				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage("Instructor Schedule already Added To Calendar");
				alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
					}
				});
				alert.show();
			}
		}
	});
	
}

/**
 * Each tab stores its index 0 to 3 in AppStorage.setCurrentTab, launches CalendarTab and finishes
 * this activity, so the chosen tab is picked up by the new screen.
 */
OnClickListener tabClickListener = new OnClickListener(){

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CalendarTab.class);
		switch (v.getId()) {
		case R.id.tab_today:

			// All four buttons are unchecked before the clicked one is checked, so only one shows
			// as selected while the new screen starts.
			selectedRadioButton();

			selectedRadioButton.setChecked(true);

			AppStorage.setCurrentTab = 0;

			startActivity(intent);
			getActivity().finish();
			break;
			
		case R.id.tab_month:
		
			selectedRadioButton();

			selectedRadioButton1.setChecked(true);

			AppStorage.setCurrentTab = 1;
			
			startActivity(intent);
			getActivity().finish();
			break;
	
		case R.id.tab_class:
		

			selectedRadioButton();

			selectedRadioButton2.setChecked(true);

			AppStorage.setCurrentTab = 2;
			
			startActivity(intent);
			getActivity().finish();
			break;

		case R.id.tab_instructor:
		

			selectedRadioButton();

			selectedRadioButton3.setChecked(true);

			AppStorage.setCurrentTab = 3;
			
			startActivity(intent);
			getActivity().finish();
			break;

		}
		
	}
	
};


/**
 * Assigns each of the four tab buttons its own segment drawable; it must run after the buttons are
 * found in onStart or they are null.
 */
public void selectionListener()
{	
	selectedRadioButton.setBackgroundDrawable(getActivity().getResources()
			.getDrawable(R.drawable.segment0));

	selectedRadioButton1.setBackgroundDrawable(getActivity().getResources()
			.getDrawable(R.drawable.segment1));

	selectedRadioButton2.setBackgroundDrawable(getActivity().getResources()
			.getDrawable(R.drawable.segment2));

	selectedRadioButton3.setBackgroundDrawable(getActivity().getResources()
			.getDrawable(R.drawable.segment3));

}

/**
 * Clears the checked state of all four tab buttons; callers check one afterwards where a selection
 * is wanted.
 */
public void selectedRadioButton()
{
	selectedRadioButton.setChecked(false);

	selectedRadioButton1.setChecked(false);

	selectedRadioButton2.setChecked(false);

	selectedRadioButton3.setChecked(false);

}

/**
 * Adds a single non-recurring event spanning the scheduled day from midnight to 11:59 PM, after
 * its own duplicate test on the full title including the instructor.
 */
public void eventsAdded( String remainderTitle,String remainderInfo,String scheduledDate){
	
	AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(), getActivity().getApplicationContext());	
	boolean isEventAlreadyAdded = false;
		
		for(int j =0;j<AppStorage.eventsAdded.size();j++){
			
			if(AppStorage.eventsAdded.size()>0){
				if(AppStorage.eventsAdded.get(j).toString().contains(remainderTitle)){
					isEventAlreadyAdded = true;
				}
			}
		}
		
		if(!isEventAlreadyAdded){
		
		// The time and date strings are joined in the order that
		// AppStorage.getDateDetailsFromString expects, time first then date.
		String endtime = "11:59 PM"+" "+scheduledDate;
		String starttime = "00:00 AM"+" "+scheduledDate;

		Date endDate = AppStorage.getDateDetailsFromString(endtime);
		Date startDate = AppStorage.getDateDetailsFromString(starttime);
		
		// The events URI is built from a base that AppStorage.getCalendarUriBase chooses for this
		// device, with "events" appended.
		Uri CALENDAR_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"events");
	        
	        ContentResolver cr = getActivity().getContentResolver();
	        ContentValues values = new ContentValues();
	        // On SDK 10 and below a reminders row is also written; newer SDKs get an
	        // EVENT_TIMEZONE value instead and no reminder row.
	        if(AppStorage.SDK_INT <= 10){
			// Every insert in this class targets calendar id 1.
			values.put(Events.CALENDAR_ID, 1);
	 		values.put(Events.TITLE, remainderTitle);
			values.put(Events.ALL_DAY, 0);
			values.put(Events.DTSTART, startDate.getTime());
			values.put(Events.DTEND, endDate.getTime());
			values.put(Events.DESCRIPTION, remainderInfo);
			values.put(Events.HAS_ALARM, 1);
			
				try{
					

		        // The insert returns the new row's URI, whose last path segment is the event id;
		        // if insert fails or returns null, the exception path shows the alertEventAlarm
		        // dialog.
		        Uri event = cr.insert(CALENDAR_URI, values);
		        
		        Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"reminders");
		        ContentValues valuesRem = new ContentValues();
		        valuesRem.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
		        valuesRem.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		        // Adds an on-screen alert 10 minutes before the event start.
		        valuesRem.put(Reminders.MINUTES, 10);
		        
		        cr.insert(REMINDERS_URI, valuesRem);
		        
		       
		        alertEventAlarmSuccess();
				}catch(Exception e){
					alertEventAlarm();
					e.printStackTrace();
				}
		}else{
			
			values.put(Events.CALENDAR_ID, 1);
	 		values.put(Events.TITLE, remainderTitle);
			values.put(Events.ALL_DAY, 0);
			values.put(Events.DTSTART, startDate.getTime());
			values.put(Events.DTEND, endDate.getTime());
			values.put(Events.DESCRIPTION, remainderInfo);
			values.put(Events.HAS_ALARM, 1);
			
			
			values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			
			try{
				
		        cr.insert(CALENDAR_URI, values);	        
		        
		        alertEventAlarmSuccess();
				}catch(Exception e){
					alertEventAlarm();
					e.printStackTrace();
				}
		}
		
		}else{

			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Instructor Schedule already Added To Calendar");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
				}
			});
			alert.show();
		}
}

/**
 * Adds a single timed event from startTime to endTime on the scheduled date, with no recurrence
 * rule and no reminder row on either SDK branch.
 */
public void eventsAddedDaily(String remainderTitle,String remainderInfo,String scheduledDate,String startTime,String endTime){

	String endtime = endTime+" "+scheduledDate;
	String starttime = startTime+" "+scheduledDate;
	
	// Unlike eventsAdded, times come from the bean and are parsed by
	// AppStorage.getDatescheduleDetailsFromString.
	Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
	Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
	
	Uri CALENDAR_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"events");
        
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        
        if(AppStorage.SDK_INT <= 10){
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		values.put(Events.DTSTART, startDate.getTime());
		values.put(Events.DTEND, endDate.getTime());
		values.put(Events.DESCRIPTION, remainderInfo);
		
		values.put(Events.HAS_ALARM, 1);
		
		try{
			
		cr.insert(CALENDAR_URI, values);
        
		alertEventAlarmSuccess();
		}catch(Exception e){
			alertEventAlarm();
			e.printStackTrace();
		}
	}else{
		
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		values.put(Events.DTSTART, startDate.getTime());
		values.put(Events.DTEND, endDate.getTime());
		values.put(Events.DESCRIPTION, remainderInfo);
		
		values.put(Events.HAS_ALARM, 1);
		
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		
		
		try{
			
	        cr.insert(CALENDAR_URI, values);	        
	        
	        alertEventAlarmSuccess();
			}catch(Exception e){
				alertEventAlarm();
				e.printStackTrace();
			}
		
	}
	
}

/**
 * Adds an event that repeats daily through the end of the start month, limited to the listed
 * weekdays when scheduledDays holds day names; COUNT is derived from the days left in that month.
 */
public void eventsAddedWeekly(String remainderTitle,String remainderInfo,String scheduledDate,String startTime,String endTime,String scheduledDays){

	String endtime = endTime+" "+scheduledDate;
	String starttime = startTime+" "+scheduledDate;
	
	Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
	Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
	
	Uri CALENDAR_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"events");
        
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        int daysInTheMonth = 0;
        // java.util.Date months are 0-based, so 0, 2, 4, 6, 7, 9 and 11 are the 31-day months
        // January through December.
        int getMonth = startDate.getMonth();
        
        	if(getMonth ==0 || getMonth ==2 || getMonth ==4 || getMonth ==6 || getMonth ==7 || getMonth ==9 || getMonth ==11){
        		daysInTheMonth = 31;
        		
        	}else if(getMonth ==1){
        		// getYear is years since 1900, so adding 1900 gives the calendar year for the
        		// leap-year test.
        		daysInTheMonth = new GregorianCalendar().isLeapYear(startDate.getYear() + 1900) ? 29 : 28;
        	}else
        	daysInTheMonth = 30;
        
        if(AppStorage.SDK_INT <= 10){
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		
		String tempscheduledDays = "";
        
		// A scheduledDays longer than one character is treated as a one- or two-character prefix
		// followed by day names; a one-character value selects a plain daily count.
		if(scheduledDays.length()>1){
			
		// If the string contains 1 or 2 anywhere, two leading characters are dropped, else one.
		if(scheduledDays.contains("1")||scheduledDays.contains("2")){
        	tempscheduledDays = scheduledDays.substring(2, scheduledDays.length());
        }else
        	tempscheduledDays = scheduledDays.substring(1, scheduledDays.length());
		
		// Three-letter day names are turned into the two-letter codes used by the BYDAY part of an
		// RRULE.
		if(tempscheduledDays.contains("Mon"))
			tempscheduledDays = tempscheduledDays.replaceAll("Mon", "MO");
		if(tempscheduledDays.contains("Tue"))
			tempscheduledDays = tempscheduledDays.replaceAll("Tue", "TU");
		if(tempscheduledDays.contains("Wed"))
			tempscheduledDays = tempscheduledDays.replaceAll("Wed", "WE");
		if(tempscheduledDays.contains("Thu"))
			tempscheduledDays = tempscheduledDays.replaceAll("Thu", "TH");
		if(tempscheduledDays.contains("Fri"))
			tempscheduledDays = tempscheduledDays.replaceAll("Fri", "FR");
		if(tempscheduledDays.contains("Sat"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sat", "SA");
		if(tempscheduledDays.contains("Sun"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sun", "SU");

		// With codes two letters long and one separator between them, (length + 1) / 3 counts the
		// days; for MO,WE starting the 10th of a 30-day month: 20 days left, 20 / 7 = 2 weeks, 2 *
		// 6 / 3 = 4, plus 20 % 7 = 6, so COUNT = 10.
		int occurance = (((daysInTheMonth-startDate.getDate())/7)*(tempscheduledDays.length()+1))/3+(daysInTheMonth-startDate.getDate())%7;
        
		values.put(Events.RRULE, "FREQ=DAILY;WKST=MO;COUNT="+occurance+";BYDAY="+tempscheduledDays);
		
		
		}else{
			// For a one-character scheduledDays the count is just the days left in the month, 30 -
			// 10 = 20 in the example above; a value other than 1 or 2 leaves the RRULE unset.
			int occurance = (daysInTheMonth-startDate.getDate());
			if(scheduledDays.equals("1"))
			values.put(Events.RRULE, "FREQ=DAILY;COUNT="+occurance);
			else if(scheduledDays.equals("2"))
			values.put(Events.RRULE, "FREQ=DAILY;Interval=1;COUNT="+occurance);
			
		}
		
		// This older-SDK branch puts DTSTART but no DTEND, while the newer branch below puts both.
		values.put(Events.DTSTART, startDate.getTime());
		
		values.put(Events.DESCRIPTION, remainderInfo);

		values.put(Events.HAS_ALARM, 1);
		try{
			
		Uri event = cr.insert(CALENDAR_URI, values);
        
        Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"reminders");
        ContentValues valuesRem = new ContentValues();
        valuesRem.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
        valuesRem.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        valuesRem.put(Reminders.MINUTES, 10);
        
        cr.insert(REMINDERS_URI, valuesRem);
		
		alertEventAlarmSuccess();
		}catch(Exception e){
			alertEventAlarm();
			e.printStackTrace();
		}
	}else{
		
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		values.put(Events.DTSTART, startDate.getTime());
		
		String tempscheduledDays = "";
        
		if(scheduledDays.length()>1){
			
		if(scheduledDays.contains("1")||scheduledDays.contains("2")){
        	tempscheduledDays = scheduledDays.substring(2, scheduledDays.length());
        }else
        	tempscheduledDays = scheduledDays.substring(1, scheduledDays.length());
		
		if(tempscheduledDays.contains("Mon"))
			tempscheduledDays = tempscheduledDays.replaceAll("Mon", "MO");
		if(tempscheduledDays.contains("Tue"))
			tempscheduledDays = tempscheduledDays.replaceAll("Tue", "TU");
		if(tempscheduledDays.contains("Wed"))
			tempscheduledDays = tempscheduledDays.replaceAll("Wed", "WE");
		if(tempscheduledDays.contains("Thu"))
			tempscheduledDays = tempscheduledDays.replaceAll("Thu", "TH");
		if(tempscheduledDays.contains("Fri"))
			tempscheduledDays = tempscheduledDays.replaceAll("Fri", "FR");
		if(tempscheduledDays.contains("Sat"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sat", "SA");
		if(tempscheduledDays.contains("Sun"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sun", "SU");

		int occurance = (((daysInTheMonth-startDate.getDate())/7)*(tempscheduledDays.length()+1))/3+(daysInTheMonth-startDate.getDate())%7;
        
		values.put(Events.RRULE, "FREQ=DAILY;WKST=MO;COUNT="+occurance+";BYDAY="+tempscheduledDays);
		
		
		}else{
	        int occurance = (daysInTheMonth-startDate.getDate());
			
	        if(scheduledDays.equals("1"))
			values.put(Events.RRULE, "FREQ=DAILY;COUNT="+occurance);
			else if(scheduledDays.equals("2"))
			values.put(Events.RRULE, "FREQ=DAILY;Interval=1;COUNT="+occurance);
		}

		// The newer-SDK branch adds DESCRIPTION, DTEND, HAS_ALARM and EVENT_TIMEZONE inside the
		// try, and writes no reminders row.
		try{
			
		values.put(Events.DESCRIPTION, remainderInfo);

		values.put(Events.DTEND, endDate.getTime());
		values.put(Events.HAS_ALARM, 1);
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		
        cr.insert(CALENDAR_URI, values);	        
        
		alertEventAlarmSuccess();
		}catch(Exception e){
			alertEventAlarm();
			e.printStackTrace();
		}
		
	}
	
}

/**
 * Adds an event that repeats daily from the start date through the end of that year, with COUNT
 * based on the days left in the year, and BYDAY limits when scheduledDays holds day names.
 */
public void eventsAddedMonthly(String remainderTitle,String remainderInfo,String scheduledDate,String startTime,String endTime,String scheduledDays){

	String endtime = endTime+" "+scheduledDate;
	String starttime = startTime+" "+scheduledDate;
	
	Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
	Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
	
	Uri CALENDAR_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"events");
        
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        int daysInTheMonth = 0;
        int getMonth = startDate.getMonth();
        
        int occurance = 0;
		
		// 366 in a leap year, else 365; the loop below reuses this to pick February's length.
		int noOfDaysInYear = new GregorianCalendar().isLeapYear(startDate.getYear() + 1900) ? 366 : 365;
		int i = 0;
		int daysOverInYear = 0;
		
		// Day of the year on which the schedule starts
		for(i = 0;i<=getMonth;i++){
			
			if(i ==0 || i ==2||i ==4||i ==6||i ==7||i ==9||i ==11){
				daysInTheMonth = 31;
				
			}else if(i ==1){
				daysInTheMonth = noOfDaysInYear == 366 ? 29 : 28;
			}else
			daysInTheMonth = 30;
			
			// Full month lengths are summed for the months before the start month and the day of
			// month is added for the start month; March 5 in a non-leap year gives 31 + 28 + 5 =
			// 64.
			if(i == getMonth){
			daysOverInYear = daysOverInYear +startDate.getDate();
			}else{
				daysOverInYear = daysOverInYear +daysInTheMonth;
			}
			
		}
        
        if(AppStorage.SDK_INT <= 10){
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		
		String tempscheduledDays = "";
		if(scheduledDays.length()>1){
			
		if(scheduledDays.contains("1")||scheduledDays.contains("2")){
        	tempscheduledDays = scheduledDays.substring(2, scheduledDays.length());
        }else
        	tempscheduledDays = scheduledDays.substring(1, scheduledDays.length());
		
		if(tempscheduledDays.contains("Mon"))
			tempscheduledDays = tempscheduledDays.replaceAll("Mon", "MO");
		if(tempscheduledDays.contains("Tue"))
			tempscheduledDays = tempscheduledDays.replaceAll("Tue", "TU");
		if(tempscheduledDays.contains("Wed"))
			tempscheduledDays = tempscheduledDays.replaceAll("Wed", "WE");
		if(tempscheduledDays.contains("Thu"))
			tempscheduledDays = tempscheduledDays.replaceAll("Thu", "TH");
		if(tempscheduledDays.contains("Fri"))
			tempscheduledDays = tempscheduledDays.replaceAll("Fri", "FR");
		if(tempscheduledDays.contains("Sat"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sat", "SA");
		if(tempscheduledDays.contains("Sun"))
			tempscheduledDays = tempscheduledDays.replaceAll("Sun", "SU");

		// Same weekly estimate as eventsAddedWeekly but over the rest of the year; for March 5 and
		// MO,WE: 365 - 64 = 301, 301 / 7 = 43, 43 * 6 / 3 = 86, plus 301 % 7 = 0, so COUNT = 86.
		occurance = (((noOfDaysInYear-daysOverInYear)/7)*(tempscheduledDays.length()+1))/3+(noOfDaysInYear-daysOverInYear)%7;
        
		values.put(Events.RRULE, "FREQ=DAILY;WKST=MO;COUNT="+occurance+";BYDAY="+tempscheduledDays);
		
		
		}else{
			// With no day names the count is every remaining day of the year, 301 in the March 5
			// example.
			occurance = (noOfDaysInYear-daysOverInYear);
			
			if(scheduledDays.equals("1"))
			values.put(Events.RRULE, "FREQ=DAILY;COUNT="+occurance);
			else if(scheduledDays.equals("2"))
			values.put(Events.RRULE, "FREQ=DAILY;INTERVAL=1;COUNT="+occurance);
			
			
		}
		
		values.put(Events.DTSTART, startDate.getTime());
		
		values.put(Events.DESCRIPTION, remainderInfo);

		values.put(Events.HAS_ALARM, 1);
		try{
			
		// As in the other older-SDK branches, the event id for the reminder is read from the last
		// path segment of the returned URI.
		Uri event = cr.insert(CALENDAR_URI, values);
        
        Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) +"reminders");
        ContentValues valuesRem = new ContentValues();
        valuesRem.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
        valuesRem.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        valuesRem.put(Reminders.MINUTES, 10);
        
        cr.insert(REMINDERS_URI, valuesRem);
		
        alertEventAlarmSuccess();
		}catch(Exception e){
			alertEventAlarm();
			e.printStackTrace();
		}
	}else{
		
		values.put(Events.CALENDAR_ID, 1);
 		values.put(Events.TITLE, remainderTitle);
		values.put(Events.ALL_DAY, 0);
		values.put(Events.DTSTART, startDate.getTime());
		
		String tempscheduledDays = "";
		if(scheduledDays.length()>1){
			
			if(scheduledDays.contains("1")||scheduledDays.contains("2")){
	        	tempscheduledDays = scheduledDays.substring(2, scheduledDays.length());
	        }else
	        	tempscheduledDays = scheduledDays.substring(1, scheduledDays.length());
				
			if(tempscheduledDays.contains("Mon"))
				tempscheduledDays = tempscheduledDays.replaceAll("Mon", "MO");
			if(tempscheduledDays.contains("Tue"))
				tempscheduledDays = tempscheduledDays.replaceAll("Tue", "TU");
			if(tempscheduledDays.contains("Wed"))
				tempscheduledDays = tempscheduledDays.replaceAll("Wed", "WE");
			if(tempscheduledDays.contains("Thu"))
				tempscheduledDays = tempscheduledDays.replaceAll("Thu", "TH");
			if(tempscheduledDays.contains("Fri"))
				tempscheduledDays = tempscheduledDays.replaceAll("Fri", "FR");
			if(tempscheduledDays.contains("Sat"))
				tempscheduledDays = tempscheduledDays.replaceAll("Sat", "SA");
			if(tempscheduledDays.contains("Sun"))
				tempscheduledDays = tempscheduledDays.replaceAll("Sun", "SU");

			occurance = (((noOfDaysInYear-daysOverInYear)/7)*(tempscheduledDays.length()+1))/3+(noOfDaysInYear-daysOverInYear)%7;
		        
			values.put(Events.RRULE, "FREQ=DAILY;WKST=MO;COUNT="+occurance+";BYDAY="+tempscheduledDays);
			
			
			}else{
				
				occurance = (noOfDaysInYear-daysOverInYear);
				
				if(scheduledDays.equals("1"))
				values.put(Events.RRULE, "FREQ=DAILY;COUNT="+occurance);
				else if(scheduledDays.equals("2"))
				values.put(Events.RRULE, "FREQ=DAILY;INTERVAL=1;COUNT="+occurance);
				
			}
		
		// The newer-SDK branch again puts DTEND and EVENT_TIMEZONE and skips the reminders row.
		try{
			
		values.put(Events.DESCRIPTION, remainderInfo);

		values.put(Events.DTEND, endDate.getTime());
		values.put(Events.HAS_ALARM, 1);
		values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		
        cr.insert(CALENDAR_URI, values);	        
        
		alertEventAlarmSuccess();
		}catch(Exception e){
			alertEventAlarm();
			e.printStackTrace();
		}
		
	}
	
}
/**
 * Registered on homeFrame in onStart; any drag while the panel is open starts the same closing
 * slide as the show button.
 */
@Override
public boolean onTouch(View v, MotionEvent event) {
	// Masking with ACTION_MASK removes the pointer index bits so multi-touch moves still match
	// ACTION_MOVE.
	switch (event.getAction() & MotionEvent.ACTION_MASK ) {
	case MotionEvent.ACTION_UP:
		break;
	case MotionEvent.ACTION_MOVE:
		// A drag can fire many ACTION_MOVE events, and each one while isShowing is still true
		// restarts the close animation, because isShowing only turns false at its end.
		if(isShowing){
			RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

			RelativeLayout.LayoutParams params = 
			    new RelativeLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT, 
			        LinearLayout.LayoutParams.FILL_PARENT);

			params.setMargins(0, 0, 0, 0);
			detailWrapper.setLayoutParams(params);
			
			RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
			
			FrameLayout.LayoutParams params1 = 
			    new FrameLayout.LayoutParams(
			        display.getWidth(), 
			        LinearLayout.LayoutParams.FILL_PARENT);

			branchLayout.setLayoutParams(params1);

			TranslateAnimation slide = new TranslateAnimation(slideWidth, 0, 0, 0); 
			slide.setDuration(1000);   
			
			detailWrapper.startAnimation(slide);
		    
			slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing = false;
				}
			});
		}
		break;
	}
	// Returning true consumes every touch on homeFrame, so its children do not receive them.
	return true;
}

/**
 * Takes a View argument, the form used by an android:onClick layout attribute; it repeats the
 * close path of the show button and does nothing when the panel is already closed.
 */
public void homeFrameClicked(View v){
	if(isShowing){
	RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

	RelativeLayout.LayoutParams params = 
	    new RelativeLayout.LayoutParams(
	        LinearLayout.LayoutParams.FILL_PARENT, 
	        LinearLayout.LayoutParams.FILL_PARENT);

	params.setMargins(0, 0, 0, 0);
	detailWrapper.setLayoutParams(params);
	
	RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
	
	FrameLayout.LayoutParams params1 = 
	    new FrameLayout.LayoutParams(
	        display.getWidth(), 
	        LinearLayout.LayoutParams.FILL_PARENT);

	branchLayout.setLayoutParams(params1);

	TranslateAnimation slide = new TranslateAnimation(slideWidth, 0, 0, 0); 
	slide.setDuration(1000);   
	
	detailWrapper.startAnimation(slide);
    
	slide.setAnimationListener(new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			homeFrame.setVisibility(View.VISIBLE);
			homeFrame.setFocusable(true);
			fragmentWrapper.setFocusable(false);
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			isShowing = false;
		}
	});
	
	}
}
/**
 * Shown whenever a calendar insert throws, including when the insert returns null and reading its
 * id fails.
 */
public void alertEventAlarm(){
	
	AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
	alert.setMessage("Set google calendar as default");
	alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) { 
			
		}
	});
	alert.show();
}

public void alertEventAlarmSuccess(){
	
	AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
	alert.setMessage("Instructor Schedule added to calendar successfully");
	alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) { 
			
		}
	});
	alert.show();
}

/**
 * Fetches the image for an HTML img tag by opening the source URL and blocking until it is
 * decoded, so it must not run on the main thread.
 */
class MyImageGetter implements ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		Bitmap bmp = null;
		try {
			URL url = new URL(source);
			bmp = BitmapFactory.decodeStream(url.openStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When the download or decode fails, bmp stays null and the returned drawable has no
		// bitmap.
		return new BitmapDrawable(bmp);
	}
}

/**
 * Reuses convertView when the list supplies one; the ex_details_row layout must have a TextView as
 * its root, since the whole row is cast to one.
 */
class MyAdap extends ArrayAdapter<String>{

	ArrayList<String> items;
	public MyAdap(Context context, int textViewResourceId,ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = getActivity().getLayoutInflater().inflate(R.layout.ex_details_row, parent, false);
		}
		
		TextView row = ((TextView)convertView);
		// Each line is HTML, so the bold labels from UITask render as bold text.
		row.setText(Html.fromHtml(items.get(position)));
		return convertView;
	}
}

/**
 * Shows a progress dialog, builds the detail strings in doInBackground and installs the adapter in
 * onPostExecute, which runs on the main thread.
 */
class UITask extends AsyncTask<Object,Object,Object>{
	
	ProgressDialog progressDialog;
	

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
	    
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The date is formatted once and reused for the Date line, programDetail and
		// twitterShareDetails.
		String dateVar = AppStorage.getDateDetailStringFromString(bean.date);
		String [] str = {"<b>Date:</b> "+dateVar, 
				"<b>Time:</b> "+bean.dispDuration,
				"<b>Instructor: </b>"+bean.instructor,
				"<b>Room Name: </b>"+bean.roomName,
				"<b>Description: </b>"+bean.desc
				};
		infoLines = str;
		detailLines = new ArrayList<String>();
		// Reads titleView, set in onStart before this task runs, to fill the share fields in
		// AppStorage.
		AppStorage.mProgramForFB = titleView.getText().toString();
		AppStorage.programDetail = 	titleView.getText().toString()+","+dateVar+"at the "+AppStorage.mBranchName+"<br/><b>Date: </b>"+dateVar+"<br/><b>Time: </b>"+bean.dispDuration+"<br/><b>Instructor: </b>"+bean.instructor+"<br/><b>Room Name: </b>"+bean.roomName+"<br/><b>Description: </b>"+bean.desc;
		// When the full detail text exceeds 140 characters, a shorter title, time, date and branch
		// string is stored in twitterShareDetails; otherwise the full text is reused.
		if(AppStorage.programDetail.length()>140){
			AppStorage.twitterShareDetails = titleView.getText().toString()+","+bean.dispDuration+","+dateVar+" at the "+AppStorage.mBranchName;
		}else
		AppStorage.twitterShareDetails = AppStorage.programDetail;
		for (String string : str) {
			detailLines.add(string);
		}
		
		// A choreography level of 1 adds no line; any other value appends one more row after the
		// five fixed lines.
		if(!bean.choreographyLevel.equals("1")){
			detailLines.add("<b>Choreography Level </b>: "+bean.choreographyLevel);
		}
		
		
		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// The adapter is created here, after detailLines is filled, so the list never shows a
		// partly built set of rows.
		listView.setAdapter(new MyAdap(getActivity(),R.layout.ex_details_row,detailLines));
		progressDialog.dismiss();
	}
	
}
}
