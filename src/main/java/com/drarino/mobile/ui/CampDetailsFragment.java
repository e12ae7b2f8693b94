/*
 * Shows the details of the camp stored in AppStorage.mCampDetails. onStart looks up the activity's
 * views, fills in the title, the HTML description and a registration or end time, then runs
 * UITask, which on the UI thread either loads an image into mediaImage or hides it and starts the
 * embedded YouTube player. onStart also writes the share text (mProgramForFB, programDetail,
 * twitterShareDetails) into AppStorage before any of its Facebook, Twitter or mail click handlers
 * can run. A sliding branch panel is opened and closed by the list button, by a move on homeFrame
 * or by homeFrameClicked; all three share the isShowing flag and the 80% width. eventsAdded
 * inserts the camp into the device calendar provider unless an event containing the same title
 * already exists.
 */
package com.drarino.mobile.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.CampBean;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;
import com.drarino.mobile.util.APIKeys;
import com.drarino.mobile.util.YouTubeInitializeListener;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements OnTouchListener so that touches on homeFrame reach onTouch, which closes an open
 * branch panel.
 */
public class CampDetailsFragment extends Fragment implements View.OnTouchListener {

	/**
	 * The camp being shown, taken from AppStorage.mCampDetails in onStart and read later by the
	 * click handlers and by UITask.
	 */
	CampBean bean;
	ImageView facebookImage, twitterImage, mailImage, calendarImage,
			mediaImage;
	TextView titleText, timeText, descriptionText, registrationLabel;
	Display display;
	Button register;
	private YouTubePlayerSupportFragment youTubeView;
	LinearLayout homeFrame, homeFrameWrapper, fragmentWrapper;
	/**
	 * True from the moment an open animation starts until a close animation ends; every toggle
	 * path checks it to choose between opening and closing.
	 */
	boolean isShowing = false;
	/**
	 * Slide distance and left margin of the content when the panel is open: 80% of the display
	 * width, e.g. 480 * 80 / 100 = 384 px.
	 */
	int width;
	/**
	 * Either the formatted registration time or the formatted end time, chosen below and reused in
	 * the share strings.
	 */
	String displayTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.camp_details, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppStorage.allBooleanFromScreens();
		AppStorage.isfromCampDetails = true;
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth() * 80 / 100;
		// Views are looked up through the activity, not through this fragment's inflated view, so
		// these ids must exist in the hosting activity's current layout.
		registrationLabel = (TextView) getActivity().findViewById(
				R.id.programRegistration);
		titleText = (TextView) getActivity().findViewById(R.id.TextView02);
		timeText = (TextView) getActivity().findViewById(R.id.programtime);
		descriptionText = (TextView) getActivity().findViewById(
				R.id.campDetail);

