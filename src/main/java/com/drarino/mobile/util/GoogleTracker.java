package com.drarino.mobile.util;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Reports the screens the user opens to Google Analytics.
 */
public class GoogleTracker {

	public static void track(String screenName) {
		EasyTracker.getTracker().trackView(screenName);
	}

	public static void stopTracking(Activity activity) {
		// Each screen calls this from onStop, pairing it with track in onStart.
		EasyTracker.getInstance().activityStop(activity);
	}
}
