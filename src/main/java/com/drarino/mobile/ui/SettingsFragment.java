/*
 * Builds a settings screen with a barcode field, a branch spinner, three notification toggles and
 * three social-login rows. Its state lives in the hosting activity's private preferences under
 * keys MEM1 to MEM7, and LoadPreferences copies them into the strSavedMem fields. Every toggle
 * change saves its keys, reloads the fields, then passes the program, cancellation and branch
 * values to AppStorage. A button, a move gesture or homeFrameClicked slides a side panel open or
 * closed, with isShowing recording which way it went last. Each typed barcode is saved and then
 * turned into a downloaded QR image on a serial background executor.
 */
package com.drarino.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.fscheckin.FoursquareApp;
import com.drarino.mobile.fscheckin.FsqVenue;
import com.drarino.mobile.fscheckin.NearbyAdapter;
import com.drarino.mobile.twitter.TestPost;
import com.drarino.mobile.util.ClientConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fragment is its own touch listener for the home frame and its own text watcher for the
 * barcode field.
 */
public class SettingsFragment extends Fragment implements OnTouchListener,TextWatcher{
	LinearLayout hf1,ll,facLayout,progLayout,classLayout;
	ScrollView hF;
	Switch sw1,sw2,sw3;
	ToggleButton tb1,tb2,tb3;
	Display dis;
	TextView tv1,tv2,tv3,tv4,selectedBranch;
	LinearLayout tr1,tr2,tr3;
    boolean isShowing=false;
    /**
     * width is 80% of the display width in pixels and is set in onStart; strSavedMem4 to
     * strSavedMem7 hold the MEM4 to MEM7 integer preferences.
     */
    int width,strSavedMem4,strSavedMem5,strSavedMem6,strSavedMem7;
    Spinner selectedBranch1;
    EditText edit;
    /**
     * The MEM1 to MEM3 "true"/"false" strings; after LoadPreferences they are never null, because
     * a missing key loads as an empty string.
     */
    String strSavedMem1,strSavedMem2,strSavedMem3;
	
	
	 @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

