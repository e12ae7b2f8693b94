/*
 * Shows the current branch's camps as a list under a fixed header and lets each row add its camp
 * to the device calendar. onStart wires views and the slide-out panel and starts UITask, which
 * loads camps off the main thread into static AppStorage fields that the adapter, row clicks and
 * calendar insert all read. The boolean isShowing ties the Show button, drags on homeFrame and
 * homeFrameClicked together: opening slides the panel right and sets it at once, while each
 * closing path clears it only when its slide ends. Tapping a row picks the camp and opens
 * CampDetails.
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
import com.drarino.mobile.beans.CampBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class CampsListFragment extends ListFragment implements
		View.OnTouchListener {

	ProgressDialog pDialog;
	TextView noProgramsLabel;
	TextView noProgramsTextView, headerTitle;
	ListView listView;
	LinearLayout homeFrame;
	Display display;
	int width;
	View header1;
	LinearLayout fragmentWrapper;
	/**
	 * True from the moment an open slide starts until a close slide ends, so a second tap during
	 * the closing animation still sees the panel as open.
	 */
	boolean isShowing = false;
	/**
	 * Keeps the header from being added again when onStart runs more than once on the same list.
	 */
	boolean adapterAlreadySet;

	/**
	 * Hold the date text of the last row that was bound.
	 */
	String dateText, dateString;
	final int REQ_PRG_DET = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.camps_new, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		listView = getListView();
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(Color.WHITE);
		// Shown before loading starts; UITask dismisses it once camps arrive or none are found.
		pDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFram);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);
		noProgramsLabel = (TextView) getActivity().findViewById(
				R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		header1 = getActivity().getLayoutInflater().inflate(
				R.layout.listviewheader, null, false);
		noProgramsTextView = (TextView) header1
				.findViewById(R.id.noProgramsTextView);
		headerTitle = (TextView) header1.findViewById(R.id.textView1);
		headerTitle.setText("Camp");
		TextView selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);

		// Any touch on homeFrame reaches onTouch, which closes the panel on a drag.
		homeFrame.setOnTouchListener(this);

		Button show = (Button) getActivity().findViewById(R.id.list);

		display = getActivity().getWindowManager().getDefaultDisplay();

		// The panel slides by 80% of the screen width, e.g. 864 px on a 1080 px display.
		width = (display.getWidth() * 80 / 100);

		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing: reset the panel's margin and the branch view's width first, then
				// animate the panel from width back to 0, so it slides into the place it now has.
				if (isShowing) {
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);

					RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							display.getWidth(),
							RelativeLayout.LayoutParams.MATCH_PARENT);
					ll2.setLayoutParams(lp1);
					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);

					slide.setDuration(1000);
					l1.startAnimation(slide);

					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// homeFrame is shown again as soon as the close slide begins.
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
				} else {
					// Opening: slide the panel right by width, then in onAnimationEnd fix it there
					// with a left margin, since a TranslateAnimation alone does not move the
					// view's layout.
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					TranslateAnimation slide = new TranslateAnimation(0, width,
							0, 0);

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
							fragmentWrapper.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);
							// This local width is 180% of the display (e.g. 1944 px on 1080) and
							// sizes the branch view; the margin on the next lines uses the 80%
							// field instead.
							int width = display.getWidth() * 180 / 100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(CampsListFragment.this.width, 0, 0, 0);
							l1.setLayoutParams(lp);

							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									width,
									RelativeLayout.LayoutParams.MATCH_PARENT);
							ll2.setLayoutParams(lp1);
						}

					});

					// Set as soon as the slide starts, not at its end.
					isShowing = true;

				}

			}
		});

		new UITask().execute("");
	}

	/**
	 * Loads the camp list in the background and then shows either the list or the empty message on
	 * the main thread.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {

		private boolean hasData = false;

		ArrayList<View> views = new ArrayList<View>();

		public UITask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Reads the saved branch id only if none is held in memory yet.
			if (AppStorage.mBranchId == null)
				AppStorage.mBranchId = AppStorage
						.LoadPreferencesBranchID(getActivity());
			// hasData is whatever AppStorage.getCamps reports; the adapter then reads the loaded
			// camps from AppStorage.mCamp.
			hasData = AppStorage.getCamps();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The fragment may have left its activity while loading; all views below need one.
			if (getActivity() == null)
				return;

			if (!hasData) {
				pDialog.dismiss();

				noProgramsTextView.setText("Camps for "
						+ AppStorage.mBranchName + " are not available");
				noProgramsLabel.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				noProgramsTextView.setText("Growing & Learning");
				// The header must sit at list position 0 only once, since addHeaderView would
				// stack another copy on each run.
				if (!adapterAlreadySet) {
					listView.addHeaderView(header1, null, false);
					adapterAlreadySet = true;
				}
				listView.setAdapter(new CampsListAdapter(getActivity()));

				// The dialog is dismissed here only when at least one camp is loaded.
				if (AppStorage.mCamp != null && AppStorage.mCamp.length >= 1)
					pDialog.dismiss();
			}
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position 0 is the header, so list position 1 is camp index 0.
		AppStorage.mCurrentProgramIndex = position - 1;
		AppStorage.mCampId = AppStorage.mCamp[position - 1].id;
		// Called on the main thread before CampDetails starts, which then reads the chosen camp's
		// details from AppStorage.
		AppStorage.getCampsDetails();
		Intent detailsIntent = new Intent(getActivity(), CampDetails.class);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(detailsIntent);
		getActivity().finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index bits so multi-touch moves still match ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:

			if (isShowing) {

				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);

				RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						display.getWidth(),
						RelativeLayout.LayoutParams.MATCH_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);

				slide.setDuration(1000);
				l1.startAnimation(slide);

				slide.setAnimationListener(new Animation.AnimationListener() {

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

		default:
			break;
		}

		// Returning true consumes every touch on homeFrame, including taps.
		return true;
	}

	/**
	 * Rows come straight from AppStorage.mCamp by position; there are no item objects or ids.
	 */
	public class CampsListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CampsListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// Assumes mCamp is set, which holds since the adapter is created only when loading
			// reported data.
			return AppStorage.mCamp.length;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Creates a ViewHolder and stores references to the child views
				convertView = mInflater.inflate(R.layout.camps_ww, null);

				holder = new ViewHolder();
				holder.img = (ImageView) convertView
						.findViewById(R.id.addevent);
				holder.text1 = (MyTextView) convertView
						.findViewById(R.id.TextView03);
				holder.text2 = (MyTextView) convertView
						.findViewById(R.id.TextView04);
				holder.text3 = (MyTextViewMedium) convertView
						.findViewById(R.id.programtext4);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CampBean pBean = AppStorage.mCamp[position];
			String string;
			if (pBean.title.length() > 25) {
				string = pBean.title.substring(0, 24);
				holder.text1.setText(string + "...");
			} else
				holder.text1.setText(pBean.title);

			// Reformatting and reparsing now yields today at midnight, so only the calendar day is
			// compared; parsing regTime reads its leading date and ignores any text after it.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date secondDate = new Date();
			Date firstDate = new Date();
			try {
				firstDate = formatter.parse(formatter.format(new Date()));
				secondDate = formatter.parse(pBean.regTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// If today is on or before the registration date, the row shows that date, otherwise
			// the end date. If regTime fails to parse, secondDate stays at its creation time,
			// which follows today's midnight, so the first branch is taken.
			if (firstDate.compareTo(secondDate) <= 0) {
				holder.text3.setText("Registration: ");
				dateText = AppStorage
						.getDateStringFromString(pBean.regTime);
				dateString = AppStorage
						.getDateStringFromString(pBean.regTime);
			} else {
				holder.text3.setText("Registration Ends: ");
				dateText = AppStorage
						.getDateStringFromString(pBean.endTime);
				dateString = AppStorage
						.getDateStringFromString(pBean.endTime);
			}

			// Keeps the formatted date from its tenth character on; the formatted string must have
			// at least 9 characters or this throws.
			dateText = dateText.substring(9);

			holder.text1.setText(pBean.title);
			holder.text2.setText(dateText);

			holder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the camp again at click time by the row's captured position.
					final CampBean pBean = AppStorage.mCamp[position];
					// The description is HTML; it is reduced to plain text for the calendar entry.
					String string = Html.fromHtml(pBean.desc).toString();
					eventsAdded(
							pBean.title + "-" + AppStorage.mBranchName,
							string,
							AppStorage.getDateStringFromString(pBean.regTime),
							AppStorage.getDateStringFromString(pBean.startTime));

				}
			});

			return convertView;
		}

		public class ViewHolder {
			ImageView img;
			MyTextView text1;
			MyTextView text2;
			MyTextViewMedium text3;

		}

	}

	/**
	 * Adds one calendar event with a reminder unless an existing event's text already contains the
	 * title. Only startTime is used: the end is that same string with its first 8 characters
	 * replaced by "11:59 PM", so the event spans the same day from start until 11:59 PM. Insert
	 * failures are caught and shown as a dialog, not thrown.
	 */
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String startTime, String endTime) {

		AppStorage.eventsAdded = AppStorage
				.readCalendarEvents(getActivity(),getActivity().getApplicationContext());

		boolean isAdded = false;
		String endtime = "11:59 PM" + startTime.substring(8, startTime.length());

		// isAdded ends true if any of the read events contains the title anywhere in its text.
		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
			if (AppStorage.eventsAdded.size() > 0) {
				if (AppStorage.eventsAdded.get(i).toString().contains(remainderTitle))
					isAdded = true;
			}
		}

		if (!isAdded) {
			Date d = AppStorage.getDateDetailsFromString(startTime);
			Date d1 = AppStorage.getDateDetailsFromString(endtime);

			Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();

			// API level 10 and below use the older calendar column set, with the reminder written
			// as a separate row.
			if (AppStorage.SDK_INT <= 10) {
				// The event always goes into calendar id 1.
				values.put("calendar_id", Integer.valueOf(1));
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", d.getTime());// start time in milliseconds
				values.put("dtend", d1.getTime());
				values.put("description", remainderInfo);
				values.put("visibility", 0);
				values.put("hasAlarm", 1);
				try {
					Uri event = cr.insert(EVENTS_URI, values);

					Uri REMINDERS_URI = Uri.parse(AppStorage
							.getCalendarUriBase(getActivity()) + "reminders");

					ContentValues values1 = new ContentValues();
					// The new event's id is the last path segment of the URI that the insert
					// returned.
					values1.put("event_id", Long.parseLong(event.getLastPathSegment()));

					// Reminder method 1, fired 10 minutes before the start.
					values1.put("method", 1);
					values1.put("minutes", 10);
					cr.insert(REMINDERS_URI, values1);
					alertEventAlarmSuccess();
				} catch (Exception e1) {
					alertEventAlarm();
					e1.printStackTrace();
				}
			} else {
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", d.getTime());// start time in milliseconds
				values.put("dtend", d1.getTime());
				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);
				// Newer calendar providers require an event time zone, so the device default is
				// used.
				values.put("eventTimezone", TimeZone
						.getDefault().getID());
				try {
					cr.insert(EVENTS_URI, values);
					alertEventAlarmSuccess();
				} catch (Exception e1) {
					alertEventAlarm();
					e1.printStackTrace();
				}
			}

		} else {
			final AlertDialog.Builder alert = new AlertDialog.Builder(
					getActivity());

			alert.setMessage("Camp already Added To Calendar");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});

			alert.show();
		}

	}

	/**
	 * Runs the same close sequence as the Show button and a drag on homeFrame, and does nothing
	 * while the panel is closed.
	 */
	public void homeFrameClicked(View v) {
		if (isShowing) {

			final RelativeLayout l1 = (RelativeLayout) getActivity()
					.findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);

			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
					display.getWidth(),
					RelativeLayout.LayoutParams.MATCH_PARENT);
			ll2.setLayoutParams(lp1);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);

			slide.setDuration(1000);
			l1.startAnimation(slide);

			slide.setAnimationListener(new Animation.AnimationListener() {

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
	 * Shown when the calendar insert fails.
	 */
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());

		alert.setMessage("Set google calendar as default");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();
	}

	public void alertEventAlarmSuccess() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());

		alert.setMessage("Camp added to calendar successfully");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();
	}
}
