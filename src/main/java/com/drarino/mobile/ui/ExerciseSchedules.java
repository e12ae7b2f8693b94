/*
 * Shows a paged class schedule for the current branch, mixing day header rows (Date) and class
 * rows (ClassBean) in one list, with a row of tabs and a sliding side panel. onStart resets state,
 * wires the tabs and the panel button, and starts a WebServiceTask for page 1. The task fetches
 * rows through AppStorage off the main thread and appends them to arrayList, which MyAdap renders.
 * When MyAdap draws the last row of a full page it increments pageNumber and starts another task,
 * so pages load as the user scrolls. The current tab, branch and chosen class are shared through
 * AppStorage static fields.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.ClassBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExerciseSchedules extends ListFragment implements
		View.OnTouchListener {
	ArrayList<String> al;
	/**
	 * arrayList holds every row loaded so far, each a Date (section header) or a ClassBean;
	 * arrayList2 keeps only the most recently fetched page.
	 */
	ArrayList<Object> arrayList, arrayList2;
	ArrayList<ClassBean> cBean;
	TextView noProgramsText, selectedBranch, noProgramsLabel;
	ListView listView;
	View header1;
	ProgressDialog progressDialog;
	/**
	 * pageNumber is the last page requested, starting at 1; width is the side panel's slide
	 * distance, 80% of the screen width.
	 */
	int pageNumber = 1, width;
	LinearLayout fragmentWrapper, homeFragmentContainer,homeFrameContainer;
	public int position;
	int SDK_INT = Build.VERSION.SDK_INT;
	/**
	 * Adapter position of the row that triggered the latest page load, restored with setSelection
	 * after the adapter is replaced.
	 */
	public int lpposition = 0;
	/**
	 * Guards addHeaderView so the header is added only once across all page loads of this fragment
	 * instance.
	 */
	boolean headerAlready = false;
	Display display;
	  RadioButton selectedRadioButton, selectedRadioButton1 , selectedRadioButton2 ,selectedRadioButton3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ex_schedules, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Marks tab 2 (the class tab) as current; selectionListener reads this to pick the
		// highlighted segment.
		AppStorage.setCurrentTab=2;
    	AppStorage.selectedScreen=0;
		homeFragmentContainer=(LinearLayout)getActivity().findViewById(R.id.homeFram);
		homeFrameContainer=(LinearLayout)getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
		// Rows are cleared and paging restarts at 1 on every onStart, so returning to the fragment
		// reloads from scratch instead of appending to old rows.
		arrayList = new ArrayList<Object>();
		pageNumber = 1;
		// header1 survives between onStart calls, so it is inflated only once and stays the same
		// view already attached to the ListView.
		if (header1 == null)
			header1 = getActivity().getLayoutInflater().inflate(
					R.layout.listviewheader, null, false);
		TextView tv1 = (TextView) header1.findViewById(R.id.textView1);
		noProgramsText = (TextView) header1
				.findViewById(R.id.noProgramsTextView);
		cBean = new ArrayList<ClassBean>();
		noProgramsLabel = (TextView) getActivity().findViewById(
				R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		// Names longer than 25 characters are cut to their first 24 plus an ellipsis; a
		// 30-character name shows as 24 characters followed by "...".
		if (AppStorage.mCalenderProgramName.length() > 25) {
			String string = AppStorage.mCalenderProgramName.substring(0, 24);
			tv1.setText(string + "...");
		} else {
			tv1.setText(AppStorage.mCalenderProgramName);
		}

		// Touches on the home frame go to onTouch, which closes the side panel when a drag is
		// detected.
		homeFrameContainer.setOnTouchListener(this);
		
		//RadioButton tabs
		
		RadioGroup radioGroup = (RadioGroup)getActivity().findViewById(R.id.tabs_exsch);
	
		// Every child of the tab group shares tabClickListener; the class tab has no case there,
		// so tapping it does nothing.
		for (int i=0; i< radioGroup.getChildCount(); i++) {
		    radioGroup.getChildAt(i).setOnClickListener(tabClickListener);
		}
		selectedRadioButton = (RadioButton)radioGroup.findViewById(R.id.tab_today);
		selectedRadioButton1 = (RadioButton)radioGroup.findViewById(R.id.tab_month);
		selectedRadioButton2 = (RadioButton)radioGroup.findViewById(R.id.tab_class);
		selectedRadioButton3 = (RadioButton)radioGroup.findViewById(R.id.tab_instructor);
		
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthOne,
				AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb1 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthtwo,
				AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb2 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthThree,
				AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb3 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthFour,
				AppStorage.setTabHeight);
		selectedRadioButton.setLayoutParams(params_rb);
		selectedRadioButton1.setLayoutParams(params_rb1);
		selectedRadioButton2.setLayoutParams(params_rb2);
		selectedRadioButton3.setLayoutParams(params_rb3);
		
		selectionListener();
		selectedRadioButton();
		
		
		Button show = (Button) getActivity().findViewById(R.id.list);
	    
		display = getActivity().getWindowManager().getDefaultDisplay();
		// With a 1080-pixel-wide display, width is 1080 * 80 / 100 = 864 pixels; integer division
		// drops any fraction.
		width = (display.getWidth()* 80)/100;
		
		show.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing: margins reset and the content slides from width back to 0 over one
				// second. isShowing turns false only when the animation ends, so a second tap
				// mid-slide takes this branch again.
				if (isShowing) {
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);
					RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);
					android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							display.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
					ll2.setLayoutParams(lp1);
					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {
							homeFragmentContainer.setVisibility(View.VISIBLE);
							homeFragmentContainer.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							isShowing = false;
						}
					});

				} else {
					// Opening: the content slides right by width. isShowing is set true at once,
					// before the slide finishes, so a tap during the slide starts closing it.
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					TranslateAnimation slide = new TranslateAnimation(0, width,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						// The layout is only moved once the slide finishes, leaving the content at
						// a left margin of width instead of snapping back; the home container is
						// hidden at the same moment.
						public void onAnimationEnd(Animation animation) {
							fragmentWrapper.setFocusable(true);
							homeFragmentContainer
									.setVisibility(View.INVISIBLE);
							// The branch view is widened to 180% of the display, for example 1944
							// pixels on a 1080-pixel screen.
							int width1 = (display.getWidth() * 180) / 100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							lp.setMargins(width, 0, 0, 0);
							l1.setLayoutParams(lp);
							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									width1, ViewGroup.LayoutParams.MATCH_PARENT);
							ll2.setLayoutParams(lp1);
						}

					});
					isShowing = true;
				}
			}
		});

		selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		listView = getListView();
		// The first page fetch starts here, after listView, noProgramsLabel and header1 are set,
		// since onPostExecute uses all three.
		new WebServiceTask().execute("");

		// Opens the class details screen when a class row is tapped
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The header occupies ListView position 0, so row arg2 maps to arrayList index
				// arg2 - 1; taps on Date header rows fail the instanceof check and are ignored.
				Object object = arrayList.get(arg2 - 1);
				if (object instanceof ClassBean) {
					AppStorage.selectedScreen=0;
					AppStorage.mCalendarCurClassBean = (ClassBean) object;
					AppStorage.isFromExcerciseSchedule=true;
					// The chosen class travels through AppStorage rather than intent extras, and
					// this activity finishes once the details screen starts.
					Intent detailsIntent = new Intent(getActivity(), ExcerciseDetails.class);
					detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(detailsIntent);
					getActivity().finish();
				}
			}
		});
	}
	
