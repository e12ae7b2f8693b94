/*
 * Checks that each AppStorage fetch falls back to its empty case when its requests fail. With the
 * backend stopped, each loader is called in turn, and the test expects its field to stay null or
 * its method to return false or an empty list. The branch and calendar program ids are set first
 * so that every call has the ids it reads.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarino.mobile.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStorageTest extends AppTest {

	@Test
	public void failedRequestsLeaveTheEmptyCases() {
		// Stopping the backend before any call means every request below must fail.
		backend.stop();
		AppStorage.mBranchId = "101";
		AppStorage.mCalenderProgramId = "11";
		AppStorage.getAllLocations();
		assertNull(AppStorage.mAllLocations);
		assertTrue(AppStorage.loadAllLocations().isEmpty());
		assertFalse(AppStorage.getPrograms());
		assertNull(AppStorage.mPrograms);
		AppStorage.getAvailableSchedules();
		assertNull(AppStorage.mSchedules);
		AppStorage.getSportsFiledStatus();
		assertNull(AppStorage.mSportsFields);
		AppStorage.getNotifications(1);
		assertNull(AppStorage.messageCenterMessages);
		AppStorage.getUnReadMessageCount();
		assertNull(AppStorage.unReadMessageCount);
		assertTrue(AppStorage.getDaySchedule("2026-12-07").isEmpty());
		assertTrue(AppStorage.getClassSchedule(1).isEmpty());
		// An Activity that is built but not created is passed as both arguments, and the calendar
		// read is expected to come back empty too.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertTrue("an empty calendar", AppStorage.readCalendarEvents(activity, activity).isEmpty());
	}
}
