/*
 * Builds the bottom tab bar of a screen. Each tab press first checks the network, then either
 * starts the matching activity and finishes the current one, or, for the social tab, opens a
 * dialog with three rows. The shared value AppStorage.selectedScreen (1 to 5, or 0 after leaving
 * through a social row) decides which tab selectionListener highlights, and a press on the tab
 * that is already selected does nothing. The third social row authorizes with FoursquareApp; on
 * success it reads the last known location, shows nearby venues in a second dialog and posts a
 * check-in for the tapped venue on a background task.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarino.mobile.R;
import com.drarino.mobile.fscheckin.FoursquareApp;
import com.drarino.mobile.fscheckin.FoursquareApp.FsqAuthListener;
import com.drarino.mobile.fscheckin.FsqVenue;
import com.drarino.mobile.fscheckin.NearbyAdapter;
import com.drarino.mobile.util.ClientConfig;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class BottomNavigationFragment extends Fragment implements
		LocationListener {
	/**
	 * These are static, so each onCreateView overwrites them, and they point at the views of the
	 * most recently created fragment.
	 */
	static RadioButton selectedRadioButton, selectedRadioButton1,
			selectedRadioButton2, selectedRadioButton3, selectedRadioButton4;
	/**
	 * dialog is the social chooser and is fully built in onCreateView; venuesDialog only gets its
	 * content when the third social row is tapped.
	 */
	Dialog dialog, venuesDialog;
	LocationManager locationManager;
	/**
	 * Both credentials are read once, when the class is initialised, from the ClientConfig
	 * singleton.
	 */
	public static final String CLIENT_ID = ClientConfig.getInstance().foursquare_client_id;
	public static final String CLIENT_SECRET = ClientConfig.getInstance().foursquare_client_secret;
	private FoursquareApp mFsqApp;
	NearbyAdapter mAdapter;
	ArrayList<FsqVenue> mNearbyList;
	ListView mListView;
	TableRow tr1, tr2, tr3;
	Display dis;
	LinearLayout l1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_tabs, null);
		dis = getActivity().getWindowManager().getDefaultDisplay();
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tabs);
		// Every child of the group shares one listener, which tells the tabs apart by view id.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			radioGroup.getChildAt(i).setOnClickListener(tabClickListener);
		}

		selectedRadioButton = (RadioButton) radioGroup
				.findViewById(R.id.tab_messagecenter);
		selectedRadioButton1 = (RadioButton) radioGroup
				.findViewById(R.id.tab_chat);
		selectedRadioButton2 = (RadioButton) radioGroup
				.findViewById(R.id.tab_home);
		selectedRadioButton3 = (RadioButton) radioGroup
				.findViewById(R.id.tab_contactus);
		selectedRadioButton4 = (RadioButton) radioGroup
				.findViewById(R.id.tab_settings);

		venuesDialog = new Dialog(getActivity());
		venuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.social);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Closing the social dialog restores the screen saved before it opened and repaints the
		// tabs. For example, opening it from home (3) sets 2, and dismissing it returns the
		// highlight to 3.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				AppStorage.selectedScreen = AppStorage.previousSelectedScreen;
				selectionListener();

			}

		});

		// Paints the initial highlight from whatever screen number is already stored.
		selectionListener();

		return view;
	}

	/**
	 * Shown instead of any navigation when a tab is pressed with no network; the Ok button only
	 * closes the alert.
	 */
	public void alertAlarm() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("No Network Available..");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (AppStorage.checkForNetwork(getActivity()
					.getApplicationContext())) {
				// Every tab press with a network clears this flag, even when the press is ignored
				// because the tab is already selected.
				AppStorage.isFromExcerciseSchedule = false;
				switch (v.getId()) {

				case R.id.tab_messagecenter:
					// The guard skips the press when its screen is current; the same pattern, with
					// numbers 2 to 5, guards the other tabs.
					if (AppStorage.selectedScreen != 1) {
						AppStorage.isFromBranchScreen = false;
						AppStorage.isFromSettingsScreen = false;
						intent.setClass(getActivity(),
								MessageCenterActivity.class);
						getActivity().startActivity(intent);
						// Only this tab suppresses the activity transition animation.
						getActivity().overridePendingTransition(0, 0);
						selectedRadioButton();
						AppStorage.isfromOtherActivities = true;
						AppStorage.selectedScreen = 1;
						// Finishing the current activity replaces it with the new one instead of
						// stacking it.
						getActivity().finish();
					}
					break;
				case R.id.tab_chat:
					if (AppStorage.selectedScreen != 2) {
						AppStorage.isFromSettingsScreen = false;
						dialog.show();
						AppStorage.isfromOtherActivities = true;
						selectedRadioButton();
						// The old screen number is saved before 2 is set, because the dismiss
						// listener restores it.
						AppStorage.previousSelectedScreen = AppStorage.selectedScreen;
						AppStorage.selectedScreen = 2;
						selectionListener();
						// The rows are looked up on every open and their listeners are replaced,
						// so each open rebinds the same three rows.
						tr1 = (TableRow) dialog
								.findViewById(R.id.tableRow1);
						tr2 = (TableRow) dialog
								.findViewById(R.id.tableRow2);
						tr3 = (TableRow) dialog
								.findViewById(R.id.tableRow3);
						AppStorage.isDialogDismissed = true;
						tr1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// The two flags are set opposite, so exactly one of them is true
								// when WebViewActivity starts.
								AppStorage.isFb = true;
								AppStorage.isTwitter = false;
								Intent i = new Intent(getActivity(),
										WebViewActivity.class);
								AppStorage.selectedScreen = 0;
								startActivity(i);

							}
						});
						tr2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								AppStorage.isTwitter = true;
								AppStorage.isFb = false;
								AppStorage.selectedScreen = 0;
								Intent i = new Intent(getActivity(),
										WebViewActivity.class);
								startActivity(i);

							}
						});
						tr3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								AppStorage.selectedScreen = 0;

								// A new FoursquareApp, adapter and empty venue list are created on
								// every tap, so nothing carries over from an earlier session.
								mFsqApp = new FoursquareApp(getActivity(),
										CLIENT_ID, CLIENT_SECRET);
								mAdapter = new NearbyAdapter(getActivity());
								mNearbyList = new ArrayList<FsqVenue>();
								venuesDialog.setContentView(R.layout.venueslist);
								venuesDialog.setCancelable(true);
								venuesDialog.setCanceledOnTouchOutside(true);
								FsqAuthListener mAuthListener = new FsqAuthListener() {
									@Override
									public void onSuccess() {
										locationManager = (LocationManager) getActivity()
												.getSystemService(
														Context.LOCATION_SERVICE);
										// GPS is tried first and the network provider is the
										// fallback; if both give null, only the toast below is
										// shown.
										Location currlocation = locationManager
												.getLastKnownLocation(LocationManager.GPS_PROVIDER);
										if (currlocation == null) {
											currlocation = locationManager
													.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
										}
										if (currlocation != null) {

											Toast.makeText(
													getActivity(),
													"Connected as "
															+ mFsqApp
																	.getUserName(),
													Toast.LENGTH_SHORT).show();

											venuesDialog.show();
											TextView tv = (TextView) venuesDialog
													.findViewById(R.id.textView1);
											Double latitude = currlocation
													.getLatitude();
											Double longitude = currlocation
													.getLongitude();
											// This runs synchronously inside the callback and
											// replaces mNearbyList. If it throws, the empty list
											// created on the tap remains, so the no-results text
											// is shown.
											loadNearbyPlaces(latitude, longitude);
											mListView = (ListView) venuesDialog
													.findViewById(R.id.venueslist);
											mAdapter.setData(mNearbyList);
											// With at least one venue, the placeholder text is
											// hidden and the list is bound; with none, the text is
											// shown and the list is hidden.
											if (mAdapter != null
													&& mAdapter.getCount() > 0) {
												tv.setVisibility(View.GONE);
												mListView.setAdapter(mAdapter);
												mListView
														.setOnItemClickListener(new OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	final int position,
																	long id) {
																// checks in off the UI thread and says so if it failed
																new AsyncTask<Object, Object, Boolean>() {
																	@Override
																	protected Boolean doInBackground(Object... params) {
																		// The venue id is taken from the tapped position;
																		// the shout text, public broadcast and access token
																		// all travel in the query string.
																		try {
																			// Check in at the tapped venue
																			HttpPost body = new HttpPost(
																					"https://api.foursquare.com/v2/checkins/add?venueId="
																							+ mNearbyList
																									.get(position).id
																							+ "&shout="
																							+ "great"
																							+ "...."
																							+ "&broadcast=public"
																							+ "&oauth_token="
																							+ mFsqApp.mAccessToken);
																			HttpClient hc = new DefaultHttpClient();
																			HttpResponse rp = hc
																					.execute(body);

																			// Only status 200 counts as success; the body is
																			// read and discarded. Any other status or any
																			// exception returns false.
																			if (rp.getStatusLine()
																					.getStatusCode() == 200) {
																				EntityUtils
																						.toString(rp.getEntity());
																				return true;
																			}
																		} catch (Exception ex) {
																		}
																		return false;
																	}

																	@Override
																	protected void onPostExecute(Boolean checkedIn) {
																		// Only failures are reported. The dialog's context
																		// is used because the dialog is dismissed right
																		// after the task starts.
																		if (!checkedIn)
																			Toast.makeText(venuesDialog.getContext(), "Check-in failed",
																					Toast.LENGTH_SHORT).show();
																	}
																}.execute();

																// The dialog closes at once, without waiting for the
																// check-in result.
																venuesDialog.dismiss();
															}
														});
											} else {
												tv.setVisibility(View.VISIBLE);
												mListView
														.setVisibility(View.GONE);
											}
										} else {
											Toast.makeText(getActivity(),
													"Latitude or longitude is empty",
													Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void onFail(String error) {
										Toast.makeText(getActivity(), error,
												Toast.LENGTH_SHORT).show();
									}
								};
								// The listener is set before authorize so that both callbacks
								// reach it.
								mFsqApp.setListener(mAuthListener);
								mFsqApp.authorize();
							}
						});

					}
					break;
				case R.id.tab_home:
					if (AppStorage.selectedScreen != 3) {
						AppStorage.isFromSettingsScreen = false;
						// Unlike the other tabs, home leaves isfromOtherActivities and
						// isFromBranchScreen untouched.
						intent.setClass(getActivity(), HomeActivity.class);
						getActivity().startActivity(intent);
						selectedRadioButton();
						AppStorage.selectedScreen = 3;
						getActivity().finish();
					}
					break;
				case R.id.tab_contactus:
					if (AppStorage.selectedScreen != 4) {
						AppStorage.isFromBranchScreen = false;
						AppStorage.isFromSettingsScreen = false;
						intent.setClass(getActivity(), ContactUsActivity.class);
						getActivity().startActivity(intent);
						selectedRadioButton();
						AppStorage.isfromOtherActivities = true;
						AppStorage.selectedScreen = 4;
						getActivity().finish();
					}
					break;
				case R.id.tab_settings:
					if (AppStorage.selectedScreen != 5) {
						AppStorage.isFromBranchScreen = false;
						// Settings is the only tab that sets isFromSettingsScreen to true; every
						// other tab clears it.
						AppStorage.isFromSettingsScreen = true;
						intent.setClass(getActivity(), SettingsActivity.class);
						getActivity().startActivity(intent);
						selectedRadioButton();
						AppStorage.isfromOtherActivities = true;
						AppStorage.selectedScreen = 5;
						getActivity().finish();
					}
					break;
				default:

					break;
				}
			} else {
				alertAlarm();
			}

		}
	};

	/**
	 * Errors are printed and swallowed, leaving mNearbyList as it was before the call.
	 */
	private void loadNearbyPlaces(double latitude, double longitude) {
		try {
			mNearbyList = mFsqApp.getNearby(latitude, longitude);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Location is read only through getLastKnownLocation, so these listener callbacks do nothing.
	 */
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

	/**
	 * All five buttons are first reset to their normal drawables, then only the button for
	 * selectedScreen 1 to 5 gets its active drawable. Any other value, such as 0, leaves no tab
	 * highlighted.
	 */
	public void selectionListener() {
		selectedRadioButton.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.nav_bottom_message));
		selectedRadioButton1.setBackgroundDrawable(getActivity()
				.getResources().getDrawable(R.drawable.nav_bottom_social));
		selectedRadioButton2.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.nav_bottom_home));
		selectedRadioButton3.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.nav_bottom_contact));
		selectedRadioButton4.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.nav_bottom_settings));
		if (AppStorage.selectedScreen == 1) {
			selectedRadioButton.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(
							R.drawable.nav_bottom_message_active));
		} else if (AppStorage.selectedScreen == 2) {
			selectedRadioButton1.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(
							R.drawable.nav_bottom_social_active));
		} else if (AppStorage.selectedScreen == 3) {
			selectedRadioButton2.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(
							R.drawable.nav_bottom_home_active));
		} else if (AppStorage.selectedScreen == 4) {
			selectedRadioButton3.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(
							R.drawable.nav_bottom_contact_active));
		} else if (AppStorage.selectedScreen == 5) {
			selectedRadioButton4.setBackgroundDrawable(getActivity()
					.getResources().getDrawable(
							R.drawable.nav_bottom_settings_active));
		}

	}

	/**
	 * Unchecks all five buttons; which tab looks active comes from the backgrounds set in
	 * selectionListener, not from the checked state.
	 */
	public void selectedRadioButton() {
		selectedRadioButton.setChecked(false);
		selectedRadioButton1.setChecked(false);
		selectedRadioButton2.setChecked(false);
		selectedRadioButton3.setChecked(false);
		selectedRadioButton4.setChecked(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The tabs are repainted because selectedScreen may have changed while this screen was
		// away.
		selectionListener();

	}
}
