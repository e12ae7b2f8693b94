/*
 * Builds a side menu as an expandable list from the branch locations and schedules held in
 * AppStorage, and routes taps on it either to menu actions or to other screens. onStart loads the
 * locations and fills the branch and schedule title lists. tempLoadData then turns those lists
 * into GroupData rows, and the order of the rows fixes what each group position means. A group
 * click runs that row's action through a MenuActionContext, while child clicks in the first two
 * groups switch branch or open a schedule. Static AppStorage fields such as position, mBranchId
 * and the navigation flags are the state shared with other screens.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.adapters.GroupData;
import com.drarino.mobile.adapters.NewFbAnimAdapter;
import com.drarino.mobile.adapters.menuactions.CampAction;
import com.drarino.mobile.adapters.menuactions.ContactUsAction;
import com.drarino.mobile.adapters.menuactions.EventsAction;
import com.drarino.mobile.adapters.menuactions.ExpandCollapseAction;
import com.drarino.mobile.adapters.menuactions.ExternalUrlAction;
import com.drarino.mobile.adapters.menuactions.FacebookAction;
import com.drarino.mobile.adapters.menuactions.FacilityStatusAction;
import com.drarino.mobile.adapters.menuactions.FoursquareAction;
import com.drarino.mobile.adapters.menuactions.MemberCheckingAction;
import com.drarino.mobile.adapters.menuactions.MenuActionContext;
import com.drarino.mobile.adapters.menuactions.MessageCenterAction;
import com.drarino.mobile.adapters.menuactions.ProgramsAction;
import com.drarino.mobile.adapters.menuactions.SchedulesMenuAction;
import com.drarino.mobile.adapters.menuactions.SettingsAction;
import com.drarino.mobile.adapters.menuactions.TwitterAction;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.beans.ScheduleBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The LocationListener callbacks are all empty, so only the group and child click listeners drive
 * behaviour.
 */
