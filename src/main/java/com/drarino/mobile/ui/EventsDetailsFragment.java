/*
 * Shows the details of one event taken from AppStorage.mEventDetails: its title, HTML description,
 * formatted date, an optional registration button, and either an image or a YouTube video. onStart
 * binds the views, sets the share, mail and calendar click handlers, and wires a slide-out drawer
 * whose open state lives in isShowing. The drawer opens and closes through a TranslateAnimation
 * plus layout changes. The closing sequence appears three times: in the list button, in onTouch on
 * a move over homeFrame, and in homeFrameClicked. Adding to the calendar goes through eventsAdded,
 * which looks for an existing entry by title, inserts through the content resolver, and reports
 * the result in a dialog.
 */
package com.drarino.mobile.ui;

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
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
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
import com.drarino.mobile.beans.EventBean;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;
import com.drarino.mobile.util.APIKeys;
import com.drarino.mobile.util.YouTubeInitializeListener;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.net.URL;
import java.util.Date;
import java.util.TimeZone;

public class EventsDetailsFragment extends Fragment implements View.OnTouchListener{

	/**
	 * True while the drawer is open. Opening sets it as soon as the slide starts; closing clears
	 * it only when the slide ends.
	 */
	boolean isShowing = false;
	ImageView facebookImage,
	twitterImage,
	mailImage,
	calendarImage,
	mediaImage;

	TextView titleText;
	TextView registrationText;

	LinearLayout homeFrame;
	ProgressDialog progressDialog;

	EventBean bean;
	LinearLayout wrapperLayout;
	LinearLayout homeFramContainer;

	Display dis;
	/**
	 * Distance the content slides when the drawer opens: 80% of the display width, e.g. 576 px on
	 * a 720 px display.
	 */
	int width;
	private YouTubePlayerSupportFragment youTubeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.event_details, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppStorage.allBooleanFromScreens();
		AppStorage.isfromEventDetails = true;
	
		homeFramContainer = (LinearLayout)getActivity().findViewById(R.id.homeFram);
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		wrapperLayout = (LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);