/**
 * Resets all four segments to their plain drawables, then swaps in the selected drawable for the
 * tab whose index matches AppStorage.setCurrentTab (0 today, 1 month, 2 class, 3 instructor); any
 * other value leaves none highlighted.
 */
public void selectionListener()
{
	selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0));
	selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1));
	selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2));
	selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3));	
	
	if (AppStorage.setCurrentTab==0){
		selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0_select));
	}
	else if (AppStorage.setCurrentTab==1){
		selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1_select));	
	}
	else if (AppStorage.setCurrentTab==2){
		selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2_select));	
	}
	else if (AppStorage.setCurrentTab==3){
		selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3_select));
	}
}

/**
 * Leaves only the class tab checked, whatever tab is current.
 */
public void selectedRadioButton(){
	selectedRadioButton.setChecked(false);
	selectedRadioButton1.setChecked(false);
	selectedRadioButton2.setChecked(true);
	selectedRadioButton3.setChecked(false);
}
/**
 * Each handled tab records its index in AppStorage.setCurrentTab, opens CalendarTab and finishes
 * this activity.
 */
View.OnClickListener tabClickListener = new View.OnClickListener() {
	@Override
	public void onClick(View v) 
	{
		Intent intent= new Intent();
		intent.setClass(getActivity(), CalendarTab.class);
		switch(v.getId()) 	
		{
		case R.id.tab_today:
			
			selectedRadioButton();
			
			AppStorage.setCurrentTab=0;
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.tab_month:
			
			selectedRadioButton();
			// After the reset the month button is checked, so it rather than the class tab appears
			// selected while CalendarTab starts.
			selectedRadioButton1.setChecked(true);
			AppStorage.setCurrentTab=1;
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.tab_instructor:
			selectedRadioButton();
			
			AppStorage.setCurrentTab=3;
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}
};

	/**
	 * True while the side panel is open; set by the show button, cleared when a close animation
	 * ends.
	 */
	boolean isShowing = false;

	/**
	 * Only ACTION_MOVE acts; the mask strips pointer-index bits so moves with several fingers also
	 * match. Returning true consumes every touch on the home frame, taps included.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (isShowing) {
				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);
				RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);
				android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						display.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width, 0,
						0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
						homeFragmentContainer.setVisibility(View.VISIBLE);
						homeFragmentContainer.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						isShowing = false;
					}
				});

			}
		}
		return true;
	}
	
	/**
	 * Runs the same close sequence as onTouch and the show button; does nothing while the panel is
	 * closed.
	 */
	public void homeFrameClicked(View v) {
		if (isShowing) {
			
				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);
				RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);
				android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						display.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width, 0,
						0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						homeFragmentContainer.setVisibility(View.VISIBLE);
						homeFragmentContainer.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						isShowing = false;
					}
				});

			}

	}


	/**
	 * Caches a row's two text views. Both the header layout and the class row layout must contain
	 * TextView01 and TextView02, since one Holder type serves both.
	 */
	class Holder {
		TextView titleText;
		TextView subtitleText;

		public Holder(View v) {
			titleText = (TextView) v.findViewById(R.id.TextView01);
			subtitleText = (TextView) v.findViewById(R.id.TextView02);
		}
	}

	class MyAdap extends BaseAdapter {
		/**
		 * Date rows are type 0 and class rows type 1; with a view type count of 2 the ListView
		 * only hands back a recycled view of the same type, so the cached Holder always fits the
		 * row's layout.
		 */
		public int getItemViewType(int possition) {
			Object object = arrayList.get(possition);

			if (object instanceof Date) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			LayoutInflater linf = getActivity().getLayoutInflater();
			Object object = arrayList.get(position);

			Holder h = null;
			if (v == null) {
				if (object instanceof Date) {
					v = linf.inflate(R.layout.section_hdr, null, false);
				} else {
					v = linf.inflate(R.layout.ex_sch, parent, false);
				}
				h = new Holder(v);
				v.setTag(h);
			} else {
				h = (Holder) v.getTag();
			}

			// Maps the weekday abbreviation in object.toString() to a full name. For a Date,
			// toString starts with the English weekday, so a string starting "Tue" gives
			// "Tuesday,"; anything unmatched becomes Sunday. Only Date rows use the result.
			String day;
			if (object.toString().contains("Mon")) {
				day = "Monday,";
			} else if (object.toString().contains("Tue")) {
				day = "Tuesday,";
			} else if (object.toString().contains("Wed")) {
				day = "Wednesday,";
			} else if (object.toString().contains("Thu")) {
				day = "Thursday,";
			} else if (object.toString().contains("Fri")) {
				day = "Friday,";
			} else if (object.toString().contains("Sat")) {
				day = "Saturday,";
			} else {
				day = "Sunday,";
			}

			if (object instanceof Date) {
				h.titleText.setText(day + " ");
				SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
				h.subtitleText.setText(format.format(object));
			} else {
				ClassBean classBean = (ClassBean) arrayList.get(position);
				h.titleText.setText(classBean.dispDuration);
				h.subtitleText.setText(classBean.instructor);
				h.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
				
			}

			// Reaching the last row of a full page loads the next page
			if (position == (arrayList.size() - 1)
					&& arrayList.size() >= (pageNumber * 60)) {
				// With 60 rows per page: once page 1 returns 60 entries, drawing index 59 meets 60
				// >= 1 * 60, so page 2 is requested. A shorter page keeps size below pageNumber *
				// 60 and loading stops. Date rows count toward the total.
				pageNumber++;
				lpposition = position;
				new WebServiceTask().execute("");
			}

			return v;
		}

		public int getCount() {
			return arrayList.size();
		}

		/**
		 * Returns the position, not the row; the item click listener reads arrayList directly
		 * instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
	 * pageNumber is read when the background step runs, so it already includes any increment made
	 * in getView.
	 */
	class WebServiceTask extends AsyncTask<Object, Object, Object> {
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Loading...");
		}

		protected Object doInBackground(Object... params) {
			// Falls back to the saved branch id when none is held in memory, before the schedule
			// request is made.
			if(AppStorage.mBranchId==null)
			{
				AppStorage.mBranchId=AppStorage.LoadPreferencesBranchID(getActivity());
			}
			
			arrayList2 = AppStorage.getClassSchedule(pageNumber);
			return arrayList2;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// New rows are appended, so earlier pages stay in the list; the result is cast
			// unchecked to a list of objects.
			arrayList.addAll((ArrayList<Object>) result);
			getListView().setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(0);
			
			// On older Android versions addHeaderView must come before setAdapter below; the flag
			// stops later pages from adding the header again.
			if (headerAlready == false) {
				listView.addHeaderView(header1, null, false);
				headerAlready = true;
			}
			if (arrayList != null && arrayList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				noProgramsText.setText("Class: "
						+ AppStorage.mCalendarCurClassBeanName);
				// A fresh adapter is set on every page, which resets the scroll position;
				// setSelection below restores it.
				listView.setAdapter(new MyAdap());
			} else {

				// Reached only when no rows have loaded at all, since arrayList accumulates across
				// pages; both a label and a dialog report it.
				noProgramsLabel.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				noProgramsText
				.setText("Class schedule has not been updated for this class");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Class schedule has not been updated for this day");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}

			// On the first page lpposition is 0, so the list starts at the header.
			listView.setSelection(lpposition);
			
			progressDialog.dismiss();

		}
	}

}
