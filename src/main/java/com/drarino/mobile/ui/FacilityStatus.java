/*
 * Shows a list of sports facilities for the stored branch, each with a status message and an
 * address, and lets the user slide the content panel aside to reveal the fragment1Wrapper panel.
 * onStart wires views from the host activity and a toggle button, then starts UITask, which
 * fetches data through AppStorage off the main thread and installs MyAdapter over the resulting
 * array. The isShowing flag is shared by the button, onTouch and homeFrameClicked to decide
 * whether the panel is open and must be slid back. Tapping a row opens a maps directions URL from
 * the device's last known location to that facility.
 */
package com.drarino.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.SportsFieldBean;

public class FacilityStatus extends ListFragment  implements OnTouchListener,LocationListener{
	/**
	 * Filled from AppStorage.mSportsFields in UITask.onPostExecute. It is null until then, and
	 * both the adapter and row clicks index into it.
	 */
	SportsFieldBean[] sports;
	
	TextView noPrograms;
	View header1;
	TextView headerNoPrograms;
	TextView heading;
	LinearLayout homeFrame;
	LinearLayout fragment1Wrapper;
	ScrollView scrollView;
	/**
	 * This is 80% of the display width in pixels. It serves both as the slide distance and as the
	 * left margin of the opened content panel.
	 */
	int width;
	 Display display;
	 /**
	  * True while the content panel is slid open. The opening path sets it as soon as its
	  * animation starts, but the closing path resets it only when its animation ends.
	  */
	 boolean isShowing=false;
	 /**
	  * Guards addHeaderView so that a later onStart and reload does not add header1 to the list a
	  * second time.
	  */
	 boolean hasHeaderAlready;
	
	android.location.LocationListener locationListener;
	 LocationManager locationManager;
	 final int purpleColor = Color.parseColor("#5C2E89");
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.facilitystatus, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// header1 is inflated once per fragment instance and reused on later starts. It therefore
		// stays the same view object that may already be attached to the list.
		if(header1==null)
			header1 = getActivity().getLayoutInflater()
					.inflate(R.layout.listviewheader, null, false);
		// These views belong to the host activity's layout, not this fragment's, so the activity
		// must already have set a content view that contains them.
		homeFrame=(LinearLayout)getActivity().findViewById(R.id.homeFrame);
		
		noPrograms=(TextView)getActivity().findViewById(R.id.noProgramsTextView);
		
		headerNoPrograms=(TextView) header1.findViewById(R.id.noProgramsTextView);
		heading = (TextView) header1.findViewById(R.id.textView1);
		fragment1Wrapper=(LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);
		// Any touch on homeFrame goes to onTouch, which closes the panel on a move gesture.
		homeFrame.setOnTouchListener(this);
		
		headerNoPrograms.setText("Stay Updated");
		noPrograms.setVisibility(View.GONE);
		
		Button list=(Button)getActivity().findViewById(R.id.list);
		
		 display = getActivity().getWindowManager().getDefaultDisplay(); 
		 // Integer math, so for example a 480-pixel display gives 480*80/100 = 384.
		 width = display.getWidth()*80/100; 
		
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(android.graphics.Color.TRANSPARENT); 

		// Data is reloaded on every start, and the list is rebuilt when the task finishes.
		new UITask().execute("");
		
		
		list.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing: the layout is first put back to its closed state, with no margin and
				// the branch view at display width. The animation then draws the wrapper from
				// width pixels to the right back to 0, so it appears to slide into place.
				if(isShowing){
					 final RelativeLayout contentWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					  RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					    LayoutParams.FILL_PARENT,
					    LayoutParams.FILL_PARENT); 
					  params1.setMargins(0, 0, 0, 0); 
					  contentWrapper.setLayoutParams(params1);
					  