public class FbAnimFragment extends Fragment implements LocationListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	NewFbAnimAdapter adapter;
	Dialog dialog, messageDialog;
	ExpandableListView expListView;
	ListView mListView;

	TextView branchNameView;
	/**
	 * All branches in fetch order; a child index in group 0 is used directly as an index into this
	 * list.
	 */
	ArrayList<LocationBean> locations;
	ArrayList<String> branchNames;
	ArrayList<String> scheduleTitles;
	ArrayList<String> groupTitles, groupSubtitles;

	ScheduleBean[] schedules;
	int groupExpanded;
	/**
	 * Menu rows in display order; each index equals the ExpandableListView group position that
	 * both click handlers look up.
	 */
	ArrayList<GroupData> groupsData;

	ArrayList<LocationBean> otherLocations;
	LocationListener locationListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fbanim, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The lists are recreated on every start so that labels from an earlier start are not
		// appended a second time.
		locations = new ArrayList<LocationBean>();
		branchNames = new ArrayList<String>();
		scheduleTitles = new ArrayList<String>();
		groupTitles = new ArrayList<String>();
		groupSubtitles = new ArrayList<String>();

		branchNameView = (TextView) getActivity().findViewById(R.id.textView16);
		if (AppStorage.checkForNetwork(getActivity()
				.getApplicationContext())) {
			// The list returned here is replaced by loadAllLocations, which rebuilds branchNames
			// from locations so child labels line up with locations by index.
			branchNames = AppStorage.loadAllLocations();
			loadAllLocations();
			new UITask().execute("");
			// Names longer than 15 characters are cut to 14 plus "...", so a 20-character name
			// shows as 17 characters; a name of exactly 15 is shown whole.
			if (AppStorage.mBranchName != null
					&& AppStorage.mBranchName.length() > 15) {
				branchNameView.setText(AppStorage.mBranchName.substring(0,
						14) + "...");
			} else {
				branchNameView.setText(AppStorage.mBranchName);
			}
			// Fills AppStorage.mSchedules, which is read on the next line; if it is null, the
			// schedule group gets no children.
			AppStorage.getAvailableSchedules();
			schedules = AppStorage.mSchedules;

			if (schedules != null) {
				for (ScheduleBean schedule : schedules) {
					scheduleTitles.add(schedule.title);
				}
			}

			messageDialog = new Dialog(getActivity());
			expListView = (ExpandableListView) getActivity().findViewById(
					R.id.expandableListView1);
			expListView.setDividerHeight(1);
			expListView.setGroupIndicator(getResources().getDrawable(
					R.drawable.group));
			expListView.setCacheColorHint(Color.TRANSPARENT);

			// Must run after the fills above, because tempLoadData reads branchNames,
			// scheduleTitles and locations.
			tempLoadData();
			adapter = new NewFbAnimAdapter(getActivity(), groupsData);
			// The network is checked again here; if it dropped since the first check, the list is
			// left without an adapter and only the alert shows.
			if (AppStorage.checkForNetwork(getActivity()
					.getApplicationContext()))
				expListView.setAdapter(adapter);
			else {
				alertAlarm();

			}

			expListView.setOnChildClickListener(this);
			expListView.setOnGroupClickListener(this);

		} else {
			alertAlarm();

		}
	}

	private Bitmap getImageForResourceId(Integer resourceId) {
		return BitmapFactory.decodeResource(getResources(), resourceId);
	}

	/**
	 * Rows are built in a fixed order: branches, then schedules, then optional rows gated by the
	 * selected location's flags, then rows that are always present. onChildClick relies on groups
	 * 0 and 1, so new rows must go after them. Example: if only the program and event flags are
	 * "1" and checkIn is "1", the rows are branches, schedules, Programs, Events, Donate,
	 * MessageCenter, Contact, Facebook, Twitter, Foursquare and Settings, for 11 in all.
	 */
	private void tempLoadData() {
		groupsData = new ArrayList<GroupData>();
		GroupData groupData;
		groupData = new GroupData("Select your Y",
				getImageForResourceId(R.drawable.select_y),
				new ExpandCollapseAction(), true);

		for (int i = 0; i < branchNames.size(); i++) {
			groupData.addChildLabel(branchNames.get(i));
		}

		groupsData.add(groupData);

		groupData = new GroupData("Schedules",
				getImageForResourceId(R.drawable.schedule_cell_icon),
				new SchedulesMenuAction(locations), true);

		for (int i = 0; i < scheduleTitles.size(); i++) {
			groupData.addChildLabel(scheduleTitles.get(i));
		}

		groupsData.add(groupData);

		// AppStorage.position must be a valid index into locations and each status string must be
		// non-null, or this throws; a row appears only when its flag is exactly "1".
		if (locations.get(AppStorage.position).programStatus.equals("1")) {
			groupData = new GroupData("Programs",
					getImageForResourceId(R.drawable.program_cell_icon),
					new ProgramsAction());
			groupsData.add(groupData);
		}

		if (locations.get(AppStorage.position).eventStatus.equals("1")) {
			groupData = new GroupData("Events",
					getImageForResourceId(R.drawable.event_cell_icon),
					new EventsAction());
			groupsData.add(groupData);
		}

		if (locations.get(AppStorage.position).faciltyStatus.equals("1")) {
			groupData = new GroupData("Facility Status",
					getImageForResourceId(R.drawable.facility_cell_icon),
					new FacilityStatusAction());
			groupsData.add(groupData);
		}

		if (locations.get(AppStorage.position).campsStatus.equals("1")) {
			groupData = new GroupData("Camp",
					getImageForResourceId(R.drawable.comp_cell_icon),
					new CampAction());
			groupsData.add(groupData);
		}

		// Unlike the flags above, check-in is listed when the value is "0".
		if (locations.get(AppStorage.position).checkIn.equals("0")) {
			groupData = new GroupData("Member Check-In",
					getImageForResourceId(R.drawable.barcode_cell_icon),
					new MemberCheckingAction(locations));
			groupsData.add(groupData);
		}

		groupData = new GroupData("Donate",
				getImageForResourceId(R.drawable.donate_cell_icon),
				new ExternalUrlAction(locations.get(AppStorage.position).donateUrl));
		groupsData.add(groupData);

		groupData = new GroupData("MessageCenter",
				getImageForResourceId(R.drawable.message_center_cell_icon),
				new MessageCenterAction(), false, true);

		groupsData.add(groupData);

		groupData = new GroupData("Contact",
				getImageForResourceId(R.drawable.contact_cell_icon),
				new ContactUsAction());

		groupsData.add(groupData);

		groupData = new GroupData("Facebook",
				getImageForResourceId(R.drawable.facebook_cell_icon),
				new FacebookAction());

		groupsData.add(groupData);

		groupData = new GroupData("Twitter",
				getImageForResourceId(R.drawable.twitter_cell_icon),
				new TwitterAction());

		groupsData.add(groupData);

		groupData = new GroupData("Foursquare",
				getImageForResourceId(R.drawable.fs_cell_icon),
				new FoursquareAction());

		groupsData.add(groupData);

		groupData = new GroupData("Settings",
				getImageForResourceId(R.drawable.settings_cell_icon),
				new SettingsAction());

		groupsData.add(groupData);
	}

	/**
	 * Shows a one-button notice whose listener does nothing, so tapping the button only dismisses
	 * the dialog.
	 */
	public void alertAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("No Network Available..");

		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();

	}

	/**
	 * Uses the cached AppStorage.mAllLocations and fetches first only when the cache is null or
	 * empty; mAllLocations must be non-null after the fetch. branchNames is rebuilt in the same
	 * order, so index i names locations.get(i).
	 */
	public void loadAllLocations() {
		if (AppStorage.mAllLocations == null
				|| AppStorage.mAllLocations.length == 0) {
			AppStorage.getAllLocations();
			locations = new ArrayList<LocationBean>(
					Arrays.asList(AppStorage.mAllLocations));
		} else {
			locations = new ArrayList<LocationBean>(
					Arrays.asList(AppStorage.mAllLocations));
		}
		branchNames = new ArrayList<String>();
		for (LocationBean location : locations) {
			branchNames.add(location.branchName);
		}
	}

	/**
	 * The location callbacks are empty, and nothing in this class registers for location updates.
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
	 * Stores the barcode, then asks the Google Chart service for a 300x300 QR image of the
	 * URL-encoded barcode. The image is saved as barcode33.jpg in the app cache directory at JPEG
	 * quality 100. Any failure, such as no network or an undecodable response, is only printed,
	 * and the stored barcode stays in place.
	 */
	public void barCodeEntered(String barcode) {

		AppStorage.setBarCode(getActivity(), barcode);

		try {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(displaymetrics);
			String sizeofQRCode = "300x300";
			// Fetch the QR code image for the barcode and cache it as a JPEG
			InputStream in = new URL(
					"https://chart.googleapis.com/chart?chs=" + sizeofQRCode
							+ "&cht=qr&chl="
							+ URLEncoder.encode(barcode))
					.openStream();
			Bitmap icon = BitmapFactory.decodeStream(in);
			in.close();

			FileOutputStream out = new FileOutputStream(new File(
					getActivity().getCacheDir(), "barcode33.jpg"));
			icon.compress(
					Bitmap.CompressFormat.JPEG,
					100,
					out);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Every group click clears the origin flags and marks the navigation as coming from
		// another screen; HomeActivity reads isfromOtherActivities.
		AppStorage.isFromSettingsScreen = false;
		AppStorage.isfromOtherActivities = true;
		AppStorage.isFromExcerciseSchedule = false;
		AppStorage.isFromBranchScreen = false;
		AppStorage.isfromCampDetails = false;
		AppStorage.isfromEventDetails = false;
		AppStorage.isfromProgramDetails = false;

		MenuActionContext menuContext = new MenuActionContext(parent, v,
				groupPosition, id, getActivity(), this);
		if (AppStorage.checkForNetwork(getActivity().getApplicationContext())) {
			// The position indexes groupsData directly, since the adapter was built from this same
			// list.
			GroupData groupData = groupsData.get(groupPosition);
			groupData.getAction().execute(menuContext);
		} else {
			alertAlarm();
		}

		// Returning true marks the click as handled, so the list never expands a group by itself;
		// the row's action decides what happens.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		AppStorage.isfromOtherActivities = true;
		AppStorage.isFromExcerciseSchedule = false;
		AppStorage.isFromBranchScreen = false;
		AppStorage.isfromCampDetails = false;
		AppStorage.isfromEventDetails = false;
		AppStorage.isfromProgramDetails = false;
		// Group 0 switches branch. The child index is a locations index and becomes the new
		// AppStorage.position, which tempLoadData reads. The branch name, id and position are
		// saved to preferences, then Home is started and the host activity is finished.
		if (groupPosition == 0) {
			AppStorage.isFromSettingsScreen = false; 
			AppStorage.mBranchId = locations.get(childPosition).branchId; 

			AppStorage.position = childPosition;
			AppStorage.SavePreferencesKey("branch", "true", getActivity()); 
			AppStorage.mBranchName = locations.get(childPosition).branchName; 
			AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, getActivity());
			AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, getActivity());
			AppStorage.SavePreferences("MEM9", AppStorage.position, getActivity());

			AppStorage.selectedScreen = 3;
			Intent i = new Intent(getActivity(), HomeActivity.class);
			startActivity(i);
			getActivity().finish();

		} else if (groupPosition == 1) { 
			AppStorage.isFromSettingsScreen = false;
			AppStorage.mCalenderProgramId = schedules[childPosition].id; 
			AppStorage.mCalenderProgramName = schedules[childPosition].title;
			AppStorage.selectedScreen = 3;
			startActivity(new Intent(getActivity(), CalendarTab.class));
			getActivity().finish();

		}
		return false;
	}

	/** Loads the branch id if missing and refreshes the unread message count. **/

	class UITask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			if (AppStorage.mBranchId == null) {
				AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(getActivity());
			}
			AppStorage.getUnReadMessageCount();
			return null;
		}

	}

}