            return inflater.inflate(R.layout.settings, container, false);

        }

	 /**
	  * The lint suppression covers Switch, which only exists on newer API levels; the branch on
	  * AppStorage.SDK_INT below keeps older devices on ToggleButton.
	  */
	 @SuppressLint("NewApi") @Override
        public void onStart() {
            super.onStart();

            // These flags tell other screens that the settings screen was the last one opened,
            // clearing every other origin flag.
            AppStorage.isFromSettingsScreen=true;
            AppStorage.isfromCampDetails=false;
            AppStorage.isfromEventDetails=false;
            AppStorage.isfromInstructorDetails=false;
            AppStorage.isfromScheduleDetails=false;
            AppStorage.isfromProgramDetails=false;
       edit=(EditText) getActivity().findViewById(R.id.editText1);
       String barCode=AppStorage.getBarCode(getActivity());
       if(barCode!=null){
       edit.setText(barCode);
       }
       // The watcher is attached after the saved barcode is restored, so restoring it does not
       // start another download.
       edit.addTextChangedListener(this);
        hf1=(LinearLayout) getActivity().findViewById(R.id.homeFrame);
        hF=(ScrollView) getActivity().findViewById(R.id.homeframe);
        ll=(LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
        facLayout=(LinearLayout) getActivity().findViewById(R.id.linearfacilityLayout);
        progLayout=(LinearLayout) getActivity().findViewById(R.id.linearprogramLayout);
        classLayout=(LinearLayout) getActivity().findViewById(R.id.linearclassLayout);
        hf1.setOnTouchListener(this);
        tv1=(TextView) getActivity().findViewById(R.id.fblogin);
        tv2=(TextView) getActivity().findViewById(R.id.twitterlogin);
        tv3=(TextView) getActivity().findViewById(R.id.foursquarelogin);
        tv4=(TextView) getActivity().findViewById(R.id.facilitytextView);
        tv4.setText("Facility Status Update For "+ AppStorage.mBranchName);
        if(AppStorage.isFbLogedIn)
        	tv1.setText("Logout or Sign Out");
        if(AppStorage.isTwitterLogedIn)
        	tv2.setText("Logout or Signout");
        if(AppStorage.isFsLogedin)
        	tv3.setText("Logout or Signout");
       dis=getActivity().getWindowManager().getDefaultDisplay();
       // The side panel slides by 80% of the screen; on a 720-pixel display that is (80*720)/100 =
       // 576 pixels.
       width=(80*dis.getWidth())/100;
       selectedBranch=(TextView) getActivity().findViewById(R.id.currentBranch);
       selectedBranch.setText(AppStorage.mBranchName);
       Button show=(Button)getActivity().findViewById(R.id.list);
       show.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// When the panel is open, this closes it: margins are reset at once, and isShowing
			// turns false only when the slide ends.
			if(isShowing){
            	RelativeLayout l1=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
            	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            	lp.setMargins(0, 0, 0, 0);
            	l1.setLayoutParams(lp);
            	RelativeLayout ll2=(RelativeLayout) getActivity().findViewById(R.id.branch);
    			android.widget.FrameLayout.LayoutParams lp1= new FrameLayout.LayoutParams(dis.getWidth(), LayoutParams.MATCH_PARENT);
    			ll2.setLayoutParams(lp1);
    			// Slides from the open offset back to 0 over one second.
    			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
            	   slide.setDuration(1000);
            	   l1.startAnimation(slide); 
            	  
            	   slide.setAnimationListener(new AnimationListener() {
   					
   					@Override
   					public void onAnimationStart(Animation animation) {
   						// The home scroll view is shown as the close animation starts, so it is
   						// visible while the content slides back over it.
   						hF.setVisibility(View.VISIBLE);
   						hF.setFocusable(true);
   						ll.setFocusable(false);
   					}
   					
   					@Override
   					public void onAnimationRepeat(Animation animation) {
   						
   					}
   					
   					@Override
   					public void onAnimationEnd(Animation animation) {
   						isShowing=false;
   					}
   				});
			}else{
			// Opening path: the keyboard is hidden first, because the barcode field would
			// otherwise keep it over the panel.
			RelativeLayout l1=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);
    	   slide.setDuration(1000);
    	   l1.startAnimation(slide); 
    	  
    	   slide.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// After the slide, the moved layout is pinned with a left margin equal to
					// width, so it stays where the animation left it.
					ll.setFocusable(true);
					hF.setVisibility(View.INVISIBLE);
					// The branch container is made 180% of the screen wide; for 720 pixels that is
					// 1296, wide enough to extend past the 576-pixel offset.
					int w1=(180*dis.getWidth())/100;
	    			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    			lp.setMargins(width,0, 0, 0);
	    			l1.setLayoutParams(lp);
	    			RelativeLayout ll2=(RelativeLayout) getActivity().findViewById(R.id.branch);
	    			android.widget.FrameLayout.LayoutParams lp1= new FrameLayout.LayoutParams(w1, LayoutParams.MATCH_PARENT);
	    			ll2.setLayoutParams(lp1);
				}
			});
    	   // isShowing becomes true as soon as the opening slide starts, not when it ends, so a
    	   // tap during the slide takes the close path.
    	   isShowing=true;
          
           
			
			}
			
		}
	});
       
       
       ArrayList<String> al= AppStorage.loadAllLocations();
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
    		   android.R.layout.simple_spinner_item, al);
       selectedBranch1=(Spinner) getActivity().findViewById(R.id.spinner1);
       selectedBranch1.setAdapter(adapter);
       // Preferences must be loaded before setSelection, because strSavedMem7 holds the saved
       // spinner position.
       LoadPreferences();
       selectedBranch1.setSelection(strSavedMem7);
       selectedBranch1.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parentView,
				View selectedItemView, int position, long id) {
			// position is used as an index into AppStorage.mAllLocations, so that array must list
			// branches in the same order as the spinner's adapter.
			ArrayList<LocationBean> locs = null;
			if(AppStorage.mAllLocations!=null&&AppStorage.mAllLocations.length!=0)
			  locs=new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
			else{
			AppStorage.getAllLocations();
			locs=new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
			}
                  
			// The branch id is stored as an int under MEM4; a non-numeric branchId makes
			// Integer.parseInt throw NumberFormatException. MEM7 keeps the spinner position for
			// the next restore.
			SavePreferencesKey("MEM4",Integer.parseInt(locs.get(position).branchId));
			SavePreferencesKey("MEM7",position);
			AppStorage.storePrefs(getActivity());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parentView) {
		}

	});
    
       // Clearing the three containers first keeps a second onStart from adding a second set of
       // toggles.
       facLayout.removeAllViews();
       progLayout.removeAllViews();
       classLayout.removeAllViews();
       // Older API levels get image-backed ToggleButtons in place of Switch widgets.
       if(AppStorage.SDK_INT<=10){
       tb1= new ToggleButton(getActivity().getApplicationContext());
     
       // All text is nulled so that only the on/off background image shows.
       tb1.setText(null);
       tb1.setTextOn(null);
       tb1.setTextOff(null);
       tb2= new ToggleButton(getActivity().getApplicationContext());
       tb2.setText(null);
       tb2.setTextOn(null);
       tb2.setTextOff(null);
       tb3= new ToggleButton(getActivity().getApplicationContext());
       tb3.setText(null);
       tb3.setTextOn(null);
       tb3.setTextOff(null);
      
       BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.on);
       // Every toggle is sized to the pixel size of the "on" bitmap, so both background images
       // fill it exactly.
       LayoutParams params = new LinearLayout.LayoutParams(bd.getBitmap().getWidth(), bd.getBitmap().getHeight());
       tb1.setLayoutParams(params);
       tb2.setLayoutParams(params);
       tb3.setLayoutParams(params);
       tb1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The button has already flipped its checked state when onClick runs, so isChecked
				// is the new value.
				if (tb1.isChecked()){
					tb1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
					AppStorage.sportsFieldNotification(1);
		            SavePreferences("MEM1", "true");
				}
				else{
					tb1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
					SavePreferences("MEM1", "false");
			        AppStorage.sportsFieldNotification(0);
				}
			}
		});
       
      
       tb2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tb2.isChecked()){
					tb2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
					SavePreferences("MEM2","true");
		            // The program setting is stored twice: as a string under MEM2 for restoring
		            // the UI, and as 0/1 under MEM5 for the push call.
		            SavePreferencesKey("MEM5", 1);
		            // Reloading after the commit makes strSavedMem5 hold the value just written
		            // before it is sent.
		            LoadPreferences();
		            AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
				}
				else{
					tb2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
					SavePreferences("MEM2","false");
		            SavePreferencesKey("MEM5", 0);
		            LoadPreferences();
		            AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
				    
				}
			}
		});
       
     
       tb3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tb3.isChecked()){
					tb3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
					SavePreferences("MEM3","true");
		            // For cancellations, MEM6 carries the 0/1 value, and it is the first argument
		            // of setEventsPushNotification.
		            SavePreferencesKey("MEM6", 1);
		            LoadPreferences();
		            AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
				}
				else{
					tb3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
					SavePreferences("MEM3","false");
		            SavePreferencesKey("MEM6", 0);
		            LoadPreferences();
		            AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
				}
			}
		});
   
         
       facLayout.addView(tb1, params);
       progLayout.addView(tb2, params);
       classLayout.addView(tb3, params);
       // On a first run MEM1 is empty, which is not "true", so the facility toggle starts off and
       // AppStorage gets 0.
       if(strSavedMem1.equals("true")){
    	   tb1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
	        tb1.setChecked(true);
	        AppStorage.sportsFieldNotification(1);
       }
       else{
    	   tb1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
	        AppStorage.sportsFieldNotification(0);
       }
       if(strSavedMem2.equals("true")){
    	   tb2.setChecked(true);   
	        tb2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
			
	        // setEventsPushNotification is called in both branches here and again for the
	        // cancellation toggle, so a restore sends the saved MEM6, MEM5 and MEM4 values twice.
	        AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
       }else{
    	   tb2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
           AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
       }
       
       if(strSavedMem3.equals("true")){
    	   tb3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.on));
	     
		   tb3.setChecked(true);
		   AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
       }
       else{
    	   tb3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.off));
			AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
       }
       }else{
     // The switches start unchecked and are only set to checked from the saved strings after their
     // listeners are attached.
     sw1=new Switch(getActivity().getApplicationContext());
     sw1.setChecked(false);
     sw2=new Switch(getActivity().getApplicationContext());
     sw2.setChecked(false);
     sw3=new Switch(getActivity().getApplicationContext());
     sw3.setChecked(false);
     // A tap changes the checked state, which fires the checked-change listener, and then fires
     // onClick, so updateFacilityStatusState runs twice with the same value.
     sw1.setOnClickListener(new OnClickListener() {
   	  
			
			@Override
			public void onClick(View v) {
				updateFacilityStatusState(sw1.isChecked());
			}
		});
     sw1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			updateFacilityStatusState(isChecked);		
			}
		});
     
     sw2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			updateProgramAndEvents(sw2.isChecked());	
			}
		});
     
     sw2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
			updateProgramAndEvents(isChecked);	
		}
           });
     
     sw3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 updateCancellations(sw3.isChecked());
			}
		});
     sw3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			 updateCancellations(isChecked);			
		}
	});
     facLayout.addView(sw1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
     progLayout.addView(sw2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
       classLayout.addView(sw3, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      // Because the listeners are already attached, setChecked(true) here also runs the update
      // method, which rewrites the same preference and repeats the AppStorage call.
      if( strSavedMem1.equals("true")){
        sw1.setChecked(true);
        AppStorage.sportsFieldNotification(1);
      }else{
    	  AppStorage.sportsFieldNotification(0);
      }
      if(strSavedMem2.equals("true")){
        sw2.setChecked(true);   
        AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
      }else{
    	  AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
      }
      if(strSavedMem3.equals("true")){
       sw3.setChecked(true);
      AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
      }
       else{
         AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
      }
       }
     
     
      tr1=(LinearLayout) getActivity().findViewById(R.id.rl1);
      tr2=(LinearLayout) getActivity().findViewById(R.id.rl2);
      tr3=(LinearLayout) getActivity().findViewById(R.id.rl3);
      
      
      // Opens the FaceBook activity with CLEAR_TOP and finishes the hosting activity, so the user
      // does not come back to this instance.
      tr1.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 Intent intent = new Intent(getActivity(), FaceBook.class);
             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(intent);
             getActivity().finish();
			
		}
	});
      
     
      tr2.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// TestPost is opened without finishing the host activity, so Back returns to this
			// screen.
			Intent i = new Intent(getActivity(), TestPost.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
			
		}
	});
      
      
      tr3.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A new client is built from the configured id and secret on every tap.
			mFsqApp = new FoursquareApp(getActivity(), CLIENT_ID, CLIENT_SECRET);

	   		mAdapter = new NearbyAdapter(getActivity());
	   		mNearbyList = new ArrayList<FsqVenue>();
	   		
	   	
	   		
	   		// With a stored token, the tap offers to disconnect; without one, authorize starts a
	   		// new login.
	   		if (mFsqApp.hasAccessToken()) {
		            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		            
		            builder.setMessage("Delete current foursquare connection?")
		            .setCancelable(false)
		            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    // Only "Yes" clears the stored token and the logged-in flag; "No"
		                    // leaves the flag true.
		                    mFsqApp.mSession.resetAccessToken();
		    	   			AppStorage.isFsLogedin=false;
		                }
		               
		            })
		            .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		                    AppStorage.isFsLogedin=true;
		                }
		                
		            });
		            
		            builder.show();
				
	   		}else{
	   			mFsqApp.authorize();
	   		}
		}
	});
      
     
    
    
	}
	
	
	

	/**
	 * Both values are read once from the ClientConfig singleton when the class is initialised.
	 */
	public static final String CLIENT_ID = ClientConfig.getInstance().foursquare_client_id;
    public static final String CLIENT_SECRET = ClientConfig.getInstance().foursquare_client_secret;
    private FoursquareApp mFsqApp;
    NearbyAdapter mAdapter;
    ArrayList<FsqVenue> mNearbyList;

	
	   /**
	    * Saves the facility setting as a string and sends the matching 1/0 to AppStorage.
	    */
	   private void updateFacilityStatusState(boolean enabled){
		   if(enabled){
			   AppStorage.sportsFieldNotification(1);
		        SavePreferences("MEM1", "true");	
		   }else{
			   SavePreferences("MEM1", "false");
		        AppStorage.sportsFieldNotification(0);	
		   }
	   }
	   
	   /**
	    * Writes MEM2 and MEM5, reloads the fields, then sends MEM6, MEM5 and MEM4 in that order.
	    * On the off path the field is zeroed first, and the reload sets it to 0 again.
	    */
	   private void updateProgramAndEvents(boolean checked){
		   if(checked){
			   SavePreferences("MEM2","true");
		        SavePreferencesKey("MEM5", 1);
				LoadPreferences();
		        AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);  
		   }else{
			   strSavedMem5=0;
			   SavePreferences("MEM2","false");
		        SavePreferencesKey("MEM5", 0);
		        LoadPreferences();
		        AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);  
		   }
	   }
	   
	   
	   /**
	    * Same sequence as updateProgramAndEvents, but for MEM3 and MEM6.
	    */
	   private void updateCancellations(boolean checked){
		   if(checked){
			   SavePreferences("MEM3","true");
			   SavePreferencesKey("MEM6", 1);
			   LoadPreferences();
			   AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
		   }else{
			   SavePreferences("MEM3","false");
			   SavePreferencesKey("MEM6", 0);
			   LoadPreferences();
			   AppStorage.setEventsPushNotification(strSavedMem6, strSavedMem5, strSavedMem4);
		   }
	   }
	   

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Masking the action removes the pointer index bits, so moves from multi-touch gestures
		 // also match ACTION_MOVE.
		 switch (event.getAction()&MotionEvent.ACTION_MASK) {
		 
		 case MotionEvent.ACTION_MOVE:
	            // A drag over the home frame while the panel is open closes it with the same slide
	            // as the button.
	            if(isShowing){
	            	RelativeLayout l1=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
	            	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	            	lp.setMargins(0, 0, 0, 0);
	            	l1.setLayoutParams(lp);
	            	RelativeLayout ll2=(RelativeLayout)getActivity().findViewById(R.id.branch);
	        		android.widget.FrameLayout.LayoutParams lp1= new FrameLayout.LayoutParams(dis.getWidth(), LayoutParams.MATCH_PARENT);
	        		ll2.setLayoutParams(lp1);
	        		TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
	        	   slide.setDuration(1000);
	        	   l1.startAnimation(slide); 
	        	  
	        	   slide.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							hF.setVisibility(View.VISIBLE);
							hF.setFocusable(true);
							ll.setFocusable(false);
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
		 // Returning true consumes every touch on the home frame, including down and up events,
		 // not just moves.
		 return true;
	}

	
	/**
	 * Closes the side panel with the same steps as the button's close path; it does nothing when
	 * isShowing is false.
	 */
	public void homeFrameClicked(View view) {
		if(isShowing){
        	RelativeLayout l1=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
        	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	lp.setMargins(0, 0, 0, 0);
        	l1.setLayoutParams(lp);
        	RelativeLayout ll2=(RelativeLayout) getActivity().findViewById(R.id.branch);
			android.widget.FrameLayout.LayoutParams lp1= new FrameLayout.LayoutParams(dis.getWidth(), LayoutParams.MATCH_PARENT);
			ll2.setLayoutParams(lp1);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
    	   slide.setDuration(1000);
    	   l1.startAnimation(slide); 
    	  
    	   slide.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						hF.setVisibility(View.VISIBLE);
						hF.setFocusable(true);
						ll.setFocusable(false);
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






	public void barCodeEntered(final String s) {
		// The barcode is saved right away, before the image work, so the text is kept even if the
		// download fails.
		AppStorage.setBarCode(getActivity(), s);
		// The activity is captured on the UI thread, because getActivity returns null once the
		// fragment is detached.
		final Activity activity = getActivity();
		// off the UI thread, one at a time, so the image kept is the last barcode typed
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				try{
			
					DisplayMetrics displayMetrics = new DisplayMetrics();
					Bitmap bitmap;
					String sizeofQRCode; 
			
						activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
					// Requests a 300x300 QR image that encodes the URL-encoded barcode text from
					// the remote chart service.
					sizeofQRCode="300x300";
					InputStream in = new URL(
							"https://chart.googleapis.com/chart?chs="
									+ sizeofQRCode +"&cht=qr&chl=" 
									+ URLEncoder.encode(s)).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Each download overwrites the same file in the app cache directory.
					FileOutputStream out = new FileOutputStream
								(new File(activity.getCacheDir(), "barcode33.jpg"));
						// JPEG at quality 100, the highest the encoder accepts.
						bitmap.compress(CompressFormat.JPEG, 100, out);
					out.close();
		
	       
				}catch(Exception e){
			
					// Network and file errors are only printed, so a failed download leaves no
					// result other than the saved barcode.
					e.printStackTrace();
				}
			}
		});
	}






	@Override
	public void afterTextChanged(Editable s) {
		
	}






	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}






	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every keystroke, so each edit saves the barcode and queues a download; the
		// serial executor runs them in typing order.
		barCodeEntered(edit.getText().toString());
		
	}



	@Override
    public void onResume() {
    	super.onResume();
    	// Restores the spinner from the position loaded in onStart, which always runs before
    	// onResume.
    	selectedBranch1.setSelection(strSavedMem7);
    	// Labels only change while a flag is set; an unset flag leaves the layout's text.
    	if(AppStorage.isFbLogedIn)
        	tv1.setText("Logout or Sign Out");
        if(AppStorage.isTwitterLogedIn)
        	tv2.setText("Logout or Signout");
        if(AppStorage.isFsLogedin)
        	tv3.setText("Logout or Signout");
    }
	
	private void SavePreferences(String key, String value){
        // getPreferences uses a file private to the hosting activity's class, so these keys are
        // only shared with that activity. commit writes synchronously, so a later LoadPreferences
        // sees the value.
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
	}
	
	private void SavePreferencesKey(String key, int value){
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
	}
	
	private void LoadPreferences(){
        // Missing keys load as an empty string or 0, so a fresh install gives every toggle the off
        // state and selects spinner position 0.
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        strSavedMem1 = sharedPreferences.getString("MEM1","");
        strSavedMem2 = sharedPreferences.getString("MEM2","");
        strSavedMem3 = sharedPreferences.getString("MEM3","");
       

        strSavedMem4 = sharedPreferences.getInt("MEM4",0);
        strSavedMem5 = sharedPreferences.getInt("MEM5",0);
        strSavedMem6 = sharedPreferences.getInt("MEM6",0);
        strSavedMem7 = sharedPreferences.getInt("MEM7",0);
}
	
	
	
}
