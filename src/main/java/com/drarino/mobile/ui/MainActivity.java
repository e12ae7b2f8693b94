/*
 * Acts as a start-up screen: it records the device id, keeps the push registration current, builds
 * a location listener and reads the saved branch id before anything else runs. The StartUp task
 * then checks connectivity off the UI thread and loads all locations into AppStorage once. On
 * success it resolves the saved branch's name and forwards to HomeActivity or BranchListActivity.
 * On failure it shows a dialog that closes the app. AppStorage static fields carry the shared
 * state (locations, branch id and name, selected screen) between this screen and the next.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

import com.drarino.mobile.Config;
import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends Activity {

	LocationManager locationManager;

	LocationListener locationListener;
	
	String startUp;

	/**
	 * Shared with StartUp: shown in onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog;
	public int width;
	Display display;
	/**
	 * Dialog id passed to showDialog and matched again in onCreateDialog.
	 */
	public final int NO_INTERNET=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		display = getWindowManager().getDefaultDisplay();
		// Integer math takes 80 percent of the screen width, multiplying first so nothing is lost
		// to truncation: 720 * 80 / 100 = 576.
		width = display.getWidth() * 80 / 100;

		setContentView(R.layout.activity_main);
		
		AppStorage.storeDeviceId(getApplicationContext());

		handleGCMRegistration();

		AppStorage.selectedScreen = 0;
		handleLocation();

		// Stays null when no branch was ever saved, which makes onPostExecute skip the branch-name
		// lookup.
		SharedPreferences settings = getSharedPreferences(
				"com.riktamtech.android.alphase2", Context.MODE_PRIVATE);
		AppStorage.mBranchId = settings.getString("branchId", null);
		// Started last, so the AppStorage values set above are already in place when the task
		// reads them.
		new StartUp().execute("");
	}

	public void onStart() {
		super.onStart();
		GoogleTracker.track("Main");
	}
	
	public void onStop() {
		super.onStop();
		
		GoogleTracker.stopTracking(MainActivity.this);
	}

	void handleLocation() {

		locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);

		// Only the latest fix is kept, in AppStorage.currentUserLocation; the status and provider
		// callbacks do nothing.
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {

				AppStorage.currentUserLocation = location;

			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
	}

	class StartUp extends AsyncTask<Object, Object, Object> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(MainActivity.this, null,
					"Loading...");
		}

		// Returns -1 when there is no connection or the locations could not be loaded, 0 otherwise
		protected Object doInBackground(Object... params) {

		// Any exception from the connectivity check or the location load is caught below and
		// treated like having no connection.
		try {

			ConnectivityManager connec = (ConnectivityManager) getSystemService(MainActivity.CONNECTIVITY_SERVICE);
			NetworkInfo i = connec.getActiveNetworkInfo();

			System.out.println(i.isConnectedOrConnecting());
			
			EasyTracker.getInstance().setContext(MainActivity.this.getApplicationContext());
			EasyTracker.getInstance().activityStart(MainActivity.this);
			
			
			if (i != null && i.isConnected()) {
				
				// Locations are fetched only when AppStorage does not already hold them, so a
				// later start with cached data skips the network.
				if(AppStorage.mAllLocations==null){
					
					AppStorage.getAllLocations();
					// getAllLocations signals failure by leaving mAllLocations null.
					if (AppStorage.mAllLocations == null) {
						
						
						// publishProgress makes onProgressUpdate show the dialog on the UI thread,
						// and the -1 return tells onPostExecute to stop.
						publishProgress(-1);
						return -1;
					} 	
					
				}
		
				
			} else {
				
				publishProgress(-1);
				return -1;
				
			}
			
			
			
		} catch (Exception e) {
			
			publishProgress(-1);
			return -1;
			
		}
			

			return 0;
		}

		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);

			// Concatenating with "" turns any boxed value into a String before parsing, so the
			// Integer passed to publishProgress parses back to -1.
			if (Integer.parseInt(values[0] + "") == -1 ) {
				showDialog(NO_INTERNET);
			}

		}

		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			
			int x = Integer.parseInt(result + "");
			
			// On -1 nothing else happens here; the dialog that is already showing ends the
			// activity through its Ok button.
			if(x==-1){
				
				return;
				
			}else if(x==0){
			
			//Store Branch Name from Branch ID (Start Up)

			if (AppStorage.mBranchId != null) {
				
				String bId;
				
				int i;
				
				// Linear search by branchId: with three locations and a match at index 1 the loop
				// breaks with i = 1; with no match i ends at 3, fails the bounds check below and
				// mBranchName keeps its old value.
				for (i = 0; i < AppStorage.mAllLocations.length; i++) {

					 bId  = AppStorage.mAllLocations[i].branchId;
					
					if(bId.equals(AppStorage.mBranchId)){
					
						break;
					}
				}
				
				if(i<AppStorage.mAllLocations.length)
					
				AppStorage.mBranchName = AppStorage.mAllLocations[i].branchName;
				
			}

			// Returning users go straight to HomeActivity on screen 3; first-time users pick a
			// branch in BranchListActivity.
			if (AppStorage.isAppOpenedForFirstTime == false) {

				AppStorage.selectedScreen = 3;
				Intent intent = new Intent(MainActivity.this,
						HomeActivity.class);
				startActivity(intent);
				// Finishing removes the start-up screen, so Back from the next screen does not
				// return to it.
				finish();

			} else {

				AppStorage.selectedScreen = 0;
				Intent intent = new Intent(MainActivity.this,
							BranchListActivity.class);
				startActivity(intent);
				finish();

			}}

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		System.out.println(id);
		System.out.println(NO_INTERNET);
		AlertDialog dialog;
		AlertDialog.Builder builder;
		switch (id) {
		
		case NO_INTERNET:

			builder = new AlertDialog.Builder(this);
			builder.setMessage("No internet connection");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Pressing Ok closes this activity rather than retrying.
							finish();
						}
					});
			dialog = builder.create();
			return dialog;

		default:
			return null;
		}

	}

	public void onResume() {
		super.onResume();

		// When AppStorage.isFromOtherScreen is set, coming back to this screen closes it instead
		// of running the start-up again.
		if (AppStorage.isFromOtherScreen == true) {
			finish();
		}

	}

	// ////////////////////// GCM methods

	private void handleGCMRegistration() {
		// Check if GCM registration is ok
		try {
			// Failures here are only printed; registration below is attempted anyway.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Changes state: a differing version is written to preferences, so a second call in the
		// same run returns true.
		boolean versionUnchanged = checkAppVersionUpgrade();
		if (!versionUnchanged) {
			// App was upgraded from a previous install or just upgraded now, so
			// unregister.
			GCMRegistrar.unregister(this);
		}

		// Registers again after any version change, or when the stored registration id comes back
		// as an empty string.
		if (!versionUnchanged
				|| "".equals(GCMRegistrar.getRegistrationId(MainActivity.this))) {
			// Register for GCM push notifications
			GCMRegistrar.register(MainActivity.this, Config.getSenderId());
		}
	}

	/**
	 * Returns true only when the version saved in this activity's preferences equals the running
	 * versionName; otherwise it saves the new one and returns false.
	 */
	private boolean checkAppVersionUpgrade() {
		boolean versionSame = false;
		String currentVersion = getCurrentVersion();
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		String installedVersion = prefs.getString(INSTALLED_VERSION, "");
		if (installedVersion.equals(currentVersion)) {
			versionSame = true;
		} else {
			storeInstalledVersionInPrefs(currentVersion);
		}
		return versionSame;
	}

	private static final String INSTALLED_VERSION = "installed_version";

	private void storeInstalledVersionInPrefs(String currentVersion) {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(INSTALLED_VERSION, currentVersion);
		// commit writes synchronously, so the new version is saved before registration continues.
		editor.commit();
	}

	private String getCurrentVersion() {
		// If the package lookup throws, the empty string is returned as the version.
		String currentVersion = "";
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
			currentVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return currentVersion;
	}

}
