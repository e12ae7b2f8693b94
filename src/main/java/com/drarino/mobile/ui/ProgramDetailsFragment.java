/*
 * Fills the program-details pane from the ProgramBean held in AppStorage.mProgramsDetails. It
 * shows either the registration time or the end time, renders the HTML description, and shows an
 * image or a YouTube video once a short AsyncTask finishes. It also stores text in AppStorage for
 * the Facebook, Twitter and mail screens and adds the program to the device calendar. A side panel
 * slides open or shut by width pixels; the isShowing flag is shared by the list button, onTouch
 * and homeFrameClicked, which all run the same close animation. Views are looked up in onStart, so
 * every handler depends on onStart having run first.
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
import com.drarino.mobile.beans.ProgramBean;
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
 * Implements OnTouchListener so that a drag on homeFrame closes the panel when it is open.
 */
public class ProgramDetailsFragment extends Fragment implements View.OnTouchListener{

	ImageView programImage, facebookImage, twitterImage, mailImage, calendarImage;
	TextView titleText;
	ProgramBean bean;
	Display display;
	int width;
	LinearLayout fragmentWrapper,homeFram,homeFrame;
	private YouTubePlayerSupportFragment youTubeView;
	/**
	 * Set to true as soon as the open slide starts, but set to false only when a close animation
	 * ends.
	 */
	boolean isShowing = false;
	/**
	 * Holds either the registration time or the end time, chosen in onStart and reused in the
	 * shared texts.
	 */
	String displayTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.prg_details, container, false);
	}

	@Override
	public void onStart() {

		super.onStart();
		AppStorage.allBooleanFromScreens();
		// This flag is set here and cleared again in ProgramDetails.onBackPressed.
		AppStorage.isfromProgramDetails=true;
		facebookImage = (ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage = (ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage = (ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage = (ImageView) getActivity().findViewById(R.id.imageView4);
		programImage = (ImageView) getActivity().findViewById(R.id.imageView5);
		// The YouTube player fragment is found through the activity's fragment manager; UITask
		// later either hides it or initializes it.
		youTubeView = (YouTubePlayerSupportFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
		homeFram=(LinearLayout)getActivity().findViewById(R.id.homeFram);
		homeFrame=(LinearLayout)getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper=(LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);
		// Touches on homeFrame go to onTouch, which closes the open panel on a move.
		homeFrame.setOnTouchListener(this);

		titleText = (TextView) getActivity().findViewById(R.id.TextView02);
		TextView tv1 = (TextView) getActivity().findViewById(R.id.programRegistration);
		TextView tv3 = (TextView) getActivity().findViewById(R.id.programtime);
		TextView tv4 = (TextView) getActivity().findViewById(R.id.programdetail);
		Button register = (Button) getActivity().findViewById(R.id.button1);
		Button list=(Button)getActivity().findViewById(R.id.list);
		display = getActivity().getWindowManager().getDefaultDisplay();
		
		// Same 80% as ProgramDetails uses for fragment1Wrapper; this is the slide distance in
		// pixels.
		width = display.getWidth() *80/100;
		
		list.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Close path: reset the panel margin to zero and the branch view to the full
				// screen width, then slide the panel from width back to 0.
				if(isShowing){
					
					RelativeLayout l1=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
			          RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			          lp.setMargins(0,0, 0, 0);
			          l1.setLayoutParams(lp);
			          RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
					 FrameLayout.LayoutParams lp1=new FrameLayout.LayoutParams(display.getWidth(),FrameLayout.LayoutParams.MATCH_PARENT);
					 ll2.setLayoutParams(lp1);
					// Runs from x = width to 0 over 1000 ms; homeFrame becomes visible and
					// focusable when it starts.
					TranslateAnimation slide = new TranslateAnimation(width,0,0,0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					
					slide.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);
					
						}
						
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						public void onAnimationEnd(Animation animation) {
							// isShowing turns false only after the slide finishes, so a tap during
							// the 1000 ms animation still sees true and repeats the close path.
							isShowing = false;
							
						}
					});
				}else{
					
					
					   // Open path: slide the panel from 0 to width, then fix it in place with a
					   // left margin of width.
					   RelativeLayout l1=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
			           TranslateAnimation slide = new TranslateAnimation(0,width,0,0);
					   slide.setDuration(1000);
					   l1.startAnimation(slide);
					   
					   slide.setAnimationListener(new Animation.AnimationListener() {
						   
						   public void onAnimationStart(Animation animation) {
						   }
						   public void onAnimationRepeat(Animation animation) {
						   }
						   public void onAnimationEnd(Animation animation) {
							fragmentWrapper.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);
							 // This local width shadows the field: the branch view gets 180% of
							 // the screen width (720*180/100 = 1296 pixels), while the margin
							 // below uses the field's 80%.
							 int width = display.getWidth() * 180/100;
							   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
					           // A TranslateAnimation only moves the drawing, so without this
					           // margin the panel would jump back to x = 0 when the animation
					           // ends.
					           lp.setMargins(ProgramDetailsFragment.this.width,0, 0, 0);
							   l1.setLayoutParams(lp);
							   RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
							   FrameLayout.LayoutParams lp1=new FrameLayout.LayoutParams(width,FrameLayout.LayoutParams.MATCH_PARENT);		
						     	ll2.setLayoutParams(lp1);
						   }
					 });
					  // Set right after the slide starts rather than at its end, so the panel
					  // counts as open during the animation.
					  isShowing = true;	
				}
			}
		});
		
		// If bean.regTime fails to parse, date2 stays the current moment, which is later than
		// today's midnight in date1, so the registration branch below is taken.
		Date date1 = new Date(), date2 = new Date();
		bean = AppStorage.mProgramsDetails;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		bean.regTime.substring(0, 9);

		try {
			// Formatting and parsing today strips the time of day, leaving midnight for comparison
			// with the registration date.
			date1 = format.parse(format.format(new Date()));
			date2 = format.parse(bean.regTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String endTime = AppStorage.getDateStringFromString(bean.endTime);
		String regStartTime = AppStorage.getDateStringFromString(bean.regTime);
		titleText.setText(bean.title);
		tv4.setText(Html.fromHtml(bean.desc));
		tv4.setClickable(true);
		tv4.setMovementMethod(LinkMovementMethod.getInstance());

		// If today is on or before the registration day, the registration time is shown; on any
		// later day the end time is shown.
		if (date1.compareTo(date2) <= 0) {
			displayTime=regStartTime;
			// Shows only the text after the ninth character of the formatted string from
			// AppStorage.getDateStringFromString.
			tv3.setText(regStartTime.substring(9));
			tv1.setText("Registration: ");
		} else {
			displayTime=endTime;
			tv1.setText("Registration Ends: ");
			tv3.setText(endTime.substring(9));
		}
		// UITask only records bean.item as the media source; the choice between image and video is
		// made in its onPostExecute on the main thread.
		new UITask().execute(bean.item);

		register.setVisibility(View.GONE);

		// The register button stays hidden unless isOlRegUrl is exactly "1"; in that case a tap
		// opens olRegUrl with ACTION_VIEW.
		if (bean.isOlRegUrl.equals("1")) {

			register.setVisibility(View.VISIBLE);

			register.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					String url = bean.olRegUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		}
		
		AppStorage.mProgramForFB=titleText.getText().toString();
		// Joins the title, displayTime, branch name, the registration label and the HTML
		// description, separated by <br/> breaks.
		AppStorage.programDetail=titleText.getText().toString()+","+displayTime+"at the"+" "+AppStorage.mBranchName+"<br/>"+tv1.getText().toString()+displayTime+"<br/>"+"Description: "+bean.desc;
		// When the detail exceeds 140 characters, Twitter gets a shorter line of title, time and
		// branch; otherwise the full detail is shared.
		if(AppStorage.programDetail.length()>140){
	     AppStorage.twitterShareDetails=titleText.getText().toString()+","+displayTime+","+displayTime+" at the "+AppStorage.mBranchName;
		}else{
			AppStorage.twitterShareDetails=AppStorage.programDetail;
		}
		

		facebookImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The Facebook and mail handlers finish the host activity after starting their
				// screens; the Twitter handler leaves it open.
				Intent intent = new Intent(getActivity(), FaceBook.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				getActivity().finish();
				
			}
		});
		twitterImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), TestPost.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		
		mailImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				// The subject is stored in AppStorage rather than passed in the Intent.
				AppStorage.mailSubject="Branch Name:"+AppStorage.mBranchName+", Program Name: "+titleText.getText().toString();
				startActivity(new Intent(getActivity(),MailViewActivity.class));
				getActivity().finish();
			}
		});
		calendarImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {

				// The event title joins the program title and branch name with a hyphen, and
				// eventsAdded searches existing events for that same string; the description is
				// turned from HTML into plain text.
				eventsAdded(bean.title + "-" +AppStorage.mBranchName,
						Html.fromHtml(bean.desc).toString(),
						AppStorage.getDateStringFromString(bean.regTime),
						AppStorage.getDateStringFromString(bean.startTime));

			}
		});

		TextView selectedBranch=(TextView)getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
	}


	// Adds the program as a calendar event unless an event with the same title already exists
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String startTime, String endTime) {
		// Reads the device's events through AppStorage and keeps the list in
		// AppStorage.eventsAdded.
		AppStorage.eventsAdded=AppStorage.readCalendarEvents(getActivity(), getActivity().getApplicationContext());
		boolean isAdded=false;
		// The endTime argument is replaced: "11:59 PM" takes the place of the first eight
		// characters of startTime, so the event ends late on its start day, provided those eight
		// characters hold the time of day.
		endTime="11:59 PM"+ startTime.substring(8,startTime.length());
		for(int i=0;i<AppStorage.eventsAdded.size();i++){
			// A substring match on any event's toString marks the program as already added; inside
			// the loop the size check is always true.
			if(AppStorage.eventsAdded.size()>0 && AppStorage.eventsAdded.get(i).toString().contains(remainderTitle)){
				isAdded=true;
			}
		}
		if(isAdded==false){
				Date d = AppStorage.getDateDetailsFromString(startTime);
				Date d1 = AppStorage.getDateDetailsFromString(endTime);
	
				Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
				ContentResolver cr = getActivity().getContentResolver();
				ContentValues values = new ContentValues();
	
				// Both branches write calendar ID 1 with an alarm flag. Up to SDK_INT 10 the code
				// also inserts a 10-minute alert reminder for the new event; otherwise it sets the
				// event time zone instead.
				if (AppStorage.SDK_INT <= 10) {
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
						// The new event's ID is the last path segment of the URI returned by
						// insert; a null URI or a non-numeric segment throws, and the catch shows
						// the failure alert.
						values1.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
						values1.put(Reminders.METHOD, Reminders.METHOD_ALERT);
						values1.put(Reminders.MINUTES,10);
						cr.insert(REMINDERS_URI, values1);
						alertEventAlarmSuccess();
					} catch (Exception e) {
						alertEventAlarm();
						e.printStackTrace();
					}
	
				} else {
					values.put(Events.CALENDAR_ID, 1);
					values.put(Events.TITLE, remainderTitle);
					values.put(Events.ALL_DAY, 0);
					values.put(Events.DTSTART, d.getTime());
					values.put(Events.DTEND, d1.getTime());
					values.put(Events.DESCRIPTION, remainderInfo);
					values.put(Events.HAS_ALARM, 1);
					// Uses the device's default time zone ID, such as "Europe/London".
					values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
	
					try {
	
						cr.insert(EVENTS_URI, values);
						alertEventAlarmSuccess();
					} catch (Exception e) {
	
						alertEventAlarm();
						e.printStackTrace();
	
					}
	
				}
		}else{
			
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			
			alert.setMessage("Program already Added To Calendar");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
			alert.show();
		}
		

	}
	/**
	 * Only ACTION_MOVE while the panel is open starts the close slide; returning true consumes
	 * every event, including down and up.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
		   if(isShowing){
			   RelativeLayout l1=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
		          RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		          lp.setMargins(0,0, 0, 0);
		          l1.setLayoutParams(lp);
		          RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
				 FrameLayout.LayoutParams lp1=new FrameLayout.LayoutParams(display.getWidth(),FrameLayout.LayoutParams.MATCH_PARENT);
				 ll2.setLayoutParams(lp1);
				TranslateAnimation slide = new TranslateAnimation(width,0,0,0);
				slide.setDuration(1000);
				l1.startAnimation(slide);
				
				slide.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						
						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragmentWrapper.setFocusable(false);
				
					}
					
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					public void onAnimationEnd(Animation animation) {
						isShowing = false;
						
					}
				});
			   }
		    }return true;
		}
	
	/**
	 * Runs the same close sequence as the list button and onTouch, and does nothing while the
	 * panel is closed.
	 */
	public void homeFrameClicked(View v){
		if(isShowing){
		  RelativeLayout l1=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
	          RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	          lp.setMargins(0,0, 0, 0);
	          l1.setLayoutParams(lp);
	          RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
			 FrameLayout.LayoutParams lp1=new FrameLayout.LayoutParams(display.getWidth(),FrameLayout.LayoutParams.MATCH_PARENT);
			 ll2.setLayoutParams(lp1);
			TranslateAnimation slide = new TranslateAnimation(width,0,0,0);
			slide.setDuration(1000);
			l1.startAnimation(slide);
			
			slide.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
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

	// Alert dialog if remainder failed to add the event
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("Set google calendar as default");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();

	}

	// showing alert after event added successfully
	public void alertEventAlarmSuccess() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("Program added to calendar successfully");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();

	}

	/**
	 * When the custom view is a FrameLayout whose focused child is a VideoView, the video is
	 * removed from the frame and then started.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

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
	 * doInBackground only stores the source string and returns null, so the real work happens in
	 * onPostExecute on the main thread.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	class UITask extends AsyncTask<String, Bitmap, Bitmap> {

		String src;
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();

			// A "Loading..." dialog stays up until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// When isImage is "1", the YouTube fragment is hidden and ImageLoader puts src into
			// programImage; otherwise the image view is removed and the player is initialized.
			if (bean.isImage.equals("1")) {

				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.hide(youTubeView);
				transaction.commit();
				ImageLoader imageLoader=new ImageLoader(getActivity().getApplicationContext());		
				imageLoader.DisplayImage(src, programImage);

			} else {
				programImage.setVisibility(View.GONE);

				Uri link = Uri.parse(bean.item);
				// Takes the v query parameter when it is present, otherwise the last path segment;
				// a link with ?v=abc gives abc, and a short link ending in /abc also gives abc.
				String videoId = link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();

				YouTubeInitializeListener initializeListener = new YouTubeInitializeListener(videoId);

				youTubeView.initialize(APIKeys.YOUTUBE_KEY, initializeListener);

			}

			progressDialog.dismiss();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			src = params[0];
			return null;
		}
	}

	/**
	 * Gets an image for an HTML source by opening the URL as a stream and decoding it; on any
	 * failure bmp stays null, and that null is passed to the BitmapDrawable.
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

}
