/*
 * Shows the list of branch names and, when one is tapped while a network is available, stores it
 * as the current branch in AppStorage and in preferences, then restarts HomeActivity. It also
 * drives a sliding panel. The list button slides the fragemnt2wrapper view right by 80% of the
 * screen width to uncover this list. That same button, a drag over the homeFram layout, or
 * branchListScreenClicked slides it back, and the shared isShowing flag picks the direction for
 * all three paths. onStart wires the views, installs an empty adapter and starts UITask, whose
 * onPostExecute fills the list.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;

import java.util.ArrayList;
import java.util.Arrays;

public class BranchListFragment extends ListFragment implements View.OnTouchListener {
	/**
	 * True from the moment the open slide starts until the close slide's animation ends; every
	 * open or close path checks it to choose what to do.
	 */
	boolean isShowing = false;
    /**
     * Slide distance in pixels, set in onStart to 80% of the display width.
     */
    int width;
    /**
     * Kept so the close paths can restore the branch layout to the full display width.
     */
    Display display;
   	TextView selectedBranch;
    ListView listView;
    /**
     * Copy of AppStorage.mAllLocations in list order, so a row position indexes the matching
     * LocationBean.
     */
    ArrayList<LocationBean> locs;
    LinearLayout homeFrame ,fragmentWrapper,homeFramLayout;
    
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.branchlist, container,false);
	}
	public void onAttach(Activity activity) {
        super.onAttach(activity);
	}
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   	}
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
  	}
    public void onStart() {
    		super.onStart();
    		// Set on every start and cleared again in onListItemClick just before HomeActivity is
    		// relaunched.
    		AppStorage.isFromBranchScreen = true;
    		fragmentWrapper= (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
			homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		    homeFramLayout = (LinearLayout) getActivity().findViewById(R.id.homeFram);
		    // Routes drag gestures over the home area to onTouch, which can close the panel.
		    homeFramLayout.setOnTouchListener(this);
            WindowManager manager = getActivity().getWindowManager();
            display = manager.getDefaultDisplay();
			// Multiplies before dividing so integer math keeps precision: a 720-pixel display
			// gives 720*80/100 = 576.
			width = display.getWidth()*80/100;
		    selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		    selectedBranch.setText(AppStorage.mBranchName);
			// doInBackground does no work, so the locations are actually fetched in onPostExecute
			// on the main thread while the progress dialog is up.
			new UITask().execute("");
		    Button showButton = (Button) getActivity().findViewById(R.id.list);
		    showButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 // Close path: the wrapper's margins and the branch layout's width are
						 // reset first, then the wrapper is animated from width back to 0, so it
						 // appears to slide in from where the open path left it.
						 if(isShowing){
							 //slide out
						    RelativeLayout layout = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
						    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						    		   RelativeLayout.LayoutParams.MATCH_PARENT,
						    		   RelativeLayout.LayoutParams.MATCH_PARENT
						    		);
						    layoutParams.setMargins(0, 0, 0, 0);
						    layout.setLayoutParams(layoutParams);
						    
						    RelativeLayout layout1 = (RelativeLayout)getActivity().findViewById(R.id.branch);
						    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
						    		   display.getWidth(),
						    		   FrameLayout.LayoutParams.MATCH_PARENT
						    		);
						    layout1.setLayoutParams(layoutParams1);
						    
							TranslateAnimation animate = new TranslateAnimation(width,0,0,0);
		  			        animate.setDuration(1000);
		  			        layout.startAnimation(animate);
	                        animate.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								    // The home frame reappears and takes focus as soon as the
								    // close slide starts, not when it finishes.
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
						}else{
							//slide
							final RelativeLayout fragment2Wrapper = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
		  			        // Open path: a view animation only draws the wrapper shifted and it
		  			        // snaps back when done, so onAnimationEnd pins it at the same place
		  			        // with a left margin of width.
		  			        TranslateAnimation animate = new TranslateAnimation(0,width,0,0);
		  			        animate.setDuration(1000);
		  			        fragment2Wrapper.startAnimation(animate);
  			                animate.setAnimationListener(new Animation.AnimationListener() {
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
                                    // The branch layout is widened to 180% of the display width,
                                    // e.g. 480 pixels becomes 864, while the wrapper is offset by
                                    // width.
                                    int w = display.getWidth()*180/100;
			
								    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								    		   RelativeLayout.LayoutParams.MATCH_PARENT,
								    		   RelativeLayout.LayoutParams.MATCH_PARENT
								    		);
								    layoutParams.setMargins(width,0, 0, 0);
								    fragment2Wrapper.setLayoutParams(layoutParams);
								    
								    RelativeLayout layout1 = (RelativeLayout)getActivity().findViewById(R.id.branch);
								    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
								    		   w,
								    		   FrameLayout.LayoutParams.MATCH_PARENT
								    		);
								    layout1.setLayoutParams(layoutParams1);
	                            }
		  			        });
						// Set when the open slide starts rather than when it ends, so a second tap
						// during the one-second animation already takes the close path.
						isShowing = true;
					}
				}
			});
	    	// An empty adapter is installed first so the list has one until UITask replaces it
	    	// with the branch names.
	    	locs = new ArrayList<LocationBean>();
	    	listView = this.getListView();
	    	listView.setDividerHeight(0);
	        listView.setBackgroundColor(Color.WHITE);
	        listView.setCacheColorHint(Color.TRANSPARENT);
	        listView.setAdapter(new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_list_item_1) );
    } 
    /**
     * Both branches copy AppStorage.mAllLocations; the first calls getAllLocations beforehand when
     * the cached array is null or empty. Names are added in the same order as locs, so row i
     * matches locs.get(i).
     */
    public void loadAllLocations(){
    	if(AppStorage.mAllLocations==null||AppStorage.mAllLocations.length==0){
    		AppStorage.getAllLocations();
    		locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
    	}else{
    		locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
    	}
    	ArrayList<String> names = new ArrayList<String>();
		for(LocationBean loc : locs){
			names.add(loc.branchName);
		}
		// Rows use calendar_class_row, with the name shown in its CalendarTextVi1 text view.
		setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.calendar_class_row, R.id.CalendarTextVi1, names));
    }    
    public void onListItemClick(ListView l,View v,int position,long id){
		super.onListItemClick(l, v, position, id);
		 // Without a network only the alert is shown and no selection is stored.
		 if(AppStorage.checkForNetwork(getActivity().getApplicationContext())){
			// Written through the helper below to this activity's own private preferences,
			// separate from the keys AppStorage saves.
			SavePreferences("branch", "true");
		 	AppStorage.isAppOpenedForFirstTime=false;
			// Rebuilds locs the same way loadAllLocations does, so position still indexes the list
			// on screen.
			if(AppStorage.mAllLocations==null||AppStorage.mAllLocations.length==0){
    		  AppStorage.getAllLocations();
    		  locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		    }else{
    		  locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		    }
		    
		  AppStorage.mBranchId = locs.get(position).branchId;
		  AppStorage.mBranchName = locs.get(position).branchName;
		  AppStorage.position = position;
		  AppStorage.selectedScreen = 3;
		  // If the chosen bean has no branch id, falls back to the id previously stored in
		  // preferences.
		  if(AppStorage.mBranchId==null) AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(this.getActivity());
		  AppStorage.isfromOtherActivities = true;
		  AppStorage.isFromBranchScreen = false;
	 	  // Name, id and position are persisted through AppStorage under the keys MEM10, MEM11 and
	 	  // MEM9.
	 	  AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this.getActivity());
	 	  AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this.getActivity());
	 	  AppStorage.SavePreferences("MEM9", AppStorage.position, this.getActivity());
		  Intent intent = new Intent(getActivity(), HomeActivity.class);
	      // CLEAR_TOP removes activities above an existing HomeActivity, and finish closes the
	      // current one, so back does not return to the branch list.
	      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent); 
		  this.getActivity().finish();
		 }else{
		   alertAlarm();
		 } 
	} 
    public void alertAlarm(){
    	AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
    	// The neutral button's handler is empty; tapping it only dismisses the dialog.
    	alert.setMessage("No Network Available..");
    	alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {}
    	});
    	alert.show();
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking keeps the action code and drops the pointer-index bits; only ACTION_MOVE is
		// acted on.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		     // While the panel is open, a drag runs the same close sequence as the list button.
		     case MotionEvent.ACTION_MOVE:
		         // Handle touch drag
		    	 if(isShowing){
					 //slide out
					    RelativeLayout layout = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					    		   RelativeLayout.LayoutParams.MATCH_PARENT,
					    		   RelativeLayout.LayoutParams.MATCH_PARENT
					    		);
					    layoutParams.setMargins(0, 0, 0, 0);
					    layout.setLayoutParams(layoutParams);
					    
					    RelativeLayout layout1 = (RelativeLayout)getActivity().findViewById(R.id.branch);
					    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
					    		   display.getWidth(),
					    		   FrameLayout.LayoutParams.MATCH_PARENT
					    		);
					    layout1.setLayoutParams(layoutParams1);
					    
						TranslateAnimation animate = new TranslateAnimation(width,0,0,0);
	  			        animate.setDuration(1000);
	  			        layout.startAnimation(animate);
                        animate.setAnimationListener(new Animation.AnimationListener() {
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
		// Returning false leaves the event unconsumed for the view's other handlers.
		return false;
	}
	/**
	 * Runs the same close sequence as the list button when the panel is open, and does nothing
	 * otherwise.
	 */
	public void branchListScreenClicked(View v){
		if(isShowing){
			//slide out
			RelativeLayout layout = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			    		   RelativeLayout.LayoutParams.MATCH_PARENT,
			    		   RelativeLayout.LayoutParams.MATCH_PARENT
			    		);
			    layoutParams.setMargins(0, 0, 0, 0);
			    layout.setLayoutParams(layoutParams);
				    
			RelativeLayout layout1 = (RelativeLayout)getActivity().findViewById(R.id.branch);
			FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
			    		   display.getWidth(),
			    		   FrameLayout.LayoutParams.MATCH_PARENT
			    		);
			    layout1.setLayoutParams(layoutParams1);									    
			TranslateAnimation animate = new TranslateAnimation(width,0,0,0);
			        animate.setDuration(1000);
			        layout.startAnimation(animate);
                    animate.setAnimationListener(new Animation.AnimationListener() {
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
	 * Activity.getPreferences gives a preferences file private to the host activity; commit writes
	 * synchronously.
	 */
	private void SavePreferences(String key, String value) {
      SharedPreferences sharedPreferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(key, value);
      editor.commit();
   }
	/**
	 * Shows a Loading dialog around loadAllLocations; all of its work runs on the main thread in
	 * onPreExecute and onPostExecute.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;
        @Override
        protected void onPreExecute(){
        	super.onPreExecute();
        	progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
	    }
	    @Override
	    protected Object doInBackground(Object... param) {
			 return null;
	    }
	    @Override
	    protected void onPostExecute(Object Result) {
        	super.onPostExecute(Result);
        	loadAllLocations();	 
        	// Dismissed only after the new adapter has been set.
        	progressDialog.dismiss();
	    }
     }
     
}
