/*
 * Stand-in for the tracker that Google Analytics' EasyTracker.getTracker()
 * returns: the calls are accepted and nothing is sent.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	public void trackView(String screenName) {
	}

	public void trackEvent(String category, String action, String label, Long value) {
	}
}
