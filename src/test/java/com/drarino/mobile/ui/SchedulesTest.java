/*
 * Robolectric tests that walk the schedules flow from the Home screen into a branch's schedule
 * calendar, its Today, Month, Class and Instructor tabs, the session lists, session details and
 * the add-to-calendar, share and mail actions. The helpers chain: schedules() opens the Schedules
 * screen after a first launch and branch choice, calendar() taps a schedule row, tab() starts one
 * tab's activity, and classSessions(), classDetails() and instructorSessions() tap further in.
 * Each tap returns the Intent that the click started, and launch turns it into the next screen.
 * settle() lets background loading finish before anything is read. A calendar provider registered
 * before each test keeps the events and reminders the app inserts. Tests set static fields such as
 * CalendarChart.curDate and AppStorage.SDK_INT to fix the day or the platform level.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SchedulesTest extends AppTest {

	/**
	 * Provider registered under the calendar authority; tests read its events and reminders lists
	 * to see what the app inserted.
	 */
	private DeviceCalendar deviceCalendar;

	@Before
	public void newCalendar() {
		// Set up again before every test, so events inserted by one test are not seen by the next.
		// "com.android.calendar" is the platform calendar's authority, so the app's calendar
		// inserts reach this provider.
		deviceCalendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
	}

	private static Date time(String time) throws Exception {
		// Parsed in the JVM's default time zone, so the expected dtstart/dtend millis only match
		// when the app builds its times in that same zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The first rows of a list (all when count is -1) after its header: the texts of the given views of each, joined by " / " (id 0: the row itself). */
	private static List<String> rows(ListView list, int count, int... ids) {
		// Unwraps the header wrapper so index 0 is the first row below the header. Lists here
		// carry a header, so getAdapter() returns a HeaderViewListAdapter; a list without one
		// would fail this cast.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<String>();
		// A negative count means every row. For example, a count of 3 reads rows 0 to 2.
		for (int i = 0; i < (count < 0 ? adapter.getCount() : count); i++) {
			// With a null convertView every row is built fresh. On the paged session lists, asking
			// for the last row also starts loading the next page.
			View row = adapter.getView(i, null, list);
			List<String> texts = new ArrayList<String>();
			for (int id : ids) {
				// An id of 0 reads the row view itself, for rows that are a single TextView.
				texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
			}
			rows.add(String.join(" / ", texts));
		}
		return rows;
	}

	/** Taps the row at the given position after the list's header and gives what that starts. */
	private static Intent tap(Activity screen, ListView list, int row) throws Exception {
		// Positions given to performItemClick count the header views, so row 0 maps to the first
		// row below them.
		int position = row + list.getHeaderViewsCount();
		// The position is passed as the id too; the click listener receives the same value for
		// both.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextStarted(screen);
	}

	private static Intent tap(Activity screen, ListView list, String name) throws Exception {
		// Finds the row whose CalendarTextVi1 text equals the name and taps it.
		return tap(screen, list, rows(list, -1, R.id.CalendarTextVi1).indexOf(name));
	}

	private static SchedulesActivity schedules() throws Exception {
		// Branch index 0 is chosen on first launch; Schedules then lists that branch's schedules.
		SchedulesActivity schedules = openFromHome(chooseBranch(firstLaunch(), 0), "Schedules");
		ListView list = (ListView) schedules.findViewById(R.id.scheduleslist);
		// The list has no adapter until the schedules have loaded, so this waits for it.
		waitFor(() -> list.getAdapter() != null);
		return schedules;
	}

	/** The calendar of a schedule of Danville, chosen on its Schedules screen. */
	private static CalendarTab calendar(String schedule) throws Exception {
		SchedulesActivity schedules = schedules();
		return launch(tap(schedules, (ListView) schedules.findViewById(R.id.scheduleslist), schedule));
	}

	/** Starts a calendar tab's activity with the Intent the tab holds, as the tab would. */
	private static <T extends Activity> T tab(CalendarTab calendar, String label) throws Exception {
		// Robolectric's TabHost shadow finds the spec by its tag, and the spec's shadow gives its
		// content Intent. The tab's activity is launched directly from that Intent rather than
		// hosted inside the TabHost.
		T screen = launch(shadowOf(shadowOf(calendar.getTabHost()).getSpecByTag(label)).getContentAsIntent());
		settle();
		return screen;
	}

	private static ListView list(Activity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	/** A class's sessions, from its row on the Class tab of Group Exercise. */
	private static ExerciseSchedulesActivty classSessions(String name) throws Exception {
		CalendarClass classes = tab(calendar("Group Exercise"), "Class");
		ExerciseSchedulesActivty sessions = launch(tap(classes, classes.getListView(), name));
		settle();
		return sessions;
	}

	/** The details of a class's first session. */
	private static ExcerciseDetails classDetails(String name) throws Exception {
		ExerciseSchedulesActivty sessions = classSessions(name);
		// Row 0 of a session list is a date heading, so row 1 is the first session.
		ExcerciseDetails details = launch(tap(sessions, list(sessions), 1));
		settle();
		return details;
	}

	/** An instructor's sessions, from their row on the Instructor tab of Group Exercise. */
	private static ClassSchedulesActivty instructorSessions(String name) throws Exception {
		Classinstructor instructors = tab(calendar("Group Exercise"), "Instructor");
		// Checks the instructor order each time before tapping by name.
		assertEquals(Arrays.asList("Bob Cruz", "Ann Lee"), rows(instructors.getListView(), -1, R.id.CalendarTextVi1));
		ClassSchedulesActivty sessions = launch(tap(instructors, instructors.getListView(), name));
		settle();
		return sessions;
	}

	/** Today's rows: each time with the classes that start then. */
	private static List<String> today(CalendarToday today) {
		// Each Today row has a time label in TextViewid and, in LinearLayout1, one child group per
		// class whose first two children are texts. They are joined as "time | first second" per
		// class, e.g. "6:30 A | Early Cycle - name 6:30 AM - 7:15 AM".
		ListAdapter adapter = ((HeaderViewListAdapter) today.getListView().getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, today.getListView());
			StringBuilder text = new StringBuilder(text(row, R.id.TextViewid));
			ViewGroup classes = (ViewGroup) row.findViewById(R.id.LinearLayout1);
			for (int c = 0; c < classes.getChildCount(); c++) {
				ViewGroup item = (ViewGroup) classes.getChildAt(c);
				text.append(" | ").append(((TextView) item.getChildAt(0)).getText())
						.append(" ").append(((TextView) item.getChildAt(1)).getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}

	/** The days of the month shown that it marks as days with classes. */
	private static String marked(CalendarGrid month) {
		GridView grid = (GridView) month.findViewById(R.id.GridView01);
		StringBuilder days = new StringBuilder();
		// Starts at 7 to skip the seven weekday heading cells of the grid.
		for (int i = 7; i < grid.getAdapter().getCount(); i++) {
			View day = grid.getAdapter().getView(i, null, grid);
			// A day counts as marked only when its background was created from drawable day_a.
			if (shadowOf(day.getBackground()).getCreatedFromResId() == R.drawable.day_a) {
				days.append(((TextView) day).getText()).append(' ');
			}
		}
		// trim drops the trailing space; no marked days gives an empty string.
		return days.toString().trim();
	}

	private static String alert() {
		// Reads the latest alert dialog's message; this fails if no dialog has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void schedulesOfTheBranchOpenTheCalendar() throws Exception {
		// Two schedules are listed. Tapping one opens its calendar on tab 0, Today, whose header
		// repeats the schedule name.
		SchedulesActivity schedules = schedules();
		ListView list = (ListView) schedules.findViewById(R.id.scheduleslist);
		assertEquals(Arrays.asList("Group Exercise", "Aquatics"), rows(list, -1, R.id.CalendarTextVi1));
		CalendarTab calendar = launch(tap(schedules, list, "Aquatics"));
		assertEquals(0, calendar.getTabHost().getCurrentTab());
		CalendarToday today = tab(calendar, "Today");
		assertEquals("Aquatics", text(today.getListView(), R.id.textView1));
		// The previous-day arrow's parent holds both the arrow and its word, so that parent's
		// visibility is the one checked.
		assertEquals("today has no day before it: its arrow and word are hidden", View.INVISIBLE,
				((View) today.previousDayImage.getParent()).getVisibility());

		// Back from Schedules starts Home.
		schedules.onBackPressed();
		assertEquals(HomeActivity.class.getName(), nextStarted(schedules).getComponent().getClassName());
	}

	@Test
	public void todayShowsADaysClassesInTimeOrderAndMovesByDays() throws Exception {
		CalendarToday today = tab(calendar("Group Exercise"), "Today");
		// curDate is set after the calendar opens, then the next-day arrow moves one day from it:
		// Dec 6 goes to Monday Dec 7.
		CalendarChart.curDate = time("2026-12-06 00:00");
		today.nextDayImage.performClick();
		settle();
		assertEquals("Monday, Dec 07, 2026", today.subtitleTextView.getText().toString());
		// Classes are listed in start-time order, morning to evening.
		assertEquals(Arrays.asList("6:30 A | Early Cycle - Bob Cruz 6:30 AM - 7:15 AM",
				"9:00 A | Yoga - Ann Lee 9:00 AM - 10:00 AM", "6:00 P | Zumba - Ann Lee 6:00 PM - 7:00 PM"), today(today));

		// Stepping back to Sunday Dec 6, a day without classes, hides the list and shows the
		// message text instead.
		today.previousDayImage.performClick();
		settle();
		assertEquals("Sunday, Dec 06, 2026", today.subtitleTextView.getText().toString());
		assertEquals(View.GONE, today.getListView().getVisibility());
		assertEquals(View.VISIBLE, today.calTextView.getVisibility());
		assertEquals("Class schedule has not been updated for this day", today.calTextView.getText().toString());
	}

	@Test
	public void monthMarksTheDaysWithClassesAndADayOpensToday() throws Exception {
		CalendarTab calendar = calendar("Group Exercise");
		// displayedDate fixes the month the Month tab opens on. The tab is selected before its
		// activity starts, so clicking a day has a current tab to switch from.
		CalendarChart.displayedDate = time("2026-12-01 00:00");
		calendar.getTabHost().setCurrentTab(1);
		CalendarGrid month = tab(calendar, "Month");
		assertEquals("December 2026", month.monthTV.getText().toString());
		assertEquals("2 3 4 5 7 9 10 11 12 14 16 17 18 19 21 23 24 25 26 28 30 31", marked(month));

		// Button02 moves the grid to the next month.
		month.findViewById(R.id.Button02).performClick();
		settle();
		assertEquals("January 2027", month.monthTV.getText().toString());
		assertEquals("1 4 6 7 8 11 13 14 15 18 20 21 22 25 27 28 29", marked(month));

		GridView grid = (GridView) month.findViewById(R.id.GridView01);
		// Index 15 = 7 weekday headings + 5 blank cells before Friday Jan 1, 2027 in a week that
		// starts on Sunday, + 3 for the 4th.
		View jan4 = grid.getAdapter().getView(7 + 5 + 3, null, grid);
		assertEquals("4", ((TextView) jan4).getText().toString());
		// Clicking a day switches the calendar to tab 0 and Today then shows that date.
		jan4.performClick();
		assertEquals(0, calendar.getTabHost().getCurrentTab());
		CalendarToday today = tab(calendar, "Today");
		assertEquals("Monday, Jan 04, 2027", today.subtitleTextView.getText().toString());
		assertEquals(Arrays.asList("6:30 A | Early Cycle - Bob Cruz 6:30 AM - 7:15 AM",
				"9:00 A | Yoga - Ann Lee 9:00 AM - 10:00 AM"), today(today));
	}

	@Test
	@Config(qualifiers = "fr")
	public void monthMovesOnADeviceInAnotherLanguage() throws Exception {
		CalendarTab calendar = calendar("Group Exercise");
		calendar.getTabHost().setCurrentTab(1);
		CalendarGrid month = tab(calendar, "Month");
		month.findViewById(R.id.Button02).performClick();
		settle();
		// After moving forward, Button01 must still be shown.
		assertEquals(View.VISIBLE, month.findViewById(R.id.Button01).getVisibility());
	}

	@Test
	public void classTabOpensAClassesSessionsAndTheirDetails() throws Exception {
		CalendarClass classes = tab(calendar("Group Exercise"), "Class");
		assertEquals(Arrays.asList("Early Cycle", "Yoga", "Zumba"), rows(classes.getListView(), -1, R.id.CalendarTextVi1));
		ExerciseSchedulesActivty sessions = launch(tap(classes, classes.getListView(), "Yoga"));
		settle();
		ListView list = list(sessions);
		// The header's noProgramsTextView names the chosen class. Rows alternate between a date
		// heading and a session's time with its instructor.
		assertEquals("Class: Yoga", text(list, R.id.noProgramsTextView));
		assertEquals(Arrays.asList("Monday,  / Nov 02, 2026", "9:00 AM - 10:00 AM / Ann Lee", "Wednesday,  / Nov 04, 2026"),
				rows(list, 3, R.id.TextView01, R.id.TextView02));

		ExcerciseDetails details = launch(tap(sessions, list, 1));
		settle();
		// The details header shows the schedule name in TextView01 and the class in TextView02;
		// each remaining row is one labelled detail line.
		assertEquals("Group Exercise", text(list(details), R.id.TextView01));
		assertEquals("Yoga", text(list(details), R.id.TextView02));
		assertEquals(Arrays.asList("Date: Monday, Nov 02, 2026", "Time: 9:00 AM - 10:00 AM", "Instructor: Ann Lee",
				"Room Name: Studio A", "Description: Stretch and strength for every level."), rows(list(details), -1, 0));

		// Back from details restarts the session list, and back from that returns to the calendar
		// on tab 2, Class.
		details.onBackPressed();
		assertEquals(ExerciseSchedulesActivty.class.getName(), nextStarted(details).getComponent().getClassName());
		sessions.onBackPressed();
		assertEquals("back on the Class tab", 2, ((CalendarTab) launch(nextStarted(sessions))).getTabHost().getCurrentTab());
	}

	@Test
	public void classSessionsComeInPagesOf60() throws Exception {
		ListView list = list(classSessions("Yoga"));
		// The adapter count includes the one header, hence the minus 1. The first page holds 60
		// sessions, each on its own day, so 60 date rows plus 60 session rows make 120.
		assertEquals(120, list.getAdapter().getCount() - 1);
		ListAdapter sessions = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Asking for the last row, index 119, loads the next page; after settling the list grows
		// to 156 rows.
		sessions.getView(119, null, list);
		settle();
		assertEquals(156, sessions.getCount());
		// rows() with a count of 155 reads rows 0 to 154, so get(154) is the last date heading,
		// just above the final session.
		assertEquals("Friday,  / Apr 30, 2027", rows(list, 155, R.id.TextView01, R.id.TextView02).get(154));
	}

	@Test
	public void instructorTabOpensAnInstructorsSessionsAndTheirDetails() throws Exception {
		ClassSchedulesActivty sessions = instructorSessions("Ann Lee");
		ListView list = list(sessions);
		assertEquals("Instructor: Ann Lee", text(list, R.id.noProgramsTextView));
		// On an instructor's list the second text of each session row is the class, not the
		// instructor.
		assertEquals(Arrays.asList("Monday,  / Nov 02, 2026", "9:00 AM - 10:00 AM / Yoga", "Wednesday,  / Nov 04, 2026"),
				rows(list, 3, R.id.TextView01, R.id.TextView02));

		InstructorDetails details = launch(tap(sessions, list, 1));
		settle();
		assertEquals("Yoga", text(list(details), R.id.TextView02));
		// Row 2 of the details is the instructor line.
		assertEquals("Instructor: Ann Lee", rows(list(details), -1, 0).get(2));

		details.onBackPressed();
		assertEquals(ClassSchedulesActivty.class.getName(), nextStarted(details).getComponent().getClassName());
		sessions.onBackPressed();
		assertEquals(CalendarTab.class.getName(), nextStarted(sessions).getComponent().getClassName());
		// Back from the instructor sessions starts the calendar with AppStorage.setCurrentTab set
		// to 3, the Instructor tab.
		assertEquals(3, AppStorage.setCurrentTab);
	}

	@Test
	public void aDaySplitAcrossTwoPagesGetsItsDateOnce() throws Exception {
		// Ann Lee's 60th session, the last of page 1, is Yoga on Mar 1; her 61st, Zumba, is that evening
		ListView list = list(instructorSessions("Ann Lee"));
		ListAdapter sessions = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Requesting the last row loads page 2.
		sessions.getView(sessions.getCount() - 1, null, list);
		settle();
		List<String> rows = rows(list, -1, R.id.TextView01, R.id.TextView02);
		int march1 = rows.indexOf("Monday,  / Mar 01, 2027");
		// The date heading appears once: its first and last index are equal even though its
		// sessions span both pages.
		assertEquals(march1, rows.lastIndexOf("Monday,  / Mar 01, 2027"));
		// Both sessions of that day follow the single heading.
		assertEquals(Arrays.asList("9:00 AM - 10:00 AM / Yoga", "6:00 PM - 7:00 PM / Zumba"), rows.subList(march1 + 1, march1 + 3));
	}

	@Test
	public void sessionListsStartAgainFromTheirFirstPageOnRestart() throws Exception {
		CalendarTab calendar = calendar("Group Exercise");
		CalendarClass classes = tab(calendar, "Class");
		restartAfterPaging(launch(tap(classes, classes.getListView(), "Yoga")));
		Classinstructor instructors = tab(calendar, "Instructor");
		restartAfterPaging(launch(tap(instructors, instructors.getListView(), "Ann Lee")));
	}

	/** Loads a session list's next page, restarts its screen and checks that the list starts at its first session again. */
	private static void restartAfterPaging(Activity sessions) throws Exception {
		// Waits for the first page before paging further.
		settle();
		ListView list = list(sessions);
		ListAdapter page = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		page.getView(page.getCount() - 1, null, list);
		settle();
		// After the restart the first row must again be the first session's date heading, not a
		// row from the later page.
		restart(sessions);
		assertEquals("Monday,  / Nov 02, 2026", rows(list, 1, R.id.TextView01, R.id.TextView02).get(0));
	}

	@Test
	public void addToCalendarInsertsTheSessionWithItsTimesOnce() throws Exception {
		// imageView4 is the add-to-calendar button of the details list.
		View add = list(classDetails("Early Cycle")).findViewById(R.id.imageView4);
		add.performClick();
		assertEquals("Class Schedule added to calendar successfully", alert());
		assertEquals(1, deviceCalendar.events.size());
		ContentValues event = deviceCalendar.events.get(0);
		// The title is "class-schedule,instructor", and dtstart/dtend are the session's own start
		// and end.
		assertEquals("Early Cycle-Group Exercise,Bob Cruz", event.getAsString("title"));
		assertEquals(time("2026-11-02 06:30").getTime(), (long) event.getAsLong("dtstart"));
		assertEquals(time("2026-11-02 07:15").getTime(), (long) event.getAsLong("dtend"));
		assertEquals("A 45 minute ride before work.", event.getAsString("description"));

		// A second click inserts nothing and only shows the "already added" message.
		add.performClick();
		assertEquals("Class Schedule already Added To Calendar", alert());
		assertEquals(1, deviceCalendar.events.size());
	}

	@Test
	public void recurringSessionAsksForDayMonthOrYear() throws Exception {
		// For Yoga, a recurring class, the button first shows a dialog with the "Add Calendar
		// Event" title.
		list(classDetails("Yoga")).findViewById(R.id.imageView4).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Add Calendar Event", shadowOf(ask).getTitle().toString());
		// The positive button adds just the first session, with that session's own times.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		ContentValues event = deviceCalendar.events.get(0);
		assertEquals("Yoga-Group Exercise,Ann Lee", event.getAsString("title"));
		assertEquals(time("2026-11-02 09:00").getTime(), (long) event.getAsLong("dtstart"));
		assertEquals(time("2026-11-02 10:00").getTime(), (long) event.getAsLong("dtend"));
		assertEquals("Class Schedule added to calendar successfully", alert());
	}

	@Test
	public void onOlderDevicesTheEventComesWithAReminder() throws Exception {
		// SDK_INT at 10 makes the app use its older-device path, which also inserts a 10-minute
		// reminder.
		AppStorage.SDK_INT = 10;
		list(classDetails("Early Cycle")).findViewById(R.id.imageView4).performClick();
		assertEquals(1, deviceCalendar.events.size());
		assertEquals(10, (int) deviceCalendar.reminders.get(0).getAsInteger("minutes"));
	}

	@Test
	public void onOlderDevicesADaysSessionKeepsItsEndAndGetsItsOwnReminder() throws Exception {
		AppStorage.SDK_INT = 10;
		// An event already in the calendar makes the app's event the second row, so the reminder's
		// event_id of 2 shows it points at that new event.
		ContentValues earlier = new ContentValues();
		earlier.put("title", "Dentist");
		deviceCalendar.events.add(earlier);
		list(classDetails("Yoga")).findViewById(R.id.imageView4).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(time("2026-11-02 10:00").getTime(), (long) deviceCalendar.events.get(1).getAsLong("dtend"));
		assertEquals(2, (long) deviceCalendar.reminders.get(0).getAsLong("event_id"));
	}

	@Test
	public void instructorsSessionIsAddedAsItsDayOnce() throws Exception {
		ClassSchedulesActivty sessions = instructorSessions("Bob Cruz");
		InstructorDetails details = launch(tap(sessions, list(sessions), 1));
		settle();
		View add = list(details).findViewById(R.id.imageView4);
		add.performClick();
		ContentValues event = deviceCalendar.events.get(0);
		assertEquals("Early Cycle-Group Exercise,Bob Cruz", event.getAsString("title"));
		// An instructor's session is added as its whole day, 00:00 to 23:59, rather than the class
		// times.
		assertEquals(time("2026-11-02 00:00").getTime(), (long) event.getAsLong("dtstart"));
		assertEquals(time("2026-11-02 23:59").getTime(), (long) event.getAsLong("dtend"));
		add.performClick();
		// The repeat message names the Instructor schedule, distinct from the class one.
		assertEquals("Instructor Schedule already Added To Calendar", alert());
		assertEquals(1, deviceCalendar.events.size());
	}

	@Test
	public void shareByMailSendsTheSessionAndTheSocialIconsOpenTheirScreens() throws Exception {
		ExcerciseDetails details = classDetails("Early Cycle");
		ListView list = list(details);
		// imageView2 starts the Twitter post screen, fbimage the Facebook screen and imageView3
		// the mail screen.
		list.findViewById(R.id.imageView2).performClick();
		assertEquals(TestPost.class.getName(), nextStarted(details).getComponent().getClassName());
		list.findViewById(R.id.fbimage).performClick();
		assertEquals(FaceBook.class.getName(), nextStarted(details).getComponent().getClassName());
		list.findViewById(R.id.imageView3).performClick();

		// MailViewActivity is built from the Intent the mail icon started. The activity it starts
		// carries the actual send Intent in EXTRA_INTENT.
		ActivityController<MailViewActivity> mail = Robolectric.buildActivity(MailViewActivity.class, nextStarted(details)).setup();
		Intent send = shadowOf(mail.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Branch Name :Danville Family YMCA, ScheduleName : Group Exercise", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the class, the date, "at" and the branch with no space before "at", followed
		// by the same detail lines as the details list.
		assertEquals("Early Cycle,Monday, Nov 02, 2026at the Danville Family YMCA\nDate: Monday, Nov 02, 2026\n"
				+ "Time: 6:30 AM - 7:15 AM\nInstructor: Bob Cruz\nRoom Name: Cycle Room\nDescription: A 45 minute ride before work.",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		// Pausing and resuming the mail screen, as on return from the mail app, starts the details
		// screen again.
		mail.pause().resume();
		assertEquals(ExcerciseDetails.class.getName(), nextStarted(mail.get()).getComponent().getClassName());
	}

	@Test
	public void classAndInstructorListsShowTheirMessageWhenThereAreNone() throws Exception {
		CalendarTab calendar = calendar("Group Exercise");
		// The backend stops after the calendar opens, so the Class and Instructor tabs fail to
		// load and show their empty messages.
		backend.stop();
		CalendarClass classes = tab(calendar, "Class");
		assertEquals(View.VISIBLE, classes.noProgramsLabel.getVisibility());
		assertEquals("Class schedule has not been updated for this day", classes.headerTextView.getText().toString());
		Classinstructor instructors = tab(calendar, "Instructor");
		assertEquals(View.VISIBLE, instructors.noProgramsLabel.getVisibility());
		assertEquals("Instructor schedule has not been updated for this day", instructors.headerMessage.getText().toString());
	}
}
