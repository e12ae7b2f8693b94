/*
 * Shows the current branch's schedule titles in a list and drives a side panel that slides open
 * and shut over the screen. onStart wires the views and starts UITask, which reads
 * AppStorage.mSchedules after a progress dialog and fills the list or shows a no-programs message.
 * Tapping a row stores that schedule's id and title in AppStorage and opens CalendarTab. The list
 * button toggles the panel, and isShowing records whether it is open. A move touch on the home
 * frame or homeFrameClicked closes the panel with the same steps as the button's close path.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.beans.ScheduleBean;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class SchedulesFragment extends Fragment implements View.OnTouchListener {
	/**
	 * Kept across onStart calls so the header view is added to the list at most once.
	 */
	boolean adapterAlreadySet;
	ArrayList<LocationBean> locs;
	
	Display display;
	LinearLayout homeFrameLayout, wrapperLayout;
	ListView schedulesListView;
	TextView headerTitle, selectedBranch, noProgramsTextView, noProgramsLabel;
	/**
	 * Filled from AppStorage.mSchedules in UITask; row positions map to it as position minus one
	 * because the header takes position 0.
	 */
	ScheduleBean[] schedules;
	
	View header1;
	
	/**
	 * Slide distance and open-panel left margin: 80% of the display width, e.g. 720 px gives 576.
	 */
	int width;
	/**
	 * Becomes true as soon as the open animation starts and false only when a close animation
	 * ends.
	 */
	boolean isShowing = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.schedules, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		AppStorage.setCurrentTab = 0;
		AppStorage.isFromSchedulesScreen = true;
		
		// Inflated with no parent; UITask attaches it to the list as a non-selectable header.
		header1 = getActivity().getLayoutInflater().inflate(R.layout.listviewheader, null, false);
		selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		
		noProgramsLabel = (TextView) getActivity().findViewById(R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		
		homeFrameLayout = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		wrapperLayout = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
		
		schedulesListView = (ListView) getActivity().findViewById(R.id.scheduleslist);
		schedulesListView.setDividerHeight(1);
		
		headerTitle = (TextView) header1.findViewById(R.id.textView1);
		headerTitle.setText("Schedules");
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth() * 80 / 100;
		schedulesListView.setCacheColorHint(Color.TRANSPARENT);
		
		noProgramsTextView = (TextView) header1.findViewById(R.id.noProgramsTextView);
		
		// Touches on the home frame go to onTouch, which closes the open panel on a move.
		homeFrameLayout.setOnTouchListener(this);
		
		Button listButton = (Button) getActivity().findViewById(R.id.list);
		listButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Close path: the margin is reset to 0 first, so the animation from width
						// back to 0 ends where the view now sits.
						if (isShowing) {
							final RelativeLayout fragment2Wrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

							layoutParams.setMargins(0, 0, 0, 0);
							fragment2Wrapper.setLayoutParams(layoutParams);
							RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
							// Restores the branch layout to exactly the display width after the
							// open path widened it.
							FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
							branchLayout.setLayoutParams(branchLayoutParams);
							
							TranslateAnimation slideAnimation = 
									new TranslateAnimation(width, 0, 0, 0);
							slideAnimation.setDuration(1000);
							fragment2Wrapper.startAnimation(slideAnimation);
							slideAnimation.setAnimationListener(
									new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(Animation animation) {
											schedulesListView.setVisibility(View.VISIBLE);
											schedulesListView.setFocusable(true);
											wrapperLayout.setFocusable(false);
										}
										@Override
										public void onAnimationRepeat(Animation animation) {
										}
										@Override
										public void onAnimationEnd(Animation animation) {
											isShowing = false;
										}
									}
								);	
						} else {
							final RelativeLayout fragment2Wrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

							// Open path: a TranslateAnimation only moves the drawing, so
							// onAnimationEnd makes the shift real with a left margin of width.
							TranslateAnimation slideAnimation = 
									new TranslateAnimation(0, width, 0, 0 );
							slideAnimation.setDuration(1000);
							fragment2Wrapper.startAnimation(slideAnimation);
							slideAnimation.setAnimationListener(new Animation.AnimationListener() {

								@Override
									public void onAnimationStart(Animation animation) {

									}
									@Override
									public void onAnimationRepeat(Animation animation) {
									}
									
									@Override
									public void onAnimationEnd(Animation animation) {
									wrapperLayout.setFocusable(true);
									schedulesListView.setVisibility(View.INVISIBLE);
										// 180% of the display width, e.g. 720 px gives 1296.
										int branchWidth = display.getWidth() * 180 / 100;
										RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
										layoutParams.setMargins(width, 0, 0, 0);
										fragment2Wrapper.setLayoutParams(layoutParams);
										
										RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
										FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(branchWidth, LinearLayout.LayoutParams.MATCH_PARENT);
										branchLayout.setLayoutParams(branchLayoutParams);
									}
								}
							);
							
							// Set before the animation finishes, so a second tap during the slide
							// takes the close path.
							isShowing = true;
						}
					}
			}
		);
		
		// UITask does no background work; it only shows a progress dialog and then fills the list
		// on the UI thread.
		new UITask().execute("");
		schedulesListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						// Without a network the calendar is not opened and a dialog is shown
						// instead.
						if(AppStorage.checkForNetwork(getActivity().getApplicationContext())) {
						    // The header is position 0, so position 1 picks schedules[0].
						    AppStorage.mCalenderProgramId = schedules[position-1].id;
						    AppStorage.mCalenderProgramName = schedules[position-1].title;
						    startActivity(new Intent(getActivity(), CalendarTab.class));
							
							// startActivity has already run, so a tracking failure is printed and
							// ignored without blocking navigation.
							try {
								EasyTracker.getInstance();
							    EasyTracker.getTracker().trackEvent("Schedules", AppStorage.mBranchName + '-' + AppStorage.mCalenderProgramName, "Schedule clicked", 77L);
							    EasyTracker.getInstance().dispatch();
							} catch (Exception e) { e.printStackTrace(); }
						} else  {
							alertAlarm();
						}
					}
			}
		);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer-index bits so multi-touch move events match ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				// Only moves close the panel, and only while it is open; the steps match the list
				// button's close path.
				if (isShowing) {
					final RelativeLayout fragment2Wrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					fragment2Wrapper.setLayoutParams(layoutParams);
		    		RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
		    		FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
		    		branchLayout.setLayoutParams(branchLayoutParams);
					
					TranslateAnimation slideAnimation = 
							new TranslateAnimation(width, 0, 0, 0);
					slideAnimation.setDuration(1000);
					fragment2Wrapper.startAnimation(slideAnimation);
					slideAnimation.setAnimationListener(
							new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
									schedulesListView.setVisibility(View.VISIBLE);
									schedulesListView.setFocusable(true);
									wrapperLayout.setFocusable(false);
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									isShowing = false;
								}
							}
						);
				}
			break;
		}
		
		// Every touch on the home frame is consumed, whatever the action.
		return true;
	}
	
	/**
	 * The Ok listener is empty; the dialog button's default dismissal closes it.
	 */
	public void alertAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		
        alert.setMessage("No Network Available..");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog,int which){
				  
			  }
	    });
		alert.show();
	}
	
	public void homeFrameClicked(View v) {
		// Does nothing while the panel is closed.
		if (isShowing) {
			final RelativeLayout fragment2Wrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			layoutParams.setMargins(0, 0, 0, 0);
			fragment2Wrapper.setLayoutParams(layoutParams);
			RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
			FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			branchLayout.setLayoutParams(branchLayoutParams);
			
			TranslateAnimation slideAnimation = 
					new TranslateAnimation(width, 0, 0, 0);
			slideAnimation.setDuration(1000);
			fragment2Wrapper.startAnimation(slideAnimation);
			slideAnimation.setAnimationListener(
					new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							schedulesListView.setVisibility(View.VISIBLE);
							schedulesListView.setFocusable(true);
							wrapperLayout.setFocusable(false);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							isShowing = false;
						}
					}
				);	
		}	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("schedules",""+ AppStorage.mSchedules);
		// Requests schedules only when AppStorage holds none.
		if(AppStorage.mSchedules==null)
		{
			AppStorage.getAvailableSchedules();
		}
	}
		
	/**
	 * Loads the list on the UI thread; onPostExecute decides between the list and the no-programs
	 * view.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}
	
		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}
	
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			ArrayList<String> scheduleTitles = new ArrayList<String>();
			schedules = AppStorage.mSchedules;
			// A null array and an empty array both lead to the no-programs view.
			if (schedules != null && schedules.length > 0) {
				for (ScheduleBean sb : schedules) {
				    scheduleTitles.add(sb.title);
				}
				
				noProgramsTextView.setVisibility(View.GONE);
				schedulesListView.setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				
				// The header must be added before setAdapter, and only once, because each onStart
				// reruns this task.
				if (!adapterAlreadySet) {
					schedulesListView.addHeaderView(header1, null, false);
					adapterAlreadySet=true;
			    }
			    
				// A new adapter is built on each run from the titles gathered above.
				schedulesListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.calendar_class_row, R.id.CalendarTextVi1, scheduleTitles));
			} else {	
				noProgramsLabel.setVisibility(View.VISIBLE);
				schedulesListView.setVisibility(View.GONE);
				noProgramsTextView.setText("Schedules for " + AppStorage.mBranchName + " are not available");
			}
			
			// The dialog from onPreExecute is dismissed on both the data and the empty path.
			progressDialog.dismiss();
		}
	}
}
