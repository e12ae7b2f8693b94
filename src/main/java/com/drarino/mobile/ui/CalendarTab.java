/*
 * Builds a calendar screen of four tabs, each hosting its own activity launched from an Intent,
 * then opens the tab whose index AppStorage.setCurrentTab holds. The screen is reported to
 * analytics on start, and tracking stops on stop.
 */
package com.drarino.mobile.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;

/**
 * The class calendar of the chosen schedule: Today, Month, Class and
 * Instructor tabs, opened on the tab that AppStorage.setCurrentTab names.
 */
public class CalendarTab extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_tabs);
		// Publishes this activity through a shared static reference before the tabs are built.
		AppStorage.mCalendarTabsReference = this;
		TabHost tabHost = getTabHost();
		addTab(tabHost, "Today", CalendarToday.class);
		addTab(tabHost, "Month", CalendarGrid.class);
		addTab(tabHost, "Class", CalendarClass.class);
		addTab(tabHost, "Instructor", Classinstructor.class);
		// Indexes follow the addTab order: 0 Today, 1 Month, 2 Class, 3 Instructor. For example, a
		// value of 1 opens Month.
		tabHost.setCurrentTab(AppStorage.setCurrentTab);
	}

	/**
	 * The label serves as both the tab's tag and its visible title.
	 */
	private void addTab(TabHost tabHost, String label, Class<?> activity) {
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label)
				.setContent(new Intent(this, activity)));
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Calendar");
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}
}