		// Found through the activity's support fragment manager; UITask later either hides this
		// fragment or initializes it with a video.
		youTubeView = (YouTubePlayerSupportFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(
						R.id.youtube_fragment);

		facebookImage = (ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage = (ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage = (ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage = (ImageView) getActivity().findViewById(R.id.imageView4);
		mediaImage = (ImageView) getActivity().findViewById(R.id.imageView5);

		homeFrameWrapper = (LinearLayout) getActivity().findViewById(
				R.id.homeFram);
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);

		register = (Button) getActivity().findViewById(R.id.button1);
		// Routes homeFrame touches to onTouch, so a move gesture closes the panel.
		homeFrame.setOnTouchListener(this);
		Button show = (Button) getActivity().findViewById(R.id.list);
		// toggles the sliding branch panel
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Close path: the wrapper's margin is reset to 0 and the branch panel to the full
				// display width at once, then the wrapper is animated from x = width back to 0
				// over one second.
				if (isShowing) {
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);

					final RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
					ll2.setLayoutParams(lp1);
					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
							// The home frame becomes visible and focusable as soon as the close
							// starts, so it covers the content again during the slide.
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// Cleared only at the end, so a second tap during the one-second slide
							// runs the close path again.
							isShowing = false;
						}
					});
				} else {
					// Open path: the wrapper slides from 0 to width, but the layout change that
					// keeps it shifted is applied only in onAnimationEnd.
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					TranslateAnimation slide = new TranslateAnimation(0, width,
							0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							fragmentWrapper.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);

							// This local width hides the field. The branch panel gets 180% of the
							// display width (e.g. 864 px on a 480 px screen), while the wrapper's
							// left margin uses the field's 80% through
							// CampDetailsFragment.this.width.
							int width = display.getWidth() * 180 / 100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							lp.setMargins(CampDetailsFragment.this.width, 0, 0,
									0);
							l1.setLayoutParams(lp);

							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									width, ViewGroup.LayoutParams.FILL_PARENT);
							ll2.setLayoutParams(lp1);
						}
					});

					// Set as soon as the slide starts, not when it ends, so the next tap or move
					// takes the close path even while the panel is still sliding.
					isShowing = true;
				}
			}
		});
		// onStart expects AppStorage.mCampDetails to be set already; every later step dereferences
		// bean.
		bean = AppStorage.mCampDetails;

		Date firstDate = new Date();
		Date secondDate = new Date();
		// Both dates are cut to day precision. Today is formatted and parsed again, which drops
		// the time of day, and regTime is parsed from its leading yyyy-MM-dd part.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String tempDate = bean.regTime;
		tempDate.substring(0, 9);
		// If parsing fails, firstDate is never later than secondDate, because secondDate was
		// created after it or remains the current time while firstDate is today's midnight, so the
		// "Registration:" branch is taken.
		try {

			firstDate = formatter.parse(formatter.format(new Date()));
			secondDate = formatter.parse(bean.regTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Formatted strings from AppStorage. The code below shows them from index 9 and
		// eventsAdded cuts startTime at index 8, so both depend on that helper's fixed layout.
		String endTime = AppStorage.getDateStringFromString(bean.endTime);
		String regTime = AppStorage.getDateStringFromString(bean.regTime);

		titleText.setText(bean.title);
		descriptionText.setText(Html.fromHtml(bean.desc));
		descriptionText.setClickable(true);
		descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

		// Registration day today or still ahead: the registration time and "Registration: " are
		// shown. Registration day already past: the end time and "Registration Ends: " are shown.
		if (firstDate.compareTo(secondDate) <= 0) {
			displayTime = regTime;
			timeText.setText(regTime.substring(9));
			registrationLabel.setText("Registration: ");// till registration opened
		} else {
			displayTime = endTime;
			registrationLabel.setText("Registration Ends: ");
			timeText.setText(endTime.substring(9));// registration ended Time
		}

		// bean.item is the image URL or the video link. UITask only stores it; the actual work
		// happens in onPostExecute on the UI thread.
		new UITask().execute(bean.item);

		// Hidden by default and shown only when isOlRegUrl is exactly "1"; the click opens
		// olRegUrl with ACTION_VIEW.
		register.setVisibility(View.GONE);

		if (bean.isOlRegUrl.equals("1")) {

			register.setVisibility(View.VISIBLE);
			register.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					String url = bean.olRegUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);

					i.setData(Uri.parse(url));

					startActivity(i);
				}
			});

		}
		// Written to shared AppStorage fields here so that the share screens started from the
		// handlers below are opened after the text exists.
		AppStorage.mProgramForFB = titleText.getText().toString();
		AppStorage.programDetail = titleText.getText().toString() + ",<br/>"
				+ displayTime + "at the " + AppStorage.mBranchName+"<br/>"
				+ registrationLabel.getText().toString() + displayTime + "<br/>"+"Description: "
				+bean.desc;
		
		// Twitter text is the full programDetail when it has at most 140 characters; otherwise a
		// shorter line built from title, time and branch.
		if( AppStorage.programDetail.length()>140)
			AppStorage.twitterShareDetails=titleText.getText().toString()+"," + displayTime + "," + displayTime
			+ " at the " + AppStorage.mBranchName;
			else
				AppStorage.twitterShareDetails= AppStorage.programDetail;

		facebookImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				android.content.Intent i = new Intent(getActivity(),
						FaceBook.class);
				// The Facebook and mail handlers finish this activity after starting their screen;
				// the Twitter handler leaves it running.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				getActivity().finish();

			}
		});

		twitterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				android.content.Intent i = new Intent(getActivity(),
						TestPost.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		mailImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppStorage.mailSubject = ("Branch Name :"
						+ AppStorage.mBranchName + ", Camp Name: " + titleText
						.getText().toString());
				Intent mailintent = new Intent(getActivity(),
						MailViewActivity.class);
				startActivity(mailintent);
				getActivity().finish();

			}
		});

		calendarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The title includes the branch name, which is what eventsAdded's duplicate check
				// matches on. The HTML description is flattened to plain text. Formatted regTime
				// becomes the event start; eventsAdded derives the end from that start, not from
				// the fourth argument.
				eventsAdded(bean.title + "-" + AppStorage.mBranchName,
						Html.fromHtml(bean.desc).toString(),

						AppStorage.getDateStringFromString(bean.regTime),
						AppStorage.getDateStringFromString(bean.startTime));

			}
		});


		TextView selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		

		selectedBranch.setText(AppStorage.mBranchName);

	}

	/**
	 * Adds the camp to the device calendar with hasAlarm set, or shows an "already added" dialog
	 * when an existing event's string contains remainderTitle; the outcome is always reported in
	 * an alert.
	 */
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String startTime, String endTime) {

		// Existing events are reloaded on every call, so the duplicate check sees the calendar's
		// current contents.
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
				getActivity().getApplicationContext());
		
		boolean isAdded = false;
		
		
		// Prefixes "11:59 PM" to startTime from index 8 onward, so the result keeps startTime's
		// layout with its first 8 characters replaced; a startTime shorter than 8 characters
		// throws here.
		String endtime= "11:59 PM" + startTime.substring(8, startTime.length());
		
		// Substring match on each event's string form; any match sets isAdded, and the loop does
		// not stop early.
		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {

			
			if(AppStorage.eventsAdded.size()>0
					&&AppStorage.eventsAdded.get(i).toString().contains(remainderTitle))
				isAdded = true;

		}
		
		if(!isAdded){
		
		Date d = AppStorage.getDateDetailsFromString(startTime);
		Date d1 = AppStorage.getDateDetailsFromString(endtime);
			

		// The base URI comes from AppStorage per platform; "events" and "reminders" are appended
		// to it.
		Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
				+ "events");
		ContentResolver cr = getActivity().getContentResolver();
		ContentValues values = new ContentValues();

		// SDK 10 and below: the event is inserted, then a reminder row (method 1, 10 minutes) is
		// keyed by the id in the new event URI's last segment. Newer platforms add eventTimezone
		// and insert no reminder row.
		if (AppStorage.SDK_INT <= 10) {

			values.put("calendar_id", 1);
			values.put("title", remainderTitle);
			values.put("allDay", 0);
			values.put("dtstart", d.getTime());
			values.put("dtend", d1.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); // 0 for false, 1 for true

			try {

				// If insert returns null, event.getLastPathSegment() throws and the catch shows
				// the default-calendar alert instead of success.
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
			values.put("dtstart", d.getTime());
			values.put("dtend", d1.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); // 0 for false, 1 for true
			// The newer calendar provider requires a time zone on event inserts, so the device
			// default is supplied.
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
		
		else

		{

			// Duplicate case: nothing is inserted and only this notice is shown.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Camp already Added To Calendar");

			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alert.show();
		}

	}

	/**
	 * No work is done off the UI thread: doInBackground only records the URL, and the progress
	 * dialog wraps the media setup in onPostExecute.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	class UITask extends AsyncTask<String, Bitmap, Bitmap> {

		String src;

		ProgressDialog progressDialog;
		
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(getActivity(),
					null, "Loading...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			src = params[0];

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// isImage "1" hides the YouTube fragment and loads src into mediaImage; any other
			// value hides mediaImage and initializes the player.
			if (bean.isImage.equals("1")) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm
						.beginTransaction();
				transaction.hide(youTubeView);
				transaction.commit();

				ImageLoader imageLoader = new ImageLoader(getActivity()
						.getApplicationContext());

				imageLoader.DisplayImage(src, mediaImage);

			}

			else {

				mediaImage.setVisibility(View.GONE);
				// video id: the link's "v" parameter, else its last path segment
				Uri link = Uri.parse(bean.item);
				String videoId = link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();

				YouTubeInitializeListener initializeListener = new YouTubeInitializeListener(
						videoId);
				youTubeView.initialize(APIKeys.YOUTUBE_KEY, initializeListener);

			}

			progressDialog.dismiss();

		}

	}

	/**
	 * When a custom view is a FrameLayout whose focused child is a VideoView, the video is
	 * detached from the frame and started.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			if (view instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) view;
				if (frame.getFocusedChild() instanceof VideoView) {
					VideoView video = (VideoView) frame.getFocusedChild();
					frame.removeView(video);
					video.start();
				}
			}
		}
	};

	/**
	 * Html.ImageGetter that downloads each image source on the calling thread; on any exception
	 * bmp stays null and is still wrapped in a BitmapDrawable.
	 */
	class MyImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String arg0) {
			Bitmap bmp = null;
			try {
				URL url = new URL(arg0);
				bmp = BitmapFactory.decodeStream(url.openStream());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return new BitmapDrawable(bmp);
		}

	}

	/**
	 * Only ACTION_MOVE acts, running the same close sequence as the list button when the panel is
	 * open. Returning true for every event makes homeFrame consume all its touches.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		switch (arg1.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:

			if (isShowing) {

				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);

				final RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
				ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						isShowing = false;
					}
				});

			}

			break;

		}

		return true;

	}

	/**
	 * Click-handler form of the same close sequence; it does nothing while the panel is closed.
	 */
	public void homeFrameClicked(View v) {

		if (isShowing) {

			final RelativeLayout l1 = (RelativeLayout) getActivity()
					.findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);

			final RelativeLayout ll2 = (RelativeLayout) getActivity()
					.findViewById(R.id.branch);
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
					display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
			ll2.setLayoutParams(lp1);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			l1.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					isShowing = false;
				}
			});

		}

	}

	/**
	 * Shown when either calendar insert path throws.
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
		alert.setMessage("Camp added to calendar successfully");

		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		alert.show();

	}

	

	/**
	 * Request code 1 starts CampDetails; other codes only reach the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 1:

			startActivity(new Intent(getActivity(), CampDetails.class));
		}
	}

}
