package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.beans.ClassBean;
import com.drarino.mobile.beans.InstructorBean;
import com.drarino.mobile.beans.ProgramBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class AppStorageTest extends AppTest {

	private static List<String> titles(ArrayList<?> rows) {
		List<String> titles = new ArrayList<String>();
		for (Object row : rows) {
			titles.add(row instanceof ClassBean ? ((ClassBean) row).title : ((InstructorBean) row).title);
		}
		return titles;
	}

	@Test
	public void requestsForABranchReturnOnlyItsContent() {
		AppStorage.mBranchId = "101";
		assertTrue(AppStorage.getPrograms());
		for (ProgramBean program : AppStorage.mPrograms) {
			assertEquals("101", program.branchId);
		}
		assertEquals(2, AppStorage.mPrograms.length);
		AppStorage.getAvailableSchedules();
		assertEquals("Group Exercise", AppStorage.mSchedules[0].title);
		assertEquals(2, AppStorage.mSchedules.length);
		AppStorage.getSportsFiledStatus();
		assertEquals(2, AppStorage.mSportsFields.length);

		AppStorage.mBranchId = "102";
		assertFalse("a branch without programs", AppStorage.getPrograms());
		assertEquals(0, AppStorage.mPrograms.length);
		assertTrue(AppStorage.getCamps());
		assertEquals(Arrays.asList("Riverside Adventure Camp"), Arrays.asList(AppStorage.mCamp[0].title));
		assertEquals(1, AppStorage.mCamp.length);

		AppStorage.mCampId = "601";
		AppStorage.getCampsDetails();
		assertEquals("Summer Day Camp", AppStorage.mCampDetails.title);
	}

	@Test
	public void aDayAndAMonthReturnWhatTheDataHolds() {
		AppStorage.mCalenderProgramId = "11";
		ArrayList<Hashtable<String, Object>> monday = AppStorage.getDaySchedule("2026-12-07");
		List<String> times = new ArrayList<String>();
		for (Hashtable<String, Object> time : monday) {
			times.add(time.get("time") + " " + titles((ArrayList<?>) time.get("array")));
		}
		assertEquals(Arrays.asList("06:30 AM [Early Cycle]", "09:00 AM [Yoga]", "06:00 PM [Zumba]"), times);
		ClassBean yoga = (ClassBean) ((ArrayList<?>) monday.get(1).get("array")).get(0);
		assertEquals("9:00 AM - 10:00 AM", yoga.dispDuration);
		assertEquals("Ann Lee", yoga.instructor);
		assertTrue("a Sunday has no classes", AppStorage.getDaySchedule("2026-12-06").isEmpty());

		List<String> expected = new ArrayList<String>();
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.DECEMBER, 1);
		for (; day.get(Calendar.MONTH) == Calendar.DECEMBER; day.add(Calendar.DATE, 1)) {
			int weekDay = day.get(Calendar.DAY_OF_WEEK);
			if (weekDay != Calendar.SUNDAY && weekDay != Calendar.TUESDAY) {
				expected.add("" + day.get(Calendar.DATE));
			}
		}
		assertEquals(expected, AppStorage.getMonthSchedule(12, 2026));
		assertFalse(AppStorage.mCalendarMonthScheduleEmpty);
		assertTrue(AppStorage.getMonthSchedule(6, 2027).isEmpty());
		assertTrue(AppStorage.mCalendarMonthScheduleEmpty);

		assertEquals(Arrays.asList("Early Cycle", "Yoga", "Zumba"), titles(AppStorage.getAvailableClassList()));
		assertEquals(Arrays.asList("Bob Cruz", "Ann Lee"), titles(AppStorage.getAvailableInstructorList()));
	}

	@Test
	public void sessionsAndMessagesComeByPage() {
		AppStorage.mCalenderProgramId = "11";
		AppStorage.mCalendarCurClassId = "501";
		ArrayList<Object> first = AppStorage.getClassSchedule(1);
		ArrayList<Object> second = AppStorage.getClassSchedule(2);
		List<Object> all = new ArrayList<Object>(first);
		all.addAll(second);
		int sessions = 0;
		Date previous = null;
		for (Object row : all) {
			if (row instanceof Date) {
				assertTrue("each day once, in order", previous == null || ((Date) row).after(previous));
				previous = (Date) row;
			} else {
				assertEquals("Yoga", ((ClassBean) row).title);
				sessions++;
			}
		}
		assertEquals(60, first.size() / 2);
		assertEquals("Mon Nov 02", new SimpleDateFormat("EEE MMM dd", Locale.US).format(first.get(0)));
		assertEquals("MWF from Nov 2, 2026 to Apr 30, 2027", 78, sessions);
		assertTrue(AppStorage.getClassSchedule(3).isEmpty());

		AppStorage.mCalendarCurInstructorId = "901";
		InstructorBean session = (InstructorBean) AppStorage.getInstructorSchedule(1).get(1);
		assertEquals("Yoga", session.className);

		AppStorage.mBranchId = "101";
		AppStorage.todayYestOldCountValues();
		AppStorage.getNotifications(1);
		assertEquals(Arrays.asList("Today", "Yesterday", "Older"), headings(AppStorage.messageCenterTime));
		assertEquals(13, AppStorage.messageCenterMessages.size());
		assertEquals("The pool opens at 7 AM today.", AppStorage.messageCenterMessages.get(1));
		AppStorage.getNotifications(2);
		assertEquals("no heading again on the next page", 2, AppStorage.messageCenterMessages.size());
		AppStorage.getUnReadMessageCount();
		assertEquals("3", AppStorage.unReadMessageCount);
	}

	private static List<String> headings(List<String> times) {
		List<String> headings = new ArrayList<String>();
		for (String time : times) {
			if (!Character.isDigit(time.charAt(0))) {
				headings.add(time);
			}
		}
		return headings;
	}

	@Test
	public void datesConvertBetweenTheFormatsTheScreensUse() throws Exception {
		String shown = AppStorage.getDateStringFromString("2026-12-15 09:00:00");
		assertEquals("09:00 AM Dec 15, 2026", shown);
		SimpleDateFormat exact = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		assertEquals(exact.parse("2026-12-15 23:59"), AppStorage.getDateDetailsFromString("11:59 PM" + shown.substring(8)));
		assertEquals("Dec 15, 2026", AppStorage.getDatedStringFromString("2026-12-15"));
		assertEquals(exact.parse("2026-12-15 18:30"), AppStorage.getDatescheduleDetailsFromString("18:30:00 Dec 15, 2026"));
		assertEquals("Tuesday, Dec 15, 2026", AppStorage.getDateDetailStringFromString("2026-12-15"));
		assertEquals("Tue, Dec 15, 2026", AppStorage.getDatesStringFromString("2026-12-15 18:30:00").substring(0, 17));
	}

	@Test
	public void failedRequestsLeaveTheEmptyCases() {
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
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertTrue("an empty calendar", AppStorage.readCalendarEvents(activity, activity).isEmpty());
	}

	@Test
	public void theBackendKeepsWhatTheDeviceSends() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppStorage.mBranchId = "102";
		AppStorage.storeDeviceId(context);
		AppStorage.setDeviceToken("APA91-token");
		AppStorage.sportsFieldNotification(1);
		AppStorage.setEventsPushNotification(1, 0, 101);
		String id = context.getSharedPreferences("com.riktamtech.android.alphase2", Context.MODE_PRIVATE)
				.getString("deviceId", null);
		InputStream in = new URL(backend.url() + "devices?deviceId=" + id).openStream();
		JSONObject device = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject(0);
		assertEquals("APA91-token", device.getString("token"));
		assertEquals("1", device.getString("sportsField"));
		assertEquals("102", device.getString("branchId"));
		assertEquals("1", device.getString("cancellations"));
		assertEquals("0", device.getString("programsEvents"));
		assertEquals("101", device.getString("pushBranch"));
	}
}
