/*
 * Shows the current branch's events as a list, loaded off the UI thread into the shared
 * AppStorage.mEvent array and drawn by EventsListAdapter under a fixed header row. A button slides
 * the list's wrapper sideways by 80% of screen width to reveal another panel, and isShowing
 * records which way the next slide goes. The button again, homeFrameClicked, or a drag over the
 * home frame slides it back. Each row's image inserts the event into the device calendar through
 * the calendar content provider, and tapping a row opens EventsDetails for that event.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.drarino.mobile.beans.EventBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class EventsListFragment extends ListFragment implements
		OnTouchListener {
	Display display;

	int width;
	/**
	 * True while the list is slid open or opening; the button, onTouch and homeFrameClicked read
	 * it to choose between opening and closing.
	 */
	boolean isShowing = false;
	LinearLayout homeFrame;
	LinearLayout fragmentWrapper;
	TextView titleView;
	TextView noProgramsLabel;
	ProgressDialog pDialog;
	View header;
	/**
	 * Set once the header has been added to the list, so restarting the fragment does not add a
	 * second copy.
	 */
	boolean adapterAlreadySet;
	ListView listView;
	TextView noProgramsTextView;
	final int REQ_PRG_DET = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.events_new, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		listView = this.getListView();
		listView.setDividerHeight(0);
		listView.setBackgroundColor(Color.WHITE);
		listView.setCacheColorHint(Color.TRANSPARENT);
		homeFrame = (LinearLayout) getActivity()
				.findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);
		noProgramsLabel = (TextView) getActivity().findViewById(
				R.id.noProgramsLabel);
		noProgramsLabel.setVisibility(View.GONE);
		homeFrame.setOnTouchListener(this);

		Button show = (Button) getActivity().findViewById(R.id.list);
		display = (getActivity()).getWindowManager().getDefaultDisplay();
		// Slide distance is 80% of display width in integer math: a 480 px display gives 384 px.
		width = display.getWidth() * 80 / 100;

		show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final RelativeLayout wrapper;
				// Closing: the wrapper's margin is reset to zero and the branch panel to display
				// width first, then the wrapper is animated from width back to 0 so it appears to
				// slide in from where it sat.
				if (isShowing) {
					wrapper = (RelativeLayout) getActivity().findViewById(
							R.id.fragemnt2wrapper);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);

					wrapper.setLayoutParams(params);

					RelativeLayout branchLayout = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					FrameLayout.LayoutParams branchParams = new FrameLayout.LayoutParams(
							display.getWidth(), LayoutParams.MATCH_PARENT);
					branchLayout.setLayoutParams(branchParams);

					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);
					slide.setDuration(1000);
					wrapper.startAnimation(slide);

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
							// isShowing flips only when the close animation ends, so a press
							// during the slide takes the close path again.
							isShowing = false;

						}
					});
				} else {
					wrapper = (RelativeLayout) getActivity().findViewById(
							R.id.fragemnt2wrapper);
					// Opening: the translation is not kept after the animation, so onAnimationEnd
					// gives the wrapper a left margin of width to hold it where the slide left it.
					TranslateAnimation slide = new TranslateAnimation(0,
							width, 0, 0);

					slide.setDuration(1000);
					wrapper.startAnimation(slide);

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
							// The branch panel is widened to 180% of display width, e.g. 864 px on
							// a 480 px display.
							int branchWidth = display.getWidth() * 180 / 100;
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							params.setMargins(width, 0, 0, 0);
							wrapper.setLayoutParams(params);

							RelativeLayout branchLayout = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams branchParams = new FrameLayout.LayoutParams(
									branchWidth, LayoutParams.MATCH_PARENT);
							branchLayout.setLayoutParams(branchParams);
						}

					});

					// Set at once rather than at animation end, so a second press during the slide
					// starts closing.
					isShowing = true;
				}

			}
		});

		// The header holds the title and the status text; it is inflated on every start but added
		// to the list only the first time.
		header = getActivity().getLayoutInflater().inflate(
				R.layout.listviewheader, null, false);
		// This dialog stays up until UITask.onPostExecute dismisses it.
		pDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		noProgramsTextView = (TextView) header
				.findViewById(R.id.noProgramsTextView);
		titleView = (TextView) header.findViewById(R.id.textView1);
		titleView.setText("Events");
		TextView selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);

		// Events are reloaded every time the fragment starts.
		new UITask().execute("");

	}

	public class EventsListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public EventsListAdapter(Context context) {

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

			// Row count comes straight from the shared array filled by AppStorage.getEvents, so
			// the array must be loaded before this adapter is attached.
			return AppStorage.mEvent.length;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// Recycled rows keep their ViewHolder in the view tag, so the child lookups run only
			// when a row is first inflated.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.events_ww, null);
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

			EventBean pBean = AppStorage.mEvent[position];

			if (pBean.eventDate != null) {

				String st = AppStorage.getDatedStringFromString(pBean.eventDate);
				holder.text2.setText(st);

			} else {
				// A missing date is shown as the literal text Null.
				holder.text2.setText("Null");
			}

			// Titles longer than 25 characters are cut to their first 24 plus an ellipsis, so a
			// 30-character title shows as 27 characters; a 25-character title is shown whole.
			if (pBean.title.length() > 25) {
				String string = pBean.title.substring(0, 24);
				holder.text1.setText(string + "...");

			} else {
				holder.text1.setText(pBean.title);
			}

			// The listener is set again on every bind because rows are recycled and the captured
			// position changes.
			holder.img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The event is looked up again at click time from the shared array by the
					// bound position.
					EventBean pBean = AppStorage.mEvent[position];

					// The description is HTML and is turned into plain text for the calendar
					// entry.
					String remainder = Html.fromHtml(pBean.desc).toString();

					// The title is joined with the branch name, and eventsAdded matches this
					// joined string when checking for duplicates.
					eventsAdded(pBean.title + "-" + AppStorage.mBranchName,
							remainder,
							AppStorage.getDatedStringFromString(pBean.eventDate));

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

	// Handle Fragment Events
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The header sits at list position 0, so array indexes are one less than list positions;
		// the header was added as not selectable, so its clicks do not reach here.
		AppStorage.mCurrentProgramIndex = position - 1;
		AppStorage.mEventId = AppStorage.mEvent[position - 1].id;
		// Runs after mEventId and mCurrentProgramIndex are set for the tapped event.
		AppStorage.getEventsDetails();
		Intent detailsIntent = new Intent(getActivity(), EventsDetails.class);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(detailsIntent);
		// The hosting activity is finished so this screen is not left behind the details screen.
		getActivity().finish();

	}

	@Override
	public boolean onTouch(View v, MotionEvent m) {

		final int action = m.getAction();

		// Masking drops the pointer-index bits, so multi-touch actions compare equal to the base
		// action constants.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {

			break;
		}

		// A drag over the home frame while the list is open closes it with the same steps as the
		// button's close path.
		case MotionEvent.ACTION_MOVE: {
			if (isShowing) {
				RelativeLayout wrapper = null;
				wrapper = (RelativeLayout) getActivity().findViewById(
						R.id.fragemnt2wrapper);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.setMargins(0, 0, 0, 0);

				wrapper.setLayoutParams(params);

				RelativeLayout branchLayout = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);

				FrameLayout.LayoutParams branchParams = new FrameLayout.LayoutParams(
						display.getWidth(), LayoutParams.MATCH_PARENT);

				branchLayout.setLayoutParams(branchParams);

				TranslateAnimation slide = new TranslateAnimation(width, 0, 0,
						0);
				slide.setDuration(1000);
				wrapper.startAnimation(slide);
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

		}
		// Returns true for every event, so the home frame consumes all touches.
		return true;

	}

	class UITask extends AsyncTask<Object, Object, Object> {

		private boolean hasData = false;
		ArrayList<View> views = new ArrayList<View>();

		public UITask() {

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@SuppressLint("NewApi")
		@Override
		protected Object doInBackground(Object... params) {
			// The branch id is restored from saved preferences when the shared value is null,
			// before events are requested.
			if (AppStorage.mBranchId == null) {
				AppStorage.mBranchId = AppStorage
						.LoadPreferencesBranchID(EventsListFragment.this.getActivity());
			}
			// Kept in a field because doInBackground returns null, so onPostExecute gets no useful
			// result.
			hasData = AppStorage.getEvents();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			// If the fragment is no longer attached to an activity after loading, no view updates
			// are made.
			if (getActivity() == null)
				return;

			pDialog.dismiss();

			if (!hasData) {
				noProgramsTextView.setText("Events for "
						+ AppStorage.mBranchName + " are not available");
				noProgramsLabel.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noProgramsLabel.setVisibility(View.GONE);
				noProgramsTextView.setText("Upcoming Events");
				// The header is added once and before setAdapter; later loads only replace the
				// adapter.
				if (!adapterAlreadySet) {
					listView.addHeaderView(header, null, false);
					adapterAlreadySet = true;
				}

				listView.setAdapter(new EventsListAdapter(getActivity()));
			}

		}

	}

	public void homeFrameClicked(View v) {
		RelativeLayout wrapper = null;
		if (isShowing) {
			wrapper = (RelativeLayout) getActivity().findViewById(
					R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			wrapper.setLayoutParams(params);
			RelativeLayout branchLayout = (RelativeLayout) getActivity()
					.findViewById(R.id.branch);
			FrameLayout.LayoutParams branchParams = new FrameLayout.LayoutParams(
					display.getWidth(), LayoutParams.MATCH_PARENT);
			branchLayout.setLayoutParams(branchParams);

			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			wrapper.startAnimation(slide);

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
			// Unlike the button path, isShowing is cleared at once, so the next press slides open
			// right away.
			isShowing = false;
		}

	}

	@SuppressLint("NewApi")
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String eventDate) {
		AppStorage.eventsAdded = AppStorage
				.readCalendarEvents(getActivity(), getActivity()
						.getApplicationContext());
		boolean isAdded = false;
		// "00:00 AM " is 9 characters, so substring(9) gives back eventDate and endtime becomes
		// "11:59 PM " followed by the same date.
		String startTime = "00:00 AM " + eventDate;

		String endtime = "11:59 PM "
				+ startTime.substring(9, startTime.length());


		// The event counts as already added when the text of any existing calendar entry contains
		// the joined title.
		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
			if (AppStorage.eventsAdded.size() > 0
					&& AppStorage.eventsAdded.get(i).toString()
							.contains(remainderTitle)) {
				isAdded = true;
			}
		}

		if (isAdded == false) {
			Date startDate = AppStorage.getDateDetailsFromString(startTime);
			Date endDate = AppStorage.getDateDetailsFromString(endtime);
			Uri EVENTS_URI;

			// The events and reminders tables are addressed by appending their names to the base
			// URI from AppStorage.
			EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
					+ "events");

			ContentResolver resolver = this.getActivity()
					.getContentResolver();
			ContentValues values = new ContentValues();

			// Both branches insert into calendar_id 1 with the same span and description; this one
			// also sets visibility and adds a reminder row, while the other sets eventTimezone and
			// adds no reminder.
			if (AppStorage.SDK_INT <= 10) {
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);
				values.put("visibility", 0);
				values.put("hasAlarm", 1);
				try {
					Uri event = resolver.insert(EVENTS_URI, values);
					Uri REMINDERS_URI;
					REMINDERS_URI = Uri.parse(AppStorage
							.getCalendarUriBase(getActivity()) + "reminders");
					ContentValues values1 = new ContentValues();
					// The new event's id is the last path segment of the returned URI; a null URI
					// or a non-numeric segment throws and shows the failure alert.
					values1.put("event_id", Long.parseLong(event.getLastPathSegment()));
					values1.put("method", 1);
					// The reminder row's minutes value is 10.
					values1.put("minutes", 10);
					resolver.insert(REMINDERS_URI, values1);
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
					Uri event = resolver.insert(EVENTS_URI, values);
					// Here a null URI from insert counts as a failure without an exception being
					// thrown.
					if (event != null)
						alertEventAlarmSuccess();
					else
						alertEventAlarm();
				} catch (Exception e) {
					alertEventAlarm();
					e.printStackTrace();
				}

			}

		} else {

			// A match was found, so the user is only told and nothing is inserted.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Event already Added To Calendar");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		}

	}

	/**
	 * Shown for every failed insert in eventsAdded.
	 */
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Set google calendar as default");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}

	public void alertEventAlarmSuccess() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Event added to calendar successfully");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}

}
