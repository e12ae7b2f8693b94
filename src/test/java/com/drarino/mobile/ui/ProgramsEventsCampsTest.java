/*
 * Walks the Programs, Events and Camps lists into their details screens. It checks row texts,
 * images, the video, the registration link, the share and calendar actions, and back navigation.
 * Some expected texts depend on today's date: byRegistration picks the opening text up to a
 * registration day and the closing text after it. Rows are read below the header views, and each
 * tap's started intent is launched to reach the next screen. The calendar test registers a
 * provider for the calendar authority to catch inserted events. The last test leaves Camps while
 * AsyncTask's serial executor is blocked and expects no crash.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;
import com.drarino.mobile.fb.FaceBook;
import com.drarino.mobile.twitter.TestPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ProgramsEventsCampsTest extends AppTest {

	/** A list screen's list, once it shows its items under the header. */
	private static ListView list(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// The adapter may be set only after loading, so the wait comes before any row is read.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Each row's title and date, as "title|label|date". */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Reading starts past the header views so that only items are read. Each row joins its
		// title, its date label and its date, so the second program gives "Learn to
		// Swim|Registration Ends: |" followed by its closing date.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(text(row, R.id.TextView03) + "|" + text(row, R.id.programtext4) + "|" + text(row, R.id.TextView04));
		}
		return rows;
	}

	/**
	 * There are two overloads, one for a row view and one for a whole screen, because View and
	 * Activity share no common type for findViewById.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a row (0 is the first item) and starts the details screen. */
	private static <T extends Activity> T open(Activity screen, int item) throws Exception {
		ListView list = list(screen);
		// Item 0 is the first row below the headers, so the header count is added to get the
		// adapter position, which is also passed as the row id.
		int position = item + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return launch(nextStarted(screen));
	}

	/** What a screen shows while registration is open until regDay, and after. */
	private static String byRegistration(String regDay, String open, String ended) {
		// The comparison is strictly after, so a run on regDay itself expects the open text and
		// any later day expects the ended text.
		return LocalDate.now().isAfter(LocalDate.parse(regDay)) ? ended : open;
	}

	private static Fragment youTube(FragmentActivity details) {
		return details.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
	}

	/** What the player stand-in shows. */
	private static String player(FragmentActivity details) {
		View view = youTube(details).getView();
		// The fragment's view is either the text view itself or a group whose first child is the
		// text view, and either way that text is returned.
		return ((TextView) (view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view)).getText().toString();
	}

	private static String dialogMessage() {
		// Calendar outcomes are reported in alert dialogs, so this reads the latest one's message.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void programsListOpensAProgramWithItsImageAndOnlineRegistration() throws Exception {
		ProgramsActivity programs = openFromHome(chooseBranch(firstLaunch(), 0), "Programs");
		assertEquals(Arrays.asList(
				"Youth Basketball League|" + byRegistration("2027-01-05", "Registration: |Jan 05, 2027", "Registration Ends: |Mar 15, 2027"),
				"Learn to Swim|Registration Ends: |Feb 20, 2027"), rows(list(programs)));

		ProgramDetails details = open(programs, 0);
		assertEquals("Youth Basketball League", text(details, R.id.TextView02));
		// The registration label and the time are separate views, joined here so they can be
		// compared with one expected string.
		assertEquals(byRegistration("2027-01-05", "Registration: Jan 05, 2027", "Registration Ends: Mar 15, 2027"),
				text(details, R.id.programRegistration) + text(details, R.id.programtime));
		// AppStorage.programDetail also holds the time, placed between the label and the date.
		assertTrue(AppStorage.programDetail.contains(
				byRegistration("2027-01-05", "Registration: 08:00 AM Jan 05, 2027", "Registration Ends: 05:00 PM Mar 15, 2027")));
		assertEquals("Eight weeks of games and practice for young players.", text(details, R.id.programdetail));
		ImageView image = (ImageView) details.findViewById(R.id.imageView5);
		// The image arrives later, so the wait ends only once a BitmapDrawable that holds a bitmap
		// is in place.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		// For this program the YouTube fragment stays hidden while the image shows.
		assertTrue(youTube(details).isHidden());

		details.findViewById(R.id.button1).performClick();
		Intent register = nextStarted(details);
		assertEquals(Intent.ACTION_VIEW, register.getAction());
		assertEquals("http://danville.example.org/register/basketball", register.getDataString());

		// Back starts the Programs list again, which is read as the next started intent.
		details.onBackPressed();
		assertEquals(ProgramsActivity.class.getName(), nextStarted(details).getComponent().getClassName());
	}

	@Test
	public void eventDetailsCueTheEventsVideoAndStartTheSharingScreens() throws Exception {
		EventsActivity events = openFromHome(chooseBranch(firstLaunch(), 0), "Events");
		assertEquals(Arrays.asList("Healthy Kids Day|Date: |Apr 24, 2027", "Holiday Open House|Date: |Dec 19, 2026"),
				rows(list(events)));

		EventsDetails details = open(events, 0);
		assertEquals("Healthy Kids Day", text(details, R.id.TextView02));
		assertEquals("Apr 24, 2027", text(details, R.id.programtime));
		assertEquals("Games, crafts and healthy snacks for the whole family.", text(details, R.id.campDetail));
		// For this event the player gets the event's video after loading, and the image view is
		// gone instead.
		waitFor(() -> "YouTube video kidsDay2027".equals(player(details)));
		assertEquals(View.GONE, details.findViewById(R.id.imageView5).getVisibility());

		details.findViewById(R.id.imageView2).performClick();
		// The two share icons start TestPost and FaceBook, in that order.
		assertEquals(TestPost.class.getName(), nextStarted(details).getComponent().getClassName());
		details.findViewById(R.id.fbimage).performClick();
		assertEquals(FaceBook.class.getName(), nextStarted(details).getComponent().getClassName());

		details.onBackPressed();
		assertEquals(EventsActivity.class.getName(), nextStarted(details).getComponent().getClassName());
	}

	@Test
	public void campAddedToTheCalendarWithItsTimesOnlyOnce() throws Exception {
		// The provider is registered before the camp screen opens, so inserts for the calendar
		// authority land in its events list.
		DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
		CampsActivity camps = openFromHome(chooseBranch(firstLaunch(), 0), "Camps");
		assertEquals(Arrays.asList("Summer Day Camp|"
				+ byRegistration("2027-03-01", "Registration: |Mar 01, 2027", "Registration Ends: |Aug 13, 2027")),
				rows(list(camps)));

		CampDetails details = open(camps, 0);
		assertEquals("Summer Day Camp", text(details, R.id.TextView02));
		assertEquals("Ten weeks of swimming, sports and field trips.", text(details, R.id.campDetail));

		details.findViewById(R.id.imageView4).performClick();
		assertEquals("Camp added to calendar successfully", dialogMessage());
		assertEquals(1, calendar.events.size());
		ContentValues event = calendar.events.get(0);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals("Summer Day Camp-Danville Family YMCA", event.getAsString("title"));
		// Times are parsed in the default time zone, so the start and end checks hold when the app
		// builds them in the same zone.
		assertEquals(time.parse("2027-03-01 08:00").getTime(), (long) event.getAsLong("dtstart"));
		assertEquals(time.parse("2027-03-01 23:59").getTime(), (long) event.getAsLong("dtend"));

		// A second tap must be refused with the already-added message and insert nothing, leaving
		// one event.
		details.findViewById(R.id.imageView4).performClick();
		assertEquals("Camp already Added To Calendar", dialogMessage());
		assertEquals(1, calendar.events.size());

		details.onBackPressed();
		assertEquals(CampsActivity.class.getName(), nextStarted(details).getComponent().getClassName());
	}

	@Test
	public void aBranchWithoutEventsShowsTheEmptyMessage() throws Exception {
		// Branch 2 has no events: the list is hidden and the empty label shows.
		EventsActivity events = openFromHome(chooseBranch(firstLaunch(), 2), "Events");
		TextView empty = (TextView) events.findViewById(R.id.noProgramsLabel);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("No events available", empty.getText().toString());
		assertEquals(View.GONE, events.findViewById(android.R.id.list).getVisibility());
		EventsListFragment fragment = (EventsListFragment) events.getSupportFragmentManager().findFragmentById(R.id.fragment2);
		// The fragment's own label names the branch, while the screen's label is generic.
		assertEquals("Events for Hillcrest YMCA are not available", fragment.noProgramsTextView.getText().toString());
	}

	@Test
	public void shareByMailSendsTheDetailsAndComesBack() throws Exception {
		EventsDetails details = open(openFromHome(chooseBranch(firstLaunch(), 0), "Events"), 0);
		details.findViewById(R.id.imageView3).performClick();
		// setup drives the mail screen through resume, and that is when it starts its chooser.
		ActivityController<MailViewActivity> mail = Robolectric.buildActivity(MailViewActivity.class, nextStarted(details)).setup();

		Intent chooser = nextStarted(mail.get());
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Branch Name:Danville Family YMCA, EventName : Healthy Kids Day", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body puts the name, date and branch on one line, followed by a date line and a
		// description line.
		assertEquals("Healthy Kids Day,Apr 24, 2027at the Danville Family YMCA\nDate:Apr 24, 2027\n"
				+ "Description: Games, crafts and healthy snacks for the whole family.",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// Pausing and then resuming, as on return from a mail app, starts the details screen again
		// and finishes the mail screen.
		mail.pause().resume();
		assertEquals(EventsDetails.class.getName(), nextStarted(mail.get()).getComponent().getClassName());
		assertTrue(mail.get().isFinishing());
	}

	@Test
	public void campsLeftBeforeTheyLoadDoNotCrash() throws Exception {
		chooseBranch(firstLaunch(), 0);
		// A task blocked on this latch occupies the serial executor, which runs one task at a
		// time, so any task queued after it cannot run yet.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		// The camps screen is created and torn down completely before any loading task it queued
		// can run.
		Robolectric.buildActivity(CampsActivity.class).setup().pause().stop().destroy();
		// Releasing the latch lets the queued work run after destroy, and settle follows; the test
		// passes if nothing throws.
		hold.countDown();
		settle();
	}
}