					  RelativeLayout relativeLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
					  FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
								display.getWidth(),
								LayoutParams.FILL_PARENT);
					  relativeLayout.setLayoutParams(flparams);

					
					TranslateAnimation mAnimation = new TranslateAnimation(width, 0, 0, 0);
					mAnimation.setDuration(1000);
					contentWrapper.startAnimation(mAnimation);

					mAnimation.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragment1Wrapper.setFocusable(false);
							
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
					 // Opening: the wrapper is animated while it is still laid out at margin 0.
					 // Only when the animation ends does it get a left margin of width, so it
					 // stays where the slide finished.
					 final RelativeLayout contentWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					
					
					TranslateAnimation mAnimation = new TranslateAnimation(0,width, 0, 0);
			  		mAnimation.setDuration(1000);
			  		
			  		contentWrapper.startAnimation(mAnimation); 
			  		
			  		
			  		mAnimation.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							
							fragment1Wrapper.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);
							
							// Uses the same integer math, so a 480-pixel display gives 864. The
							// branch view keeps this width while the panel is open and is reset to
							// the display width on close.
							int width1 = (display.getWidth()*180)/100; 
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT); 
							  params.setMargins(width, 0, 0, 0); 
							  contentWrapper.setLayoutParams(params);
							  
							  RelativeLayout relativeLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
							  FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
										width1,
										LayoutParams.FILL_PARENT);
							  
							
							  relativeLayout.setLayoutParams(flparams);

								
						}
					});
			  		
			  		// Set before the animation runs, so a second tap during the slide already
			  		// takes the closing branch.
			  		isShowing=true;
				}
				
				
			}
		});
		
		TextView selectedBranch= (TextView)getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		
		getListView().setCacheColorHint(android.graphics.Color.TRANSPARENT);
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	/**
	 * The String array only supplies the row count, since it holds sports.length nulls. Each row's
	 * content is read from sports by position.
	 */
	class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SportsFieldBean sportsField = sports[position];
			// Rows are recycled: a new row is inflated and given a Holder only when no old view is
			// offered.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.sports_row, parent, false);
				Holder holder = new Holder(convertView);
				convertView.setTag(holder);
			}

			Holder holder = (Holder) convertView.getTag();
			TextView sportsName = holder.sportsName;
			TextView messageText = holder.messageText;
			TextView addressText = holder.addressText;
			ImageView closeIcon = holder.closeIcon;
			// A weather value of "O" shows the first status message with the add icon. Any other
			// value shows the other message, followed by the field's own message and the red close
			// icon.
			if(sportsField.weather.equals("O")){
				
				
				messageText.setText(Html.fromHtml( getResources().getString(R.string.facilitystatusmessage1) ));
				closeIcon.setImageResource(R.drawable.add);
			}
			else{
				
				messageText.setText(Html.fromHtml( getResources().getString(R.string.facilitystatusmessage)) + " " + sportsField.message );
				closeIcon.setImageResource(R.drawable.close_red);
				
			}
			
			sportsName.setText(Html.fromHtml(sportsField.name));
			sportsName.setTextColor(purpleColor);
			
			
			
			addressText.setText(Html.fromHtml(getTextViewString(position)));
			addressText.setTextColor(purpleColor);
			return convertView;
		}

		/**
		 * Builds two lines of HTML: the address line, a <br/> break, then city, state and zipcode
		 * separated by spaces.
		 */
		private String getTextViewString(int position) {
			SportsFieldBean sportsField = sports[position];
			String address = sportsField.addressLine
					+ "<br/>" + sportsField.city + " " + sportsField.state
					+ " " + sportsField.zipcode;
			return address;
		}
	}

	/**
	 * Caches the four child views of a sports_row so that recycled rows skip repeated findViewById
	 * lookups.
	 */
	class Holder {
		public TextView sportsName;
		public TextView messageText;
		public TextView addressText;
		public ImageView closeIcon;

		public Holder(View view) {
			sportsName = (TextView) view.findViewById(R.id.TextViewSportsRow);
			messageText = (TextView) view.findViewById(R.id.messageText);
			addressText = (TextView) view.findViewById(R.id.TextViewSportsAddressRow);
			closeIcon = (ImageView) view.findViewById(R.id.close);
		}
	}

	/**
	 * Shows a blocking progress dialog and loads facility data in the background. It then fills or
	 * hides the list on the main thread.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog=ProgressDialog.show(getActivity(), null, "Loading...");
		}
		@Override
		protected Object doInBackground(Object... params) {
			// The branch id is read from saved preferences only when it is not already in memory,
			// and this happens before the fetch.
			if(AppStorage.mBranchId==null){
				AppStorage.mBranchId=	AppStorage.LoadPreferencesBranchID(getActivity());
			}
			
			// Nothing is returned; the result is left in AppStorage.mSportsFields, which
			// onPostExecute then reads.
			AppStorage.getSportsFiledStatus();
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			sports = AppStorage.mSportsFields;
			heading.setText("Facility Status");
			
			if(sports!=null){
				getListView().setVisibility(View.VISIBLE);
				
				if(hasHeaderAlready==false){
					getListView().addHeaderView(header1, null, false);
					hasHeaderAlready=true;
				}
				 // Each load sets a new adapter, which replaces the previous rows.
				 setListAdapter(new MyAdapter(getActivity(),android.R.layout.simple_list_item_1,new String[sports.length]));
			}
			else{
				noPrograms.setVisibility(View.VISIBLE);
				noPrograms.setText("Facility Status for "+AppStorage.mBranchName+" is not available");
				getListView().setVisibility(View.GONE);
			}
			
			// The dialog is dismissed on both paths.
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onListItemClick(ListView lv,
			View v,
			int position,
			long id){
		super.onListItemClick(lv,v,position,id);
		
		locationManager= (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Tries the GPS fix first, then the network one. Only a cached last-known fix is used; no
		// location update is requested.
		Location currlocation= locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(currlocation==null){
			currlocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (currlocation != null) {
			// position 0 is the list header, so the data index is one less
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currlocation.getLatitude() + "," + currlocation.getLongitude() + "&daddr=" + sports[position-1].lat + ","+ sports[position-1].lng));
			startActivity(intent);
			
		} else {
			// Without any cached fix, no directions are opened.
			Toast.makeText(getActivity(), "Current Location Is Null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		final int action = event.getAction();

		// Masking drops the pointer-index bits, so moves during multi-touch still match
		// ACTION_MOVE.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			// Only a move while the panel is open has any effect, and it runs the same close
			// sequence as the button.
			if(isShowing){
				
				 final RelativeLayout contentWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
				  RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				    LayoutParams.FILL_PARENT,
				    LayoutParams.FILL_PARENT); 
				  params1.setMargins(0, 0, 0, 0); 
				  contentWrapper.setLayoutParams(params1);
				  
				  RelativeLayout relativeLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
				  FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
							display.getWidth(),
							LayoutParams.FILL_PARENT);
				  relativeLayout.setLayoutParams(flparams);

				
				TranslateAnimation mAnimation = new TranslateAnimation(width, 0, 0, 0);
				mAnimation.setDuration(1000);
				contentWrapper.startAnimation(mAnimation);

				mAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragment1Wrapper.setFocusable(false);
						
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
		// Returning true consumes every event on homeFrame, including the down event, so later
		// move events keep arriving here.
		return true;
	
		
	}
	
		/**
		 * Closes the panel the same way the button and onTouch do, and does nothing when it is
		 * already closed. The single View parameter gives it the signature of a click handler.
		 */
		public void homeFrameClicked(View v){
		
			if(isShowing){
				
				 final RelativeLayout contentWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
				  RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				    LayoutParams.FILL_PARENT,
				    LayoutParams.FILL_PARENT); 
				  params1.setMargins(0, 0, 0, 0); 
				  contentWrapper.setLayoutParams(params1);
				  
				  RelativeLayout relativeLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
				  FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(
							display.getWidth(),
							LayoutParams.FILL_PARENT);
				  relativeLayout.setLayoutParams(flparams);

				
				TranslateAnimation mAnimation = new TranslateAnimation(width, 0, 0, 0);
				mAnimation.setDuration(1000);
				contentWrapper.startAnimation(mAnimation);

				mAnimation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragment1Wrapper.setFocusable(false);
						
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
	
}
