/*
 * Social screen with three rows. The Facebook and Twitter rows set AppStorage flags and open
 * WebViewActivity. The Foursquare row builds a FoursquareApp and authorizes it. On success it
 * takes the last known location and loads nearby venues into a dialog. Tapping a venue posts a
 * check-in off the UI thread and dismisses the dialog at once.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarino.mobile.R;
import com.drarino.mobile.fscheckin.FoursquareApp;
import com.drarino.mobile.fscheckin.FsqVenue;
import com.drarino.mobile.fscheckin.NearbyAdapter;
import com.drarino.mobile.util.ClientConfig;
import com.drarino.mobile.util.GoogleTracker;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SocialMediaActivity extends Activity {
	/**
	 * Both credentials are read once from ClientConfig when the class is loaded.
	 */
	public static final String CLIENT_ID = ClientConfig.getInstance().foursquare_client_id;
	public static final String CLIENT_SECRET = ClientConfig.getInstance().foursquare_client_secret;
	
	TableRow facebookRow, twitterRow, foursquareRow;
	LinearLayout contentLayout;
	LocationManager locationManager;
	
	Dialog venuesDialog;
	ListView mListView;
	private FoursquareApp mFsqApp;
	NearbyAdapter mAdapter;
	/**
	 * Starts as an empty list on each Foursquare tap and is replaced by the getNearby result if
	 * that call succeeds.
	 */
	ArrayList<FsqVenue> mNearbyList;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.social);
		
		facebookRow = (TableRow) findViewById(R.id.tableRow1);
		twitterRow = (TableRow) findViewById(R.id.tableRow2);
		foursquareRow = (TableRow) findViewById(R.id.tableRow3);
		
		AppStorage.isDialogDismissed= true;

		facebookRow.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Exactly one of isFb and isTwitter is true before WebViewActivity starts.
				AppStorage.isFb = true;
				AppStorage.isTwitter = false;
				
				Intent i = new Intent(SocialMediaActivity.this , WebViewActivity.class);
				AppStorage.selectedScreen = 0;
				startActivity(i);
			}
		});
	
		twitterRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				AppStorage.isTwitter = true;
				AppStorage.isFb = false;
				AppStorage.selectedScreen = 0;
				Intent i = new Intent(SocialMediaActivity.this , WebViewActivity.class);
				startActivity(i);
			}
		});
		
		foursquareRow.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	AppStorage.selectedScreen = 0;
				// The app object, adapter, list and dialog are all rebuilt on every tap, so
				// earlier results are discarded.
				mFsqApp = new FoursquareApp(SocialMediaActivity.this, CLIENT_ID, CLIENT_SECRET);
		
				mAdapter = new NearbyAdapter(SocialMediaActivity.this);
				mNearbyList = new ArrayList<FsqVenue>();
			
				venuesDialog = new Dialog(SocialMediaActivity.this);
				venuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				venuesDialog.setContentView(R.layout.venueslist);
				venuesDialog.setCancelable(true);		
				venuesDialog.setCanceledOnTouchOutside(true);
		
				FoursquareApp.FsqAuthListener listener = new FoursquareApp.FsqAuthListener() {
					@Override
					public void onSuccess() {				
						locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);						
						// GPS is tried first and the network provider is the fallback; both can
						// return null when no fix is cached.
						Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);				
						if (currentLocation == null)
							currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						
						if (currentLocation != null) {
							Toast.makeText(SocialMediaActivity.this, "Connected as " + mFsqApp.getUserName(), Toast.LENGTH_SHORT).show();
														
							// The dialog is shown before the venues load, so the list is filled
							// while it is already visible.
							venuesDialog.show();
					        final TextView headerText = (TextView) venuesDialog.findViewById(R.id.textView1);
							
							Double latitude = currentLocation.getLatitude();
							Double longitude = currentLocation.getLongitude();				
							
							// Called directly here, not in a background task; on an exception
							// mNearbyList stays the empty list, so the empty branch below runs.
							loadNearbyPlaces(latitude, longitude);
							mListView = (ListView) venuesDialog.findViewById(R.id.venueslist);
							mAdapter.setData(mNearbyList);
							
							// With no venues, the header text is shown in place of the list.
							if (mAdapter != null && mAdapter.getCount() > 0) {
								headerText.setVisibility(View.GONE);
								mListView.setAdapter(mAdapter);
								mListView.setOnItemClickListener(
										new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
												// checks in off the UI thread and says so if it failed
												new AsyncTask<Object, Object, Boolean>() {
													@Override
													protected Boolean doInBackground(Object... params) {
														try {
															// The venue comes from the tapped position in
															// mNearbyList, and the access token goes in the
															// query string.
															String url = "https://api.foursquare.com/v2/checkins/add?venueId=" + mNearbyList.get(position).id + "&shout=great....&broadcast=public&oauth_token=" + mFsqApp.mAccessToken;
															HttpPost post = new HttpPost(url);
															HttpClient hc = new DefaultHttpClient();
															HttpResponse rp = hc.execute(post);
															// Only HTTP 200 counts as success; the body is read
															// and discarded. Any other status or exception
															// returns false.
															if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
																EntityUtils.toString(rp.getEntity());
																return true;
															}
														} catch (Exception e) {	}
														return false;
													}

													@Override
													protected void onPostExecute(Boolean checkedIn) {
														if (!checkedIn)
															Toast.makeText(SocialMediaActivity.this, "Check-in failed", Toast.LENGTH_SHORT).show();
													}
												}.execute();
										
												// Dismissed right away, without waiting for the
												// check-in result.
												venuesDialog.dismiss();
											}
										}
									);
							} else {
								headerText.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(SocialMediaActivity.this, "Latitude or longitude is empty", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String error) {
						// The error text from FoursquareApp is shown as is.
						Toast.makeText(SocialMediaActivity.this, error, Toast.LENGTH_SHORT).show();
					} 
				};
				mFsqApp.setListener(listener);
		
				mFsqApp.authorize();
		    }
		});
	}	

	@Override 
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Social Media");
	}

	@Override 
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
	
	/**
	 * Exceptions are printed and swallowed, so callers keep the previous list.
	 */
	private void loadNearbyPlaces(double latitude, double longitude) {
		try {
			mNearbyList = mFsqApp.getNearby(latitude, longitude);
		} catch (Exception ex) { ex.printStackTrace(); }
	}
}