		titleText = (TextView) getActivity().findViewById(R.id.TextView02);
		registrationText = (TextView)getActivity().findViewById(R.id.programRegistration);
		final TextView tv3 = (TextView) getActivity().findViewById(R.id.programtime);
		final TextView tv4 = (TextView) getActivity().findViewById(R.id.campDetail);
		facebookImage = (ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage = (ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage = (ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage = (ImageView) getActivity().findViewById(R.id.imageView4);
		mediaImage = (ImageView) getActivity().findViewById(R.id.imageView5);

		// Looked up in the activity's fragment manager. UITask later either hides this fragment or
		// initializes it with a video id.
		youTubeView = (YouTubePlayerSupportFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
		
		final Button register = (Button)getActivity().findViewById(R.id.button1);

		// Touches on homeFrame go to onTouch, which closes an open drawer when a move is seen.
		homeFrame.setOnTouchListener(this);

		dis = getActivity().getWindowManager().getDefaultDisplay(); 
		// Multiplies before dividing so integer division does not truncate to zero: 1080 * 80 /
		// 100 = 864.
		width = dis.getWidth() * 80/100;

		final Button show = (Button) getActivity().findViewById(R.id.list);
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing: the real layout is reset first (zero margin, branch container at full
				// display width). The animation then only draws the content sliding from offset
				// width back to 0 over one second.
				if (isShowing) {

					final RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);
					RelativeLayout ll2 = (RelativeLayout)getActivity().findViewById(R.id.branch);
					FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(dis.getWidth(),ViewGroup.LayoutParams.FILL_PARENT);
					ll2.setLayoutParams(lp1);

					TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);

					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							wrapperLayout.setFocusable(false);

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

							// Cleared only after the one-second slide, so a tap during closing
							// still sees the drawer as open.
							isShowing = false;


						}
					});
				} else {

					/*
                     * Shift the content layout by the width of the drawer
                     */

					final RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

					// Opening: the animation only draws the shift. The layout itself moves in
					// onAnimationEnd, so the content stays in place afterwards.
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

							wrapperLayout.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);
							// The branch container becomes 1.8 times the display width (720 →
							// 1296) while the content gets a left margin of width. This keeps the
							// content where the animation left it.
							int width2 = dis.getWidth()*180/100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
							lp.setMargins(width, 0, 0, 0);
							l1.setLayoutParams(lp);
							RelativeLayout ll2 = (RelativeLayout)getActivity().findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width2,ViewGroup.LayoutParams.FILL_PARENT);
							ll2.setLayoutParams(lp1);
						}
					});

					// Set right after the slide starts rather than at its end, so a second tap
					// during opening takes the closing branch.
					isShowing = true;


				}

			}
		});

		TextView selectedBranch = (TextView)getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName); 

		// Must be filled before this fragment starts; bean.title below is dereferenced without a
		// null check.
		bean = AppStorage.mEventDetails;

		titleText.setText(bean.title);
		// The description is HTML. LinkMovementMethod makes its links tappable.
		tv4.setText(Html.fromHtml(bean.desc));
		tv4.setClickable(true);

		tv4.setMovementMethod(LinkMovementMethod.getInstance());
		tv3.setText(AppStorage.getDatedStringFromString(bean.eventDate));

		// Passes the media link to UITask, which picks the image or video path on the UI thread.
		new UITask().execute(bean.item);
		register.setVisibility(View.GONE);
		// The button shows only when the flag is exactly "1". equals is called on the bean field,
		// so a null flag throws.
		if(bean.isOlRegUrl.equals("1")){
			register.setVisibility(View.VISIBLE);
			register.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = bean.olRegUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}
			});
		}
		AppStorage.mProgramForFB = titleText.getText().toString();
		// Builds the share text from title, date, branch and full description, with <br/>
		// separators. It has no space before "at the".
		AppStorage.programDetail = titleText.getText().toString()+","+tv3.getText().toString()+"at the "+ AppStorage.mBranchName+ "<br/>" + "Date:"+tv3.getText().toString()+ "<br/>" + "Description: "+bean.desc;
		// Over 140 characters, the Twitter text drops the description and keeps title, date twice,
		// and " at the " plus branch. Otherwise it reuses programDetail unchanged.
		if(AppStorage.programDetail.length()>140){
			AppStorage.twitterShareDetails = titleText.getText().toString()+","+tv3.getText().toString()+","+tv3.getText().toString()+" at the "+AppStorage.mBranchName;
		}else{
			AppStorage.twitterShareDetails = AppStorage.programDetail;
		}
		facebookImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Facebook path finishes this activity after starting the new one. The Twitter
				// path below leaves it running.
				Intent i = new Intent(getActivity(),FaceBook.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				getActivity().finish();

			}
		});

		twitterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getActivity(),TestPost.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		mailImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject is stored in AppStorage before MailViewActivity starts, and this
				// activity is then finished.
				AppStorage.mailSubject = "Branch Name:" +AppStorage.mBranchName+ ", EventName : " + titleText.getText().toString();
				startActivity(new Intent(getActivity(),MailViewActivity.class));
				getActivity().finish();
			}
		});
		calendarImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// "title-branch" is both the calendar title and the duplicate-check key.
				// Html.fromHtml(...).toString() strips the markup from the description.
				eventsAdded(bean.title + "-" +AppStorage.mBranchName, Html.fromHtml(bean.desc).toString(), AppStorage.getDatedStringFromString(bean.eventDate));
			}
		});
	}

	/**
	 * When web content goes full screen, this checks whether the custom view is a FrameLayout with
	 * a focused VideoView. If so, it detaches the video from the frame and starts it.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onShowCustomView(View view,
				CustomViewCallback callback) {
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
	 * Reloads the calendar's events into AppStorage.eventsAdded and inserts a new event only if no
	 * existing entry contains remainderTitle. It then shows a success, failure or "already added"
	 * dialog.
	 */
	public void eventsAdded(String remainderTitle, String remainderInfo,String remainderdate){

		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
				getActivity().getApplicationContext());
		// The prefix "00:00 AM " is 9 characters, so substring(8) below starts at its trailing
		// space. For a date D, the start is "00:00 AM D" and the end "11:59 PM D".
		String startTime = "00:00 AM ";
		String eventDate = startTime+ remainderdate;
		String endtime = "11:59 PM";
		String t1 = endtime + eventDate.substring(8,
				eventDate.length());
		boolean isAdded = false;
		// Substring match on each entry's toString. An existing event whose text merely contains
		// the title also counts as added. The loop does not stop at the first hit.
		for ( int i = 0; i < AppStorage.eventsAdded.size(); i++){
			if(AppStorage.eventsAdded.size() > 0 && AppStorage.eventsAdded.get(i).toString().contains(remainderTitle)){
				isAdded = true;
			}
		}

		if(!isAdded){
			// Both strings are parsed by AppStorage.getDateDetailsFromString into Dates whose
			// millisecond values fill DTSTART and DTEND.
			Date d = AppStorage.getDateDetailsFromString(eventDate);
			Date d1 = AppStorage.getDateDetailsFromString(t1);
			Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events"); 
			ContentResolver cr = getActivity().getContentResolver(); 
			ContentValues values = new ContentValues();
			// Older-API path: fixed calendar id 1 and no time zone. After the insert, it adds a
			// reminder row.
			if(AppStorage.SDK_INT <= 10){
				values.put(Events.CALENDAR_ID, 1); 
				values.put(Events.TITLE, remainderTitle); 
				values.put(Events.ALL_DAY, 0);
				values.put(Events.DTSTART, d.getTime()); 
				values.put(Events.DTEND, d1.getTime());
				values.put(Events.DESCRIPTION, remainderInfo);
				values.put(Events.HAS_ALARM, 1);

				try {
					Uri event = cr.insert(EVENTS_URI, values);
					Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
					ContentValues values1 = new ContentValues();
					// The new event's id is the last path segment of the URI returned by insert. A
					// null return throws here, which the catch turns into the failure dialog.
					values1.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));

					values1.put(Reminders.METHOD, Reminders.METHOD_ALERT);
					// The alert fires 10 minutes before DTSTART, which is the start of the day.
					values1.put(Reminders.MINUTES, 10 );
					cr.insert(REMINDERS_URI, values1); 
					alertEventAlarmSuccess();
				} catch (Exception e1) {
					alertEventAlarm();
					e1.printStackTrace();
				}
			}
			else{
				// Newer-API path: same fields plus EVENT_TIMEZONE from the device default. No
				// reminder row is written here.
				values.put(Events.CALENDAR_ID, 1); 
				values.put(Events.TITLE, remainderTitle); 
				values.put(Events.ALL_DAY, 0);
				values.put(Events.DTSTART, d.getTime()); 
				values.put(Events.DTEND, d1.getTime());
				values.put(Events.DESCRIPTION, remainderInfo);
				values.put(Events.HAS_ALARM, 1);
				values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
				try {
					cr.insert(EVENTS_URI, values);
					alertEventAlarmSuccess();
				} catch (Exception e1) {
					alertEventAlarm();
					e1.printStackTrace();
				}
			}

		}else{
			// Shown when the duplicate check found the title. Nothing is inserted.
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

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action =  event.getAction();

		// Masking drops the pointer-index bits, so multi-touch moves also match ACTION_MOVE. Only
		// a move acts, and only when the drawer is open.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (isShowing) {
				final RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);
				RelativeLayout ll2 = (RelativeLayout)getActivity().findViewById(R.id.branch);
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(dis.getWidth(),ViewGroup.LayoutParams.FILL_PARENT);
				ll2.setLayoutParams(lp1);

				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);

				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						wrapperLayout.setFocusable(false);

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
		// Returns true for every event, including down and up, so homeFrame consumes all of its
		// touches.
		return true;
	}



	/**
	 * onPreExecute shows a progress dialog. doInBackground only records the link and returns null.
	 * onPostExecute, on the UI thread, shows the image or the video and dismisses the dialog.
	 */
	class UITask extends AsyncTask<String, Bitmap, Bitmap> {

		String src;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(),null,"Loading...");
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			src = params[0];

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// An image is shown only when isImage is exactly "1". The YouTube fragment is then
			// hidden and ImageLoader loads src into mediaImage.
			if(bean.isImage.equals("1")){
				FragmentManager fm = getFragmentManager(); 
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(youTubeView);
				transaction.commit();
				ImageLoader imageLoader = new ImageLoader(getActivity().getApplicationContext());
				imageLoader.DisplayImage(src, mediaImage);
			}else{
				mediaImage.setVisibility(View.GONE);
				Uri link = Uri.parse(bean.item);
				// The video id is the "v" query parameter if present, else the last path segment.
				// A link ending "?v=abc" gives abc, and one ending "/abc" also gives abc.
				String videoId = link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();
				YouTubeInitializeListener initializeListener = new YouTubeInitializeListener(videoId);
				youTubeView.initialize(APIKeys.YOUTUBE_KEY, initializeListener);
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * Downloads the bitmap synchronously on the calling thread. If the download fails, bmp stays
	 * null and a BitmapDrawable wrapping null is returned.
	 */
	class MyImageGetter implements Html.ImageGetter {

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
	 * Runs the same closing sequence as the list button and onTouch, but only when the drawer is
	 * open.
	 */
	public void homeFrameClicked(View v){

		if(isShowing == true){
			final RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);
			RelativeLayout ll2 = (RelativeLayout)getActivity().findViewById(R.id.branch);
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(dis.getWidth(),ViewGroup.LayoutParams.FILL_PARENT);
			ll2.setLayoutParams(lp1);

			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			l1.startAnimation(slide);

			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					wrapperLayout.setFocusable(false);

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
	 * Shown when either calendar insert path throws.
	 */
	public void alertEventAlarm(){
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("Set google calendar as default");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alert.show();

	}
	/**
	 * Shown after the event insert (and, on older APIs, the reminder insert) returns without
	 * throwing.
	 */
	public void alertEventAlarmSuccess(){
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
