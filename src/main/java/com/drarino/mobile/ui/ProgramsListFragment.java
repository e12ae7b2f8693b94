/*
 * Shows the selected branch's programs in a list with a header, lets the user slide the list panel
 * open and closed, and adds a program to the device calendar. onStart wires the views and the
 * slide toggle, then runs UITask, which loads programs through AppStorage off the main thread and
 * binds ProgramsListAdapter once data exists. The adapter, the row click and the calendar button
 * all index the shared AppStorage.mPrograms array. The isShowing flag records whether the panel is
 * slid open and is shared by the toggle button, the touch handler and homeFrameClicked, which all
 * close the panel with the same steps.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.MyTextView;
import com.drarino.mobile.MyTextViewMedium;
import com.drarino.mobile.R;
import com.drarino.mobile.beans.ProgramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ProgramsListFragment extends ListFragment implements View.OnTouchListener{
	
	TextView tv,noProgramsLabel,noProgramsTextView;
	Display dis;
    /**
     * 80% of the display width in pixels, set in onStart; both the slide distance and the left
     * margin of the open panel.
     */
    int width;
    /**
     * True once the open animation has started, and false only after a close animation ends.
     */
    boolean isShowing=false;
    LinearLayout ll, hf1;
    /**
     * Set when the header is first added to the list, so later onStart calls do not add another
     * header.
     */
    boolean adapterAlreadySet;
	final int REQ_PRG_DET=1;
	View header1;
	ListView lv;
	ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.prgrams_new,
    			container, false);
    }
	
    
	@Override
	public void onStart() {
		super.onStart();
		
		hf1=((LinearLayout)getActivity().findViewById(R.id.homeFrame));
		ll=(LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);

		// Inflated without a parent; UITask.onPostExecute attaches it to the list as a
		// non-selectable header.
		header1 = getActivity().getLayoutInflater().inflate(R.layout.listviewheader, null, false);
		
		noProgramsTextView=(TextView) header1.findViewById(R.id.noProgramsTextView);

		noProgramsLabel =(TextView) getActivity().findViewById(R.id.noProgramsLabel);
		// Hidden until UITask finds no programs to show.
		noProgramsLabel.setVisibility(View.GONE);
		
		tv = (TextView) header1.findViewById(R.id.textView1);
		tv.setText("Programs");

		// Touches on the home frame go to onTouch, which closes the panel on a drag.
		hf1.setOnTouchListener(this);

		Button show = (Button) getActivity().findViewById(R.id.list);
		dis= getActivity().getWindowManager().getDefaultDisplay();
		width  =  (dis.getWidth()*80)/100;
		lv = getListView();
		lv.setDividerHeight(0);
		lv.setCacheColorHint(Color.TRANSPARENT);
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing: the wrapper margin and branch width are reset first, and the panel is
				// then animated from the open offset back to 0, so it ends where the new layout
				// already places it.
				if(isShowing){
					RelativeLayout l1=  (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
					lp.setMargins(0,0,0,0);
					l1.setLayoutParams(lp);
					RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
					FrameLayout.LayoutParams lp1=  new FrameLayout.LayoutParams(dis.getWidth(),FrameLayout.LayoutParams.FILL_PARENT);
					ll2.setLayoutParams(lp1);
					TranslateAnimation slide=new TranslateAnimation(width, 0, 0, 0); // Parameter fromx,tox,fromy,toy
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// The home frame is made visible as soon as the close animation
							// starts, so it shows while the panel slides back.
							hf1.setVisibility(View.VISIBLE);
							hf1.setFocusable(true);
							ll.setFocusable(false);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							isShowing=false;
						}
					});
				}
				else{
					// Opening: a TranslateAnimation only moves what is drawn, so the layout
					// changes wait until onAnimationEnd. Without them the panel would snap back to
					// its old place.
					RelativeLayout l1=  (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					TranslateAnimation slide=new TranslateAnimation(0,width,0,0); // Parameter fromx,tox,fromy,toy
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ll.setFocusable(true);
							hf1.setVisibility(View.INVISIBLE);
							// For a 480-pixel display, width is 384 and width1 is 864. The branch
							// view grows to 180% of the screen while the panel keeps a 384-pixel
							// left margin.
							int width1=(dis.getWidth()*180)/100;
							RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
							lp.setMargins(width,0,0,0);
							l1.setLayoutParams(lp);
							RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1=  new FrameLayout.LayoutParams(width1,FrameLayout.LayoutParams.FILL_PARENT);
							ll2.setLayoutParams(lp1);
						}

					});
				// Set right after the animation starts, so a second tap during the 1000 ms slide
				// already takes the close branch.
				isShowing=true;
			}}
		});
		TextView selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		// Programs are reloaded on every start, and the list adapter is replaced when data
		// arrives.
		new UITask().execute("");
	
	}
	
	



	/**
	 * Shows a progress dialog, calls AppStorage.getPrograms on a background thread, then on the
	 * main thread either shows the empty message or fills the list.
	 */
	class UITask extends AsyncTask<Object, Object, Object>{
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible to the main thread.
		 */
		public boolean hasData = false;
		ArrayList<View> views = new ArrayList<View>();
		public UITask()
		{
			super();
		}
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			pDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}

		@Override
		public Object doInBackground(Object... params) {
			// If no branch ID is held in memory, the saved preference is used before programs are
			// requested.
			if(AppStorage.mBranchId == null)
				AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(getActivity());
			hasData = AppStorage.getPrograms();
			return null;
		}
		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Returns early when the fragment is no longer attached to an activity, since the
			// adapter below needs one.
			if(getActivity() == null)
				return;
			if(!hasData)
			{
				pDialog.dismiss();
				noProgramsTextView.setText("Programs for "+AppStorage.mBranchName+" are not available");
				noProgramsLabel.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
			else
			{
				pDialog.dismiss();
				lv.setVisibility(View.VISIBLE);
				// The header goes in before setAdapter and only once per fragment instance.
				if(!adapterAlreadySet)
				{
					
					lv.addHeaderView(header1,null,false);
					adapterAlreadySet = true;
				}
				noProgramsLabel.setVisibility(View.GONE);
				noProgramsTextView.setText("Choose a Program");
				// The adapter is set only when at least one program exists; with an empty array,
				// any earlier adapter stays in place.
				if(AppStorage.mPrograms!=null)
				{
					if(AppStorage.mPrograms.length >= 1)
					{
						lv.setAdapter(new ProgramsListAdapter(getActivity()));
					}
				}
			}
		}
	}
	


	/**
	 * Builds one row per entry of AppStorage.mPrograms, reading the shared array on each call.
	 */
	public  class ProgramsListAdapter extends  BaseAdapter {
		public Context ctx;
		
		public LayoutInflater mInflater;
		/**
		 * Shared by every getView call; each row overwrites both dates before comparing them.
		 */
		Date secondDate= new Date();
		Date firstDate=new Date();
		
		
		public ProgramsListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx=context;
		} 
		/**
		 * The number of items in the list is the number of loaded programs.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
				return AppStorage.mPrograms.length;
		}

		/**
		 * Placeholders only: onListItemClick indexes AppStorage.mPrograms by position instead of
		 * using these.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Make a view to hold each row.
		 *
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.prg_ww, null);

				// Creates a ViewHolder and stores references to the child views we want to bind data to.
				holder = new ViewHolder();
				holder.img=(ImageView) convertView.findViewById(R.id.addevent);
				holder.text1 = (MyTextView) convertView.findViewById(R.id.TextView03);
				holder.text2 = (MyTextView) convertView.findViewById(R.id.TextView04);
				holder.text3 = (MyTextViewMedium)convertView.findViewById(R.id.programtext4);
				convertView.setTag(holder);

			} else {
				
				holder = (ViewHolder) convertView.getTag();
			}

			ProgramBean pBean=AppStorage.mPrograms[position];
			// Titles over 25 characters are cut to 24 plus an ellipsis, so a 30-character title
			// shows as 27 characters. A title of exactly 25 is shown whole.
			if(pBean.title.length()>25){
				String string= pBean.title.substring(0,24);
				holder.text1.setText(string + "...");
			}
			else
				holder.text1.setText(pBean.title);
			
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		    try {
				// Formatting today and parsing it back drops the time of day. firstDate is then
				// today at midnight and compares by date with regTime, which is parsed with the
				// same pattern.
				firstDate=formatter.parse(formatter.format(new Date()));
			    secondDate=formatter.parse(pBean.regTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			

		    // While today is on or before the registration date, the row shows the registration
		    // date. Once that date has passed, it shows the end date: if regTime was yesterday,
		    // the label is "Registration Ends: " with endTime.
		    if (firstDate.compareTo(secondDate)<=0){
				holder.text3.setText("Registration: ");
				String st= AppStorage.getDateStringFromString(pBean.regTime);
				// Keeps the formatted text from index 9 to the end, dropping its first nine
				// characters.
				st= st.substring(9, st.length());
				holder.text2.setText(st);
		    }
		    
		    else {
				holder.text3.setText("Registration Ends: ");
				String st= AppStorage.getDateStringFromString(pBean.endTime);
				st= st.substring(9, st.length());
				holder.text2.setText(st);
		    }
		    
			// A new listener is attached on every bind, so a recycled row's image acts on the
			// program at its current position.
			holder.img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProgramBean pBean=AppStorage.mPrograms[position];
					String remainder= Html.fromHtml(pBean.desc).toString();
					// The title gets the branch name appended. The registration time is the event
					// start, and eventsAdded derives the event end from that same argument.
					eventsAdded(pBean.title+"-"+AppStorage.mBranchName, remainder, AppStorage.getDateStringFromString(pBean.regTime),AppStorage.getDateStringFromString(pBean.startTime));
				}
			});
			return convertView;
		}

		public class ViewHolder {
			ImageView img;
			MyTextView text1,text2;
			MyTextViewMedium text3;
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		
		// Position 0 is the header added in UITask, so list position 1 maps to program index 0.
		AppStorage.mCurrentProgramIndex = position-1;
		AppStorage.mProgramId=AppStorage.mPrograms[position-1].id;
		// Details are fetched before ProgramDetails starts. The host activity is then finished, so
		// back does not return to it.
		AppStorage.getProgramsDetails();
		Intent detailsIntent = new Intent(getActivity(), ProgramDetails.class);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(detailsIntent);
		getActivity().finish();
	}
	
	
	public void eventsAdded(String remainderTitle  ,String remainderInfo,String startTime,String endTime){

		boolean isAdded=false;
		// Refreshes the shared AppStorage.eventsAdded list. Any entry whose string form contains
		// remainderTitle counts as already added.
		AppStorage.eventsAdded=AppStorage.readCalendarEvents(getActivity(), getActivity().getApplicationContext());
		// The end string is "11:59 PM" followed by startTime from index 8 on, which replaces the
		// first eight characters of startTime.
		String endtime = "11:59 PM"+startTime.substring(8,startTime.length());
		for(int i=0;i<AppStorage.eventsAdded.size();i++){
				if(AppStorage.eventsAdded.size()>0&& AppStorage.eventsAdded.get(i).toString().contains(remainderTitle)){
					isAdded=true;
				}
		}
		if(!isAdded){
		Date d =AppStorage.getDateDetailsFromString(startTime);
		Date d1 =AppStorage.getDateDetailsFromString(endtime);
		Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		ContentValues values = new ContentValues();
		// API level 10 and below use raw column names and add a separate reminder row; later
		// levels use the CalendarContract.Events constants and add no reminder row.
		if(AppStorage.SDK_INT<=10){

			values.put("eventTimezone", TimeZone.getDefault().getID()); 
			// Both branches write to calendar ID 1.
			values.put("calendar_id",1);  
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", d.getTime());  
			values.put("dtend", d1.getTime());
	           values.put("description", remainderInfo);
	           values.put("visibility", 0); // visibility to default (0),
	           // confidential (1), private
	           // (2), or public (3):
			values.put("hasAlarm", 1); // 0 for false, 1 for true
			try{
				Uri event = cr.insert(EVENTS_URI, values);
				
				Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
				values = new ContentValues();
				// The new event's ID is the last path segment of the URI returned by insert. The
				// reminder row uses method 1 and fires 10 minutes ahead.
				values.put("event_id", Long.parseLong(event.getLastPathSegment()));
				values.put("method", 1);  
				values.put("minutes", 10);
				cr.insert(REMINDERS_URI, values);
				alertEventAlarmSuccess();
			}catch(Exception e){

				// Any exception from the inserts, including a null URI from the event insert, ends
				// in this dialog instead of the success message.
				alertEventAlarm();
				e.printStackTrace();
			}
		}else{

			values.put(Events.CALENDAR_ID, 1);
			values.put(Events.TITLE, remainderTitle);
			values.put(Events.ALL_DAY, 0);
			values.put(Events.DTSTART, d.getTime());
			values.put(Events.DTEND, d1.getTime());
			values.put(Events.DESCRIPTION, remainderInfo);
			values.put("hasAlarm", 1);
			values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			try{
				cr.insert(EVENTS_URI, values);
				alertEventAlarmSuccess();
			}catch(Exception e){
				alertEventAlarm();
				e.printStackTrace();
			}
		}
	}
	else{
             // Shown when a matching event is found; nothing is inserted.
             AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
             alert.setMessage("Program already Added To Calendar");
             alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
	        alert.show();
            }
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer index, so moves in multi-touch gestures
		// still match ACTION_MOVE.
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case  MotionEvent.ACTION_MOVE:
			// A drag on the home frame while the panel is open runs the same close steps as the
			// toggle button; when closed, moves do nothing.
			if(isShowing){
				RelativeLayout l1=  (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				lp.setMargins(0,0,0,0);
				l1.setLayoutParams(lp);
				RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
				FrameLayout.LayoutParams lp1=  new FrameLayout.LayoutParams(dis.getWidth(),FrameLayout.LayoutParams.FILL_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide=new TranslateAnimation(width, 0, 0, 0); // Parameter fromx,tox,fromy,toy
				slide.setDuration(1000);
				l1.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						hf1.setVisibility(View.VISIBLE);
						hf1.setFocusable(true);
						ll.setFocusable(false);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						isShowing=false;
					}
				});
			}
			break;
		}
		// Returning true consumes every event that reaches this listener, so the home frame's own
		// touch and click handling never runs.
		return true;
	}	
	/**
	 * Closes the panel with the toggle button's close steps; does nothing while the panel is
	 * closed.
	 */
	public void homeFrameClicked(View v){
		
		if(isShowing){
			RelativeLayout l1=  (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			lp.setMargins(0,0,0,0);
			l1.setLayoutParams(lp);
			RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
			FrameLayout.LayoutParams lp1=  new FrameLayout.LayoutParams(dis.getWidth(),FrameLayout.LayoutParams.FILL_PARENT);
			ll2.setLayoutParams(lp1);
			TranslateAnimation slide=new TranslateAnimation(width, 0, 0, 0); // Parameter fromx,tox,fromy,toy
			slide.setDuration(1000);
			l1.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					hf1.setVisibility(View.VISIBLE);
					hf1.setFocusable(true);
					ll.setFocusable(false);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing=false;
				}
			});
		}
	}
	public void alertEventAlarm(){

		 AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
	     alert.setMessage("Set google calendar as default");
	     // The empty listener is enough to close the dialog, because AlertDialog buttons dismiss
	     // it when tapped.
	     alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
	     alert.show();
	}

	public void alertEventAlarmSuccess(){

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Program added to calendar successfully");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}
}
