/*
 * Shows one instructor's schedule as a paged list, with a slide-out branch panel and a tab bar.
 * onStart wires up the list header, the tabs, the panel button and row clicks, then runs a
 * WebServiceTask that fetches page 1 from AppStorage.getInstructorSchedule off the UI thread and
 * appends it to arrayList. The list mixes Date objects, drawn as day headers, with InstructorBean
 * rows, and MyAdap starts another fetch when the last row is bound. The isShowing flag is shared
 * by the list button, onTouch and homeFrameClicked: the wrapper slides right by width to open the
 * panel and slides back to close it.
 */
package com.drarino.mobile.ui;

import android.app.ProgressDialog;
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
import com.drarino.mobile.beans.InstructorBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InstructorSchedules extends ListFragment implements View.OnTouchListener {

	Display display;
	TextView selectedBranch;
	/**
	 * True while the wrapper is slid open. Opening sets it as soon as the slide starts; closing
	 * clears it only when the slide ends.
	 */
	boolean isShowing = false;
	/**
	 * width is 80% of the display width in pixels and serves as both the slide distance and the
	 * open left margin. pageNumber is the 1-based page to fetch and is reset to 1 on each onStart.
	 */
	int width, pageNumber = 1;
	LinearLayout homeFrame;
	ProgressDialog progressDialog;

	ListView listView;

	/**
	 * Row the list scrolls to after each load, so replacing the adapter with a larger list keeps
	 * the user's place.
	 */
	public int lvposition = 0;
	TextView noProgramsLabel;
	/**
	 * arrayList accumulates every page loaded since onStart; arrayList2 holds only the latest page
	 * returned by the background fetch.
	 */
	ArrayList<Object> arrayList, arrayList2;
	ArrayList<String> labels;
	RadioButton selectedRadioButton, selectedRadioButton1, selectedRadioButton2, selectedRadioButton3;

	int SDK_INT = Build.VERSION.SDK_INT;
	TextView instructorLabel;
	View header1;
	/**
	 * Guards addHeaderView so header1 is added once, even though onPostExecute runs for every page
	 * and header1 survives restarts.
	 */
	boolean headerAlready = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ex_instructor, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Tab 3 must be set before selectionListener reads it, so the instructor segment is the
		// one drawn as selected.
		AppStorage.selectedScreen = 0;
		AppStorage.setCurrentTab = 3;

		// A fresh list on every start makes a returning user reload from page 1 instead of
		// appending to stale rows.
		arrayList = new ArrayList<Object>();
		pageNumber = 1;
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);

		if (header1 == null)
			header1 = getActivity().getLayoutInflater().inflate(R.layout.listviewheader, null, false);

		TextView tv1 = (TextView) header1.findViewById(R.id.textView1);
		instructorLabel = (TextView) header1.findViewById(R.id.noProgramsTextView);

		noProgramsLabel = (TextView) getActivity().findViewById(R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		// Names longer than 25 characters are cut to the first 24 plus "...", so a 30-character
		// name shows as 27 characters; a name of exactly 25 is kept whole.
		if (AppStorage.mCalenderProgramName.length() > 25) {
			String string = AppStorage.mCalenderProgramName.substring(0, 24);
			tv1.setText(string + "...");
		} else {
			tv1.setText(AppStorage.mCalenderProgramName);
		}

		homeFrame.setOnTouchListener(this);
		Button show = (Button) getActivity().findViewById(R.id.list);
		display = getActivity().getWindowManager().getDefaultDisplay();
		// For example, a 480-pixel-wide display gives width = 480 * 80 / 100 = 384.
		width = display.getWidth() * 80 / 100;

		RadioGroup rdGroup = (RadioGroup) getActivity().findViewById(R.id.tabs_exins);

		// Every child of the group gets tabClickListener, so navigation goes through that listener
		// rather than through checked-change events.
		for (int i = 0; i < rdGroup.getChildCount(); i++) {
			rdGroup.getChildAt(i).setOnClickListener(tabClickListener);
		}
		selectedRadioButton = (RadioButton) rdGroup.findViewById(R.id.tab_today);
		selectedRadioButton1 = (RadioButton) rdGroup.findViewById(R.id.tab_month);
		selectedRadioButton2 = (RadioButton) rdGroup.findViewById(R.id.tab_class);
		selectedRadioButton3 = (RadioButton) rdGroup.findViewById(R.id.tab_instructor);


		final RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(AppStorage.setTabWidthOne, AppStorage.setTabHeight);
		final RadioGroup.LayoutParams params_rb1 = new RadioGroup.LayoutParams(AppStorage.setTabWidthtwo, AppStorage.setTabHeight);
		final RadioGroup.LayoutParams params_rb2 = new RadioGroup.LayoutParams(AppStorage.setTabWidthThree, AppStorage.setTabHeight);
		final RadioGroup.LayoutParams params_rb3 = new RadioGroup.LayoutParams(AppStorage.setTabWidthFour, AppStorage.setTabHeight);

		selectedRadioButton.setLayoutParams(params_rb);
		selectedRadioButton1.setLayoutParams(params_rb1);
		selectedRadioButton2.setLayoutParams(params_rb2);
		selectedRadioButton3.setLayoutParams(params_rb3);

		// Background drawables are chosen first from AppStorage.setCurrentTab, and the instructor
		// button is then checked.
		selectionListener();

		selectedRadioButton();

		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing: the real layout is reset to zero margins and a full-width branch panel,
				// then the wrapper is animated from width back to 0. homeFrame reappears when the
				// slide starts.
				if (isShowing) {
					RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);

					l1.setLayoutParams(lp);
					RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);

					FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
					ll2.setLayoutParams(lp1);
					TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);

					slide.setDuration(1000);

					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							isShowing = false;
						}

					});
				} else {
					// Opening: the animation only moves the drawing, so onAnimationEnd moves the
					// real layout. It sets the left margin to width and widens the branch panel to
					// 180% of the display, for example 864 pixels on a 480-pixel screen.
					final RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

					TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);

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
							homeFrame.setVisibility(View.INVISIBLE);
							homeFrame.setFocusable(false);
							int width1 = display.getWidth() * 180 / 100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(width, 0, 0, 0);
							l1.setLayoutParams(lp);
							RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width1, FrameLayout.LayoutParams.MATCH_PARENT);
							ll2.setLayoutParams(lp1);

						}

					});
					// Set before the slide finishes, so a second tap during the slide takes the
					// closing path.
					isShowing = true;
				}
			}
		});
		selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		labels = new ArrayList<String>();

		listView = getListView();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The header occupies row 0 and was added as not selectable, so item positions are
				// shifted by one relative to arrayList.
				Object obj = arrayList.get(position - 1);
				if (obj instanceof InstructorBean) {

					// Only instructor rows react; Date header rows are ignored. The chosen bean is
					// handed to InstructorDetails through AppStorage, and the host activity is
					// finished.
					AppStorage.selectedScreen = 0;
					AppStorage.setCurrentTab = 3;

					AppStorage.mCalendarCurInstructorBean = (InstructorBean) obj;
					Intent detailsIntent = new Intent(getActivity(), InstructorDetails.class);
					detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(detailsIntent);
					getActivity().finish();
				}

			}

		});
		// The "" argument is not read by doInBackground; the page comes from pageNumber.
		new WebServiceTask().execute("");
		getListView().setCacheColorHint(Color.TRANSPARENT);
	}
	
	/**
	 * Shows a progress dialog, fetches page pageNumber in the background, then appends the rows
	 * and rebuilds the list on the UI thread before dismissing the dialog.
	 */
	class WebServiceTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading");
		}

		@Override
		protected Object doInBackground(Object... arg0) {

			// The branch id is loaded from preferences only when AppStorage has none yet, before
			// the schedule request needs it.
			if (AppStorage.mBranchId == null)
				AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(getActivity());

			arrayList2 = AppStorage.getInstructorSchedule(pageNumber);

			return arrayList2;
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Rows are appended, so earlier pages stay in the list when later pages arrive.
			arrayList.addAll((ArrayList<Object>) result);

			listView.setDividerHeight(0);

			if (!headerAlready) {
				listView.addHeaderView(header1, null, false);
				headerAlready = true;
			}

			// A non-empty list gets a new adapter each time; an empty one hides the list and shows
			// noProgramsLabel and a not-updated message instead.
			if (arrayList != null && arrayList.size() > 0) {
				getListView().setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				instructorLabel.setText("Instructor: " + AppStorage.mCalendarCurInstructorBeanName);
				listView.setAdapter(new MyAdap());

			} else {
				noProgramsLabel.setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				instructorLabel.setText("Instructor schedule has not been updated for this day");
			}
			// Restores the row recorded before the next-page fetch; this is 0 on the first load.
			listView.setSelection(lvposition);
			progressDialog.hide();
			progressDialog.dismiss();
		}
	}

	/**
	 * Adapts arrayList directly: Date items use the section header layout and InstructorBean items
	 * use the schedule row layout.
	 */
	class MyAdap extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			Holder h;
			LayoutInflater linf = getActivity().getLayoutInflater();
			final Object obj = arrayList.get(position);

			// Inflated by item type, and getItemViewType keeps the two kinds apart, so a recycled
			// convertView always has the matching layout.
			if (v == null) {
				if (obj instanceof Date) {
					v = linf.inflate(R.layout.section_hdr, null, false);
				} else {
					v = linf.inflate(R.layout.ex_sch, parent, false);
				}
				h = new Holder(v);
				v.setTag(h);

			} else {
				h = (Holder) v.getTag();
			}

			// Date.toString begins with the weekday abbreviation, as in "Tue ...", so substring
			// matching picks the weekday. Anything that matches none of the first six falls to
			// Sunday. The value is used only for Date rows.
			String day;
			if (obj.toString().contains("Mon"))
				day = "Monday,";
			else if (obj.toString().contains("Tue"))
				day = "Tuesday,";
			else if (obj.toString().contains("Wed"))
				day = "Wednesday,";
			else if (obj.toString().contains("Thu"))
				day = "Thursday,";
			else if (obj.toString().contains("Fri"))
				day = "Friday,";
			else if (obj.toString().contains("Sat"))
				day = "Saturday,";
			else
				day = "Sunday,";

			if (obj instanceof Date) {
				h.title.setText(day + " ");

				// Gives the month abbreviation, a two-digit day and a four-digit year in the
				// default locale.
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
				h.subtitle.setText(sdf.format(obj));
			} else {
				InstructorBean bean = (InstructorBean) arrayList.get(position);

				// Bean rows show the duration as the title and the class name as the subtitle, cut
				// with an ellipsis at the end.
				h.title.setText(bean.dispDuration);
				h.subtitle.setText(bean.className);
				h.subtitle.setEllipsize(TextUtils.TruncateAt.END);
				h.subtitle.setPadding(0, 0, 5, 0);
			}

			// Reaching the last row of a full page loads the next page
			if (position == arrayList.size() - 1) {
				// Date header rows count toward the size. After page 1 yields 65 entries, 65 > 60,
				// so page 2 is fetched. If the total then reaches 115, 115 > 120 fails and loading
				// stops.
				if (arrayList.size() > pageNumber * 60) {
					pageNumber++;
					// Remembered so the list returns to this row after the new adapter is set.
					lvposition = position;
					new WebServiceTask().execute("");
				}
			}
			return v;
		}

		/**
		 * Two view types match the two layouts inflated in getView.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a Date header and type 1 is any other entry.
			Object a = arrayList.get(position);
			if (a instanceof Date)
				return 0;
			else
				return 1;
		}

		@Override
		public int getCount() {

			return arrayList.size();
		}

		/**
		 * Returns the index itself; the click handler reads arrayList directly instead of calling
		 * this.
		 */
		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Both the section header and the schedule row layouts must contain TextView01 and TextView02.
	 */
	class Holder {

		TextView title;
		TextView subtitle;

		public Holder(View v) {
			title = (TextView) v.findViewById(R.id.TextView01);
			subtitle = (TextView) v.findViewById(R.id.TextView02);
		}
	}

	/**
	 * Resets all four segments to their plain drawable, then gives the selected drawable to the
	 * one matching setCurrentTab 0–3; any other value leaves none selected.
	 */
	public void selectionListener() {
		selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0));
		selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1));
		selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2));
		selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3));

		if (AppStorage.setCurrentTab == 0) {
			selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0_select));
		} else if (AppStorage.setCurrentTab == 1) {
			selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1_select));
		} else if (AppStorage.setCurrentTab == 2) {
			selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2_select));
		} else if (AppStorage.setCurrentTab == 3) {
			selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3_select));
		}
	}

	/**
	 * Unchecks the first three tabs and checks the instructor tab.
	 */
	public void selectedRadioButton() {
		selectedRadioButton.setChecked(false);
		selectedRadioButton1.setChecked(false);
		selectedRadioButton2.setChecked(false);
		selectedRadioButton3.setChecked(true);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// ACTION_MASK strips the pointer-index bits, so the action is matched for multi-touch
		// events too.
		switch (arg1.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:

			// Any move over homeFrame while the panel is open runs the same closing slide as the
			// list button.
			if (isShowing) {

				RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);

				l1.setLayoutParams(lp);

				RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);

				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);

				slide.setDuration(1000);

				l1.startAnimation(slide);

				slide.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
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

		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}

	/**
	 * Runs the same closing sequence as the list button; it does nothing when the panel is already
	 * closed.
	 */
	public void homeFrameClicked(View v) {
		if (isShowing) {
			RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);
			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(R.id.branch);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
			ll2.setLayoutParams(lp1);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);

			slide.setDuration(1000);
			l1.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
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
	 * The today, month and class tabs record their index in AppStorage.setCurrentTab, open
	 * CalendarTab and finish this activity. The instructor tab only re-checks itself.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();// Create an intent
			intent.setClass(getActivity(), CalendarTab.class);

			switch (v.getId()) {
			case R.id.tab_today:
				selectedRadioButton();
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
				AppStorage.setCurrentTab = 2;
				startActivity(intent);
				getActivity().finish();
				break;
			case R.id.tab_instructor:
				selectedRadioButton();
				break;
			}

		}
	};

}
