/*
 * Shows the details of one class, taken from shared AppStorage state, as a header plus list, and
 * lets the user share it, mail it, add it to the device calendar, or jump to a calendar tab.
 * onStart does all the wiring: it inflates the header, sizes the tabs, fills the header text,
 * starts UITask to build the list rows, and installs the click handlers. A side panel slides open
 * and shut by moving fragemnt2wrapper by 80% of the screen width. The isShowing flag, shared by
 * the button handler, onTouch and homeFrameClicked, decides which way it moves. Calendar writes go
 * through eventsAdded for single events, or through eventsAddedDaily, eventsAddedWeekly or
 * eventsAddedMonthly when the class recType is D, W or Y; each ends in a success or failure
 * dialog.
 */
package com.drarino.mobile.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.drarino.mobile.beans.ClassBean;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Registered as homeFrame's touch listener in onStart, so onTouch receives every touch on that
 * frame.
 */
@SuppressLint("ParserError")
public class ExerciseDetailsFragment extends ListFragment implements
		View.OnTouchListener {
	LinearLayout sideHomeFrame, homeFrame, fragmentWrapper;
	ImageView facebookIcon, twitterIcon, mailIcon, calendarIcon, extraIcon;
	/**
	 * Keeps onStart, which can run again after the fragment is stopped, from adding a second
	 * header row to the same ListView.
	 */
	boolean headerAlreadyAdded;
	/**
	 * Slide distance and open-panel left margin: 80% of the display width, set in onStart.
	 */
	int width;
	Display display;
	ListView listView;
	TextView programNameView, classTitleView, selectedBranch;
	ArrayList<String> rowItems;
	RadioButton selectedRadioButton, selectedRadioButton1,
			selectedRadioButton2, selectedRadioButton3;
	/**
	 * True from the moment the opening slide starts until the closing slide ends; it decides
	 * whether the next toggle opens or closes the panel.
	 */
	boolean isShowing = false;
	/**
	 * Copied from AppStorage.mCalendarCurClassBean in onStart; the calendar handler and UITask
	 * read their class fields from it.
	 */
	ClassBean cBean;
	/**
	 * Filled by UITask.onPostExecute with the same HTML lines used for the list rows.
	 */
	String formattedDate, detailLines[];

	/**
	 * Only inflates the layout, without attaching it to the container because the fragment
	 * framework attaches it. All view wiring waits for onStart, which needs getListView and the
	 * activity's views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.ex_details_lay, container, false);

	}

	@Override
	public void onStart() {
		super.onStart();
		AppStorage.allBooleanFromScreens();
		// Set on every start, right after the AppStorage call above, so this screen's flag is in
		// place whenever the fragment becomes visible.
		AppStorage.isfromScheduleDetails = true;

		// A fresh header is inflated on every start, and the icon and text fields below are
		// re-pointed at this new instance.
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.listdetailsheader, null, false);

		facebookIcon = (ImageView) header.findViewById(R.id.fbimage);
		twitterIcon = (ImageView) header.findViewById(R.id.imageView2);
		mailIcon = (ImageView) header.findViewById(R.id.imageView3);
		calendarIcon = (ImageView) header.findViewById(R.id.imageView4);
		extraIcon = (ImageView) header.findViewById(R.id.imageView5);

		sideHomeFrame = (LinearLayout) getActivity().findViewById(
				R.id.homeFram);
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);

		Button sub_details_button = (Button) getActivity().findViewById(
				R.id.list);

		// A drag on the home frame reaches onTouch, which closes the panel if it is open.
		homeFrame.setOnTouchListener(this);

		listView = getListView();
		// No dividers and a transparent cache hint, so rows show the layout background while
		// scrolling.
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);

		display = getActivity().getWindowManager().getDefaultDisplay();
		// Example: a 480 px wide display gives width = 480 * 80 / 100 = 384, the distance the
		// panel moves.
		width = (display.getWidth() * 80) / 100;

		// Toggles the side panel: the first branch closes it, the second opens it, chosen by
		// isShowing.
		sub_details_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Closing: margins are reset to zero before the animation starts, and the slide
				// runs from +width back to 0, so the panel appears to return from its open
				// position.
				if (isShowing) {

					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);

					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);

					RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					// The branch panel goes back to exactly the full display width while the panel
					// is closed.
					ll2.setLayoutParams(new FrameLayout.LayoutParams(display
							.getWidth(), LayoutParams.MATCH_PARENT));

					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);

					slide.setAnimationListener(new AnimationListener() {
						public void onAnimationStart(Animation animation) {
							// The side home frame is made visible as soon as closing begins, so it
							// shows while the panel slides back.
							sideHomeFrame.setVisibility(View.VISIBLE);
							sideHomeFrame.setFocusable(true);

							fragmentWrapper.setFocusable(false);

						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {

							// isShowing is cleared only here, so a tap during the 1000 ms closing
							// slide still takes the closing branch and restarts it.
							isShowing = false;
						}
					});

				} else {

					// Opening: the translate runs first, and the real layout change (left margin
					// and branch width) is applied only in onAnimationEnd, so the panel keeps its
					// open position after the animation finishes.
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);

					TranslateAnimation slide = new TranslateAnimation(0, width,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new AnimationListener() {
						public void onAnimationStart(Animation animation) {

						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {

							// After opening, the wrapper takes focus back and the side home frame
							// is hidden under the moved panel.
							fragmentWrapper.setFocusable(true);
							sideHomeFrame.setVisibility(View.INVISIBLE);

							// This local width shadows the field: 180% of the display, e.g. 480 *
							// 180 / 100 = 864 px, used only for the branch panel. The margin below
							// uses the field through the qualified
							// ExerciseDetailsFragment.this.width.
							int width = (display.getWidth() * 180) / 100;

							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);

							// Left margin equal to the 80% slide distance, e.g. 384 px, keeps the
							// panel where the translate left it.
							lp.setMargins(ExerciseDetailsFragment.this.width,
									0, 0, 0);
							l1.setLayoutParams(lp);

							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							ll2.setLayoutParams(new FrameLayout.LayoutParams(
									width, LayoutParams.MATCH_PARENT));
						}
					});
					// Set right after the animation starts, not when it ends, so a second tap
					// during the opening slide already runs the closing branch.
					isShowing = true;
				}
			}
		});

		// Every child of the tab group gets tabClickListener. That listener is a field
		// initializer, so it is already set when onStart runs.
		RadioGroup rg = (RadioGroup) getActivity().findViewById(R.id.tabs_exsch);
		for (int i = 0; i < rg.getChildCount(); i++) {
			rg.getChildAt(i).setOnClickListener(tabClickListener);
		}
		selectedRadioButton = (RadioButton) rg.findViewById(R.id.tab_today);
		selectedRadioButton1 = (RadioButton) rg.findViewById(R.id.tab_month);
		selectedRadioButton2 = (RadioButton) rg.findViewById(R.id.tab_class);
		selectedRadioButton3 = (RadioButton) rg
				.findViewById(R.id.tab_instructor);
		// resize tabs

		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthOne, AppStorage.setTabHeight);
		// Each tab gets its own width from AppStorage, and all four share AppStorage.setTabHeight.
		RadioGroup.LayoutParams params_rb1 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthtwo, AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb2 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthThree, AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb3 = new RadioGroup.LayoutParams(
				AppStorage.setTabWidthFour, AppStorage.setTabHeight);

		selectedRadioButton.setLayoutParams(params_rb);
		selectedRadioButton1.setLayoutParams(params_rb1);
		selectedRadioButton2.setLayoutParams(params_rb2);
		selectedRadioButton3.setLayoutParams(params_rb3);


		// set background for the tabs
		selectionListener();

		// All four tabs are unchecked, so none appears selected on this details screen.
		selectedRadioButton();

		programNameView = (TextView) header.findViewById(R.id.TextView01);
		classTitleView = (TextView) header.findViewById(R.id.TextView02);
		if (!headerAlreadyAdded) {
			listView.addHeaderView(header, null, false);
			headerAlreadyAdded = true;
		}
		// Later handlers read the class through cBean, while the title line below reads AppStorage
		// directly; both refer to the same bean at this point.
		cBean = AppStorage.mCalendarCurClassBean;
		// Names longer than 25 characters become their first 24 characters plus "...". For
		// example, a 30-character name shows as 27 characters.
		if (AppStorage.mCalenderProgramName.length() > 25) {
			String st = AppStorage.mCalenderProgramName.substring(0, 24);

			programNameView.setText(st + "...");
		} else
			programNameView.setText(AppStorage.mCalenderProgramName);
		classTitleView.setText(AppStorage.mCalendarCurClassBean.title);
		selectedBranch = (TextView) getActivity()
				.findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		// The string argument is ignored; UITask builds the rows from cBean.
		new UITask().execute("");

		facebookIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The Facebook and mail handlers finish this activity after launching theirs. The
				// Twitter handler does not, so going back from it returns here.
				Intent i = new Intent(getActivity(), FaceBook.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				getActivity().finish();
			}
		});

		twitterIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(getActivity(), TestPost.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		mailIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The subject uses the program name as displayed, so a long name carries its "..."
				// truncation into the mail.
				AppStorage.mailSubject = "Branch Name :" + AppStorage.mBranchName
						+ ", ScheduleName : " + programNameView.getText().toString();
				Intent i = new Intent(getActivity(), MailViewActivity.class);
				startActivity(i);
				getActivity().finish();
			}
		});

		calendarIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Re-reads the stored event list on every tap before checking for a duplicate.
				AppStorage.eventsAdded = AppStorage.readCalendarEvents(
						getActivity(), getActivity().getApplicationContext());

				boolean isAdded = false;
				// Matches on "title-program" with contains. An entry whose text holds the longer
				// "title-program,instructor" title used when inserting still counts as a match.
				String eventTitle = cBean.title + "-" + AppStorage.mCalenderProgramName;
				Log.d("genTitle", eventTitle);
				for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
					if (AppStorage.eventsAdded.size() > 0) {
						if (AppStorage.eventsAdded.get(i).toString()
								.contains(eventTitle)) {
							isAdded = true;

						}

					}
				}

				if (isAdded == false) {
					// The three recurrence types open a chooser dialog; any other recType goes
					// straight to a single event.
					if (cBean.recType.equals("D") || cBean.recType.equals("W")
							|| cBean.recType.equals("Y")) {

						AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());
						alert.setTitle("Add Calendar Event");
						alert.setMessage(getResources().getString(
								R.string.alerttext));

						// Button mapping: positive "Day" calls eventsAddedDaily, neutral "Month"
						// calls eventsAddedWeekly, and negative "Year" calls eventsAddedMonthly.
						// Each receives the raw cBean start and end times.
						alert.setPositiveButton("Day",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										// Code for Daily Extra schedule
										eventsAddedDaily(
												cBean.title
														+ "-"
														+ AppStorage.mCalenderProgramName
														+ ","
														+ cBean.instructor, Html
														.fromHtml(cBean.desc)
														.toString(),
												AppStorage
														.getDatedStringFromString(cBean.date),
												cBean.startTime,
												cBean.endTime, cBean.recSubType);

									}
								});

						alert.setNeutralButton("Month",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Code for Weekly Extra schedule

										eventsAddedWeekly(
												cBean.title
														+ "-"
														+ AppStorage.mCalenderProgramName
														+ ","
														+ cBean.instructor, Html
														.fromHtml(cBean.desc)
														.toString(),
												AppStorage
														.getDatedStringFromString(cBean.date),
												cBean.startTime,
												cBean.endTime, cBean.recSubType);

									}
								});

						alert.setNegativeButton("Year",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Code for Monthly Extra schedule

										eventsAddedMonthly(
												cBean.title
														+ "-"
														+ AppStorage.mCalenderProgramName
														+ ","
														+ cBean.instructor, Html
														.fromHtml(cBean.desc)
														.toString(),
												AppStorage
														.getDatedStringFromString(cBean.date),
												cBean.startTime,
												cBean.endTime, cBean.recSubType);
									}
								});

						alert.show();
					} else {
						// Single events get their times reformatted from 24-hour to 12-hour text
						// before insertion, e.g. "18:30:00" becomes "06:30 PM". The recurring
						// paths above pass the unconverted times to a different AppStorage parser.
						SimpleDateFormat sFormat = new SimpleDateFormat(
								"HH:mm:ss");
						SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
						Date from;
						Date to;
						try {
							from = sFormat.parse(cBean.startTime);
							to = sFormat.parse(cBean.endTime);
							String startTime = fmt.format(from);
							String endTime = fmt.format(to);
							eventsAdded(
									cBean.title
											+ "-"
											+ AppStorage.mCalenderProgramName
											+ "," + cBean.instructor,
									Html.fromHtml(cBean.desc).toString(),
									AppStorage
											.getDatedStringFromString(cBean.date),
									startTime, endTime);
						} catch (ParseException e) {
							// A time that does not parse is only logged: no event is inserted and
							// no dialog appears.
							e.printStackTrace();
						}
					}

				} else {
					// Already found in the stored events, so nothing is inserted.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());
					alert.setMessage("Class Schedule already Added To Calendar");
					alert.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert.show();
				}
			}
		});

	}

	// on click listener for tab listeners

	View.OnClickListener tabClickListener = new View.OnClickListener() {

		// Each case unchecks every tab, checks the tapped one, stores its index (0 to 3) in
		// AppStorage.setCurrentTab, opens CalendarTab and finishes this activity. Ids outside the
		// four cases do nothing.
		public void onClick(View v) {

			// set intent for redirection of activity
			Intent i = new Intent();
			i.setClass(getActivity(), CalendarTab.class);

			switch (v.getId()) {

			case R.id.tab_today:
				// clear all tabs before checking the clicked one
				selectedRadioButton();
				selectedRadioButton.setChecked(true);
				AppStorage.setCurrentTab = 0;
				startActivity(i);
				getActivity().finish();
				break;

			case R.id.tab_month:
				// clear all tabs before checking the clicked one
				selectedRadioButton();
				selectedRadioButton1.setChecked(true);
				AppStorage.setCurrentTab = 1;
				startActivity(i);
				getActivity().finish();
				break;

			case R.id.tab_class:
				// clear all tabs before checking the clicked one
				selectedRadioButton();
				selectedRadioButton2.setChecked(true);
				AppStorage.setCurrentTab = 2;
				startActivity(i);
				getActivity().finish();
				break;

			case R.id.tab_instructor:
				// clear all tabs before checking the clicked one
				selectedRadioButton();
				selectedRadioButton3.setChecked(true);
				AppStorage.setCurrentTab = 3;
				startActivity(i);
				getActivity().finish();
				break;

			}
		}
	};

	// set background for the tabs
	public void selectionListener() {
		// Each tab gets its own segment drawable, so the four form one segmented strip.
		selectedRadioButton.setBackgroundDrawable(getActivity()
				.getResources().getDrawable(R.drawable.segment0));
		selectedRadioButton1.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.segment1));
		selectedRadioButton2.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.segment2));
		selectedRadioButton3.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.segment3));
	}

	// uncheck all tab radio buttons

	public void selectedRadioButton() {
		// Unchecks all four tabs; tabClickListener calls this before checking the tapped one.
		selectedRadioButton.setChecked(false);
		selectedRadioButton1.setChecked(false);
		selectedRadioButton2.setChecked(false);
		selectedRadioButton3.setChecked(false);

	}

	/**
	 * Inserts one non-recurring event. The duplicate check is repeated here with the full title
	 * that includes the instructor. For example, startTime "06:30 PM" and the date string become
	 * "06:30 PM <date>" before parsing.
	 */
	public void eventsAdded(final String remainderTitle,
			final String remainderInfo, final String eventDate,
			final String startTime, final String endTime) {

		// check in events_uri previously added event

		final String endtime = endTime + " " + eventDate;
		final String starttime = startTime + " " + eventDate;
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
				getActivity().getApplicationContext());

		boolean isAdded = false;
		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
			if (AppStorage.eventsAdded.size() > 0) {
				if (AppStorage.eventsAdded.get(i).toString().contains(remainderTitle)) {
					isAdded = true;

				}

			}
		}

		if (isAdded == false) {
			Date endDate = AppStorage.getDateDetailsFromString(endtime);
			Date startDate = AppStorage.getDateDetailsFromString(starttime);

			Uri EVENTS_URI = Uri.parse(AppStorage
					.getCalendarUriBase(getActivity()) + "events");
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
		
			// On API 10 and below, the event is inserted, and its id is taken from the last path
			// segment of the returned URI to add a reminder row (method 1, 10 minutes). A null URI
			// throws there, and the catch shows the failure dialog.
			if (AppStorage.SDK_INT <= 10) {
			
				// Always writes to calendar id 1.
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);

				values.put("hasAlarm", 1);
				try {
					Uri event = cr.insert(EVENTS_URI, values);
					Uri REMINDERS_URI = Uri.parse(AppStorage
							.getCalendarUriBase(getActivity()) + "reminders");
					ContentValues values1 = new ContentValues();
					values1.put("event_id", Long.parseLong(event.getLastPathSegment()));
					values1.put("method", 1);
					values1.put("minutes", 10);
					cr.insert(REMINDERS_URI, values1);
					alertEventAlarmSuccess();
				} catch (Exception e) {
					alertEventAlarm();
					e.printStackTrace();
				}
			} else {
				// On newer APIs an eventTimezone is added, which the calendar provider requires on
				// insert. No reminder row is written in this branch.
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);
				values.put("eventTimezone", TimeZone.getDefault().getID());
				try {
					cr.insert(EVENTS_URI, values);
					alertEventAlarmSuccess();
				} catch (Exception e) {
					alertEventAlarm();
					e.printStackTrace();
				}
			}
		} else {
			// The duplicate dialog only informs; its button does nothing beyond closing.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Class Schedule already Added To Calendar");
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert.show();
		}
	}

	// on touch listener for the layout

	public boolean onTouch(View v, MotionEvent event) {
		// Masking keeps only the action code, so pointer-indexed variants still match ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:
			// Only a move closes the panel, using the same sequence as the button's closing
			// branch; down and up events change nothing.
			if (isShowing) {

				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);

				RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				ll2.setLayoutParams(new FrameLayout.LayoutParams(
						display.getWidth(), LayoutParams.MATCH_PARENT));

				TranslateAnimation slide = new TranslateAnimation(width, 0, 0,
						0);
				slide.setDuration(1000);
				l1.startAnimation(slide);

				slide.setAnimationListener(new AnimationListener() {

					public void onAnimationStart(Animation animation) {
						sideHomeFrame.setVisibility(View.VISIBLE);
						sideHomeFrame.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {

						isShowing = false;
					}
				});

			}
			break;
		}
		// Returns true for every event, so all touches on homeFrame are consumed here, including
		// ones that change nothing.
		return true;
	}

	// add events into the calendar provider

	public void eventsAddedDaily(String remainderTitle, String remainderInfo,
			String date, String startTime, String endTime, String recSubType) {
		// recSubType is accepted but unused: both branches insert a single event with no rrule.
		// The duplicate check is left to the calendar click handler.
		String endtime = endTime + " " + date;
		String starttime = startTime + " " + date;

		Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
		Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);

		Uri EVENTS_URI = Uri.parse(AppStorage
				.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		ContentValues values = new ContentValues();

	
		if (AppStorage.SDK_INT <= 10) {
			

			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", startDate.getTime());
			values.put("dtend", endDate.getTime());
			values.put("description", remainderInfo);
			// The visibility value is written only in the API 10 and below branch.
			values.put("visibility", 0);
			values.put("hasAlarm", 1);
			try {
				Uri event = cr.insert(EVENTS_URI, values);
				Uri REMINDERS_URI = Uri.parse(AppStorage
						.getCalendarUriBase(getActivity()) + "reminders");
				ContentValues values1 = new ContentValues();
				values1.put("event_id", Long.parseLong(event.getLastPathSegment()));
				values1.put("method", 1);
				values1.put("minutes", 10);
				cr.insert(REMINDERS_URI, values1);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		} else {

			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", startDate.getTime());
			values.put("dtend", endDate.getTime());
			values.put("description", remainderInfo);

			values.put("hasAlarm", 1);
			values.put("eventTimezone", TimeZone.getDefault().getID());
			try {
				cr.insert(EVENTS_URI, values);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		}

	}

	public void eventsAddedWeekly(String remainderTitle, String remainderInfo,
			String date, String startTime, String endTime, String recSubType) {
		String endtime = endTime + " " + date;
		String starttime = startTime + " " + date;

		Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
		Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);

		Uri EVENTS_URI = Uri.parse(AppStorage
				.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();

		// Date.getMonth is zero-based, so 0, 2, 4, 6, 7, 9 and 11 are the 31-day months. getYear
		// is years since 1900, hence the +1900 in the leap-year test. For example, a February 2024
		// start gives 29.
		int daysInTheMonth = 0;
		if (startDate.getMonth() == 0 || startDate.getMonth() == 2
				|| startDate.getMonth() == 4 || startDate.getMonth() == 6
				|| startDate.getMonth() == 7 || startDate.getMonth() == 9
				|| startDate.getMonth() == 11)

			daysInTheMonth = 31;
		else if (startDate.getMonth() == 1)
			daysInTheMonth = new GregorianCalendar().isLeapYear(startDate.getYear() + 1900) ? 29 : 28;
		else
			daysInTheMonth = 30;

		ContentValues values = new ContentValues();

	
		if (AppStorage.SDK_INT <= 10) {
			
			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			String recSubWeek;
			// Multi-character recSubType: if it contains "1" or "2", the first two characters are
			// dropped, otherwise the first one. For example, "1,Mon,Wed" becomes "Mon,Wed" and
			// then "MO,WE" after the replacements below.
			if (recSubType.length() > 1) {
				if (recSubType.contains("1") || recSubType.contains("2")) {
					recSubWeek = recSubType.substring(2, recSubType.length());
				} else
					recSubWeek = recSubType.substring(1, recSubType.length());
				// Three-letter day names become two-letter rrule BYDAY codes; any other text
				// passes through unchanged.
				if (recSubWeek.contains("Mon"))
					recSubWeek = recSubWeek.replaceAll("Mon", "MO");
				if (recSubWeek.contains("Tue"))
					recSubWeek = recSubWeek.replaceAll("Tue", "TU");
				if (recSubWeek.contains("Wed"))
					recSubWeek = recSubWeek.replaceAll("Wed", "WE");
				if (recSubWeek.contains("Thu"))
					recSubWeek = recSubWeek.replaceAll("Thu", "TH");
				if (recSubWeek.contains("Fri"))
					recSubWeek = recSubWeek.replaceAll("Fri", "FR");
				if (recSubWeek.contains("Sat"))
					recSubWeek = recSubWeek.replaceAll("Sat", "SA");
				if (recSubWeek.contains("Sun"))
					recSubWeek = recSubWeek.replaceAll("Sun", "SU");

				// Evaluated left to right as ((d / 7) * (len + 1)) / 3 + d % 7, where d is the
				// number of days left in the month. Example: a 30-day month starting on the 9th
				// gives d = 21, and "MO,WE" has length 5, so 3 * 6 / 3 + 0 = 6.
				int occurance = (daysInTheMonth - startDate.getDate()) / 7
						* (recSubWeek.length() + 1) / 3
						+ (daysInTheMonth - startDate.getDate()) % 7;
				// Ex:- FREQ=DAILY;WKST=MO;COUNT=4;BYDAY=MO,WE

				values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + occurance + ";BYDAY="
						+ recSubWeek);
			} else {
				// A single-character recSubType repeats daily for the days left in the month, e.g.
				// 30 - 9 = 21. Any value other than "1" or "2", including an empty string, leaves
				// no rrule.
				int occurance = daysInTheMonth - startDate.getDate();
				if (recSubType.equals("1")) {
					values.put("rrule", "FREQ=DAILY;COUNT=" + occurance);
				} else if (recSubType.equals("2")) {
					values.put("rrule", "FREQ=DAILY;Interval=1;COUNT=" + occurance);
				}
			}
			// This older-API branch sets dtstart but no dtend, and it adds the 10-minute reminder
			// row after the insert.
			values.put("dtstart", startDate.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1);
			try {
				Uri event = cr.insert(EVENTS_URI, values);
				Uri REMINDERS_URI = Uri.parse(AppStorage
						.getCalendarUriBase(getActivity()) + "reminders");
				ContentValues values1 = new ContentValues();
				values1.put("event_id", Long.parseLong(event.getLastPathSegment()));
				values1.put("method", 1);
				values1.put("minutes", 10);
				cr.insert(REMINDERS_URI, values1);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		} else {
			// Newer-API branch: same rrule rules as above, plus dtend and eventTimezone, and no
			// reminder row.
			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", startDate.getTime());
			String recSubWeek;
			if (recSubType.length() > 1) {

				if (recSubType.contains("1") || recSubType.contains("2")) {
					recSubWeek = recSubType.substring(2, recSubType.length());
				} else
					recSubWeek = recSubType.substring(1, recSubType.length());
				if (recSubWeek.contains("Mon"))
					recSubWeek = recSubWeek.replaceAll("Mon", "MO");
				if (recSubWeek.contains("Tue"))
					recSubWeek = recSubWeek.replaceAll("Tue", "TU");
				if (recSubWeek.contains("Wed"))
					recSubWeek = recSubWeek.replaceAll("Wed", "WE");
				if (recSubWeek.contains("Thu"))
					recSubWeek = recSubWeek.replaceAll("Thu", "TH");
				if (recSubWeek.contains("Fri"))
					recSubWeek = recSubWeek.replaceAll("Fri", "FR");
				if (recSubWeek.contains("Sat"))
					recSubWeek = recSubWeek.replaceAll("Sat", "SA");
				if (recSubWeek.contains("Sun"))
					recSubWeek = recSubWeek.replaceAll("Sun", "SU");

				int occurance = (daysInTheMonth - startDate.getDate()) / 7
						* (recSubWeek.length() + 1) / 3
						+ (daysInTheMonth - startDate.getDate()) % 7;
				// Ex:- FREQ=DAILY;WKST=MO;COUNT=4;BYDAY=MO,WE

				values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + occurance + ";BYDAY="
						+ recSubWeek);
			} else {
				int occurance = daysInTheMonth - startDate.getDate();
				if (recSubType.equals("1")) {
					values.put("rrule", "FREQ=DAILY;COUNT=" + occurance);
				} else if (recSubType.equals("2")) {
					values.put("rrule", "FREQ=DAILY;Interval=1;COUNT=" + occurance);
				}
			}
			values.put("dtend", endDate.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1);
			values.put("eventTimezone", TimeZone.getDefault().getID());
			try {
				cr.insert(EVENTS_URI, values);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		}
	}

	public void eventsAddedMonthly(String remainderTitle,
			String remainderInfo, String date, String startTime,
			String endTime, String recSubType) {
		String endtime = endTime + " " + date;
		String starttime = startTime + " " + date;

		Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
		Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);

		Uri EVENTS_URI = Uri.parse(AppStorage
				.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();

		// daysOverInYear counts full months before the start month plus the day of the month. For
		// example, March 10 in a 365-day year gives 31 + 28 + 10 = 69, leaving 296 days.
		int noOfDaysInMonth = 0;
		int noOfDaysInYear = new GregorianCalendar().isLeapYear(startDate.getYear() + 1900) ? 366 : 365;
		int daysOverInYear = 0;
		for (int i = 0; i <= startDate.getMonth(); i++) {

			if (i == 0 || i == 2 || i == 4 || i == 6 || i == 7 || i == 9
					|| i == 11)
				noOfDaysInMonth = 31;
			else if (i == 1)
				noOfDaysInMonth = noOfDaysInYear == 366 ? 29 : 28;
			else
				noOfDaysInMonth = 30;
			// For the start month only the elapsed days are added, not its full length.
			if (i == startDate.getMonth())
				daysOverInYear = daysOverInYear + startDate.getDate();
			else
				daysOverInYear = daysOverInYear + noOfDaysInMonth;
		}

		ContentValues values = new ContentValues();
		
		if (AppStorage.SDK_INT <= 10) {
			
			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", startDate.getTime());
			String recSubWeek;
			if (recSubType.length() > 1) {

				if (recSubType.contains("1") || recSubType.contains("2")) {
					recSubWeek = recSubType.substring(2, recSubType.length());
				} else
					recSubWeek = recSubType.substring(1, recSubType.length());
				if (recSubWeek.contains("Mon"))
					recSubWeek = recSubWeek.replaceAll("Mon", "MO");
				if (recSubWeek.contains("Tue"))
					recSubWeek = recSubWeek.replaceAll("Tue", "TU");
				if (recSubWeek.contains("Wed"))
					recSubWeek = recSubWeek.replaceAll("Wed", "WE");
				if (recSubWeek.contains("Thu"))
					recSubWeek = recSubWeek.replaceAll("Thu", "TH");
				if (recSubWeek.contains("Fri"))
					recSubWeek = recSubWeek.replaceAll("Fri", "FR");
				if (recSubWeek.contains("Sat"))
					recSubWeek = recSubWeek.replaceAll("Sat", "SA");
				if (recSubWeek.contains("Sun"))
					recSubWeek = recSubWeek.replaceAll("Sun", "SU");

				// Same formula as the weekly case over the rest of the year. For example, d = 296
				// with "MO,WE": 42 * 6 / 3 + 296 % 7 = 84 + 2 = 86.
				int occurance = (noOfDaysInYear - daysOverInYear) / 7
						* (recSubWeek.length() + 1) / 3
						+ (noOfDaysInYear - daysOverInYear) % 7;
				// Ex:- FREQ=DAILY;WKST=MO;COUNT=4;BYDAY=MO,WE

				values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + occurance + ";BYDAY="
						+ recSubWeek);
			} else {
				// For "1" or "2" the event repeats daily for every remaining day of the year, e.g.
				// 296.
				int occurance = noOfDaysInYear - daysOverInYear;
				if (recSubType.equals("1")) {
					values.put("rrule", "FREQ=DAILY;COUNT=" + occurance);
				} else if (recSubType.equals("2")) {
					values.put("rrule", "FREQ=DAILY;INTERVAL=1;COUNT=" + occurance);
				}
			}
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1);
			try {
				Uri event = cr.insert(EVENTS_URI, values);
				Uri REMINDERS_URI = Uri.parse(AppStorage
						.getCalendarUriBase(getActivity()) + "reminders");
				ContentValues values1 = new ContentValues();
				values1.put("event_id", Long.parseLong(event.getLastPathSegment()));
				values1.put("method", 1);
				values1.put("minutes", 10);
				cr.insert(REMINDERS_URI, values1);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		} else {
			// Newer-API branch: adds dtend and eventTimezone and skips the reminder row, as in the
			// other insert methods.
			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", startDate.getTime());
			String recSubWeek;
			if (recSubType.length() > 1) {

				if (recSubType.contains("1") || recSubType.contains("2")) {
					recSubWeek = recSubType.substring(2, recSubType.length());
				} else
					recSubWeek = recSubType.substring(1, recSubType.length());
				if (recSubWeek.contains("Mon"))
					recSubWeek = recSubWeek.replaceAll("Mon", "MO");
				if (recSubWeek.contains("Tue"))
					recSubWeek = recSubWeek.replaceAll("Tue", "TU");
				if (recSubWeek.contains("Wed"))
					recSubWeek = recSubWeek.replaceAll("Wed", "WE");
				if (recSubWeek.contains("Thu"))
					recSubWeek = recSubWeek.replaceAll("Thu", "TH");
				if (recSubWeek.contains("Fri"))
					recSubWeek = recSubWeek.replaceAll("Fri", "FR");
				if (recSubWeek.contains("Sat"))
					recSubWeek = recSubWeek.replaceAll("Sat", "SA");
				if (recSubWeek.contains("Sun"))
					recSubWeek = recSubWeek.replaceAll("Sun", "SU");

				int occurance = (noOfDaysInYear - daysOverInYear) / 7
						* (recSubWeek.length() + 1) / 3
						+ (noOfDaysInYear - daysOverInYear) % 7;
				// Ex:- FREQ=DAILY;WKST=MO;COUNT=4;BYDAY=MO,WE

				values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + occurance + ";BYDAY="
						+ recSubWeek);
			} else {
				int occurance = noOfDaysInYear - daysOverInYear;
				if (recSubType.equals("1")) {
					values.put("rrule", "FREQ=DAILY;COUNT=" + occurance);
				} else if (recSubType.equals("2")) {
					values.put("rrule", "FREQ=DAILY;INTERVAL=1;COUNT=" + occurance);
				}
			}
			values.put("dtend", endDate.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1);
			values.put("eventTimezone", TimeZone.getDefault().getID());
			try {
				cr.insert(EVENTS_URI, values);
				alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				e.printStackTrace();
			}
		}
	}

	// on click on home layout

	public void homeFrameClicked(View v) {
		// Runs the same closing sequence as the button and onTouch, and does nothing while the
		// panel is already closed.
		if (isShowing) {

			final RelativeLayout l1 = (RelativeLayout) getActivity()
					.findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);

			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			ll2.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),
					LayoutParams.MATCH_PARENT));

			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			l1.startAnimation(slide);

			slide.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					sideHomeFrame.setVisibility(View.VISIBLE);
					sideHomeFrame.setFocusable(true);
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

	// Alert message for event alarm

	public void alertEventAlarm() {

		// Shown from every catch block in the insert methods, whatever exception was raised.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Set google calendar as default");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();
	}

	public void alertEventAlarmSuccess() {

		// Shown after a successful insert; on older APIs only after the reminder row was also
		// written.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Class Schedule added to calendar successfully");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}

/**
 * doInBackground does no work, so everything runs on the UI thread: the progress dialog opens in
 * onPreExecute and closes at the end of onPostExecute.
 */
class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Loading...");

		}

		@Override
		protected Object doInBackground(Object... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Kept in a field so the share strings below and the rows use the same formatted date.
			formattedDate = AppStorage.getDateDetailStringFromString(cBean.date);

			String[] lines = {
					"<b>Date: </b>" + formattedDate,
					"<b>Time: </b>" + cBean.dispDuration,
					"<b>Instructor: </b>" + cBean.instructor,
					"<b>Room Name: </b>" + cBean.roomName,
					"<b>Description: </b>" + cBean.desc };
			detailLines = lines;
			ArrayList<String> rowDetails = new ArrayList<String>();
			for (String line : lines) {
				rowDetails.add(line);
			}
			AppStorage.mProgramForFB = classTitleView.getText().toString();
			// Builds the HTML share text from the title line, date and branch, followed by the
			// same labelled fields as the rows, separated by <br/>.
			AppStorage.programDetail = classTitleView.getText().toString() + ","+formattedDate+"at the "+AppStorage.mBranchName+"<br/>";
			AppStorage.programDetail=AppStorage.programDetail+"<b>Date: </b>" + formattedDate
					+"<br/>"+ "<b>Time: </b>" + cBean.dispDuration+"<br/>"+ "<b>Instructor: </b>"
					+ cBean.instructor+"<br/>"+ "<b>Room Name: </b>" + cBean.roomName+"<br/>"
					+ "<b>Description: </b>" + cBean.desc;
			// Text over 140 characters is replaced for sharing by the shorter "title,duration,date
			// at the branch" form. Otherwise the full detail text is shared.
			if(AppStorage.programDetail.length()>140)
				AppStorage.twitterShareDetails=classTitleView.getText().toString() + ","+ cBean.dispDuration+","
					+formattedDate+" at the "+ AppStorage.mBranchName;
			else 
				AppStorage.twitterShareDetails=AppStorage.programDetail;

			// The choreography row is added only when the level is non-empty. It comes after the
			// share strings are built, so they never include it.
			if (!cBean.choreographyLevel.equals("")) {
				rowDetails.add("<b>Choreography Level </b>: "
						+ cBean.choreographyLevel);
			}
			// Every start builds a new adapter, replacing any rows from an earlier start.
			listView.setAdapter(new MyAdap(getActivity(),
					R.layout.ex_details_row, rowDetails));
			progressDialog.dismiss();
		}
	}

	/**
	 * Opens the URL stream and decodes it on the calling thread. Any exception is logged, and the
	 * drawable then wraps a null bitmap.
	 */
	class MyImageGetter implements Html.ImageGetter {

		public Drawable getDrawable(String source) {
			Bitmap bmp = null;
			try {

				URL url = new URL(source);
				bmp = BitmapFactory.decodeStream(url.openStream());
			} catch (Exception e) {
				e.printStackTrace();

			}

			return new BitmapDrawable(bmp);
		}
	}

	class MyAdap extends ArrayAdapter<String> {
		/**
		 * Holds the same list passed to the superclass, which getView reads by position.
		 */
		ArrayList<String> ob;

		public MyAdap(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			ob = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused, and only new ones are inflated. The cast below requires
			// the root of ex_details_row to be a TextView.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.ex_details_row, parent, false);
			}

			((TextView) convertView).setText(Html.fromHtml(ob.get(position)));

			// Each row shows its line rendered as HTML, so the <b> labels appear bold.
			return convertView;
		}
	}

	

}
