package com.drarino.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.drarino.mobile.fscheckin.FoursquareApp;
import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.BranchListActivity;
import com.drarino.mobile.ui.CalendarChart;
import com.drarino.mobile.ui.HomeActivity;
import com.drarino.mobile.ui.MainActivity;
import com.drarino.mobile.util.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import foursquareapi.FoursquareServer;

/** Runs each test against a fresh backend replacement, with the app's shared state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The device's calendar provider: keeps the events and reminders inserted and answers the events' titles. */
	public static class DeviceCalendar extends ContentProvider {
		/**
		 * Kept in insert order, and read directly by the tests.
		 */
		public final List<ContentValues> events = new ArrayList<ContentValues>();
		public final List<ContentValues> reminders = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the selection and answers every inserted event's title in insert order.
			MatrixCursor titles = new MatrixCursor(new String[] { "title" });
			for (ContentValues event : events) {
				titles.addRow(new Object[] { event.getAsString("title") });
			}
			return titles;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A path ending in "reminders" goes to the reminders, and anything else counts as an
			// event.
			List<ContentValues> rows = uri.getPath().endsWith("reminders") ? reminders : events;
			rows.add(values);
			// The id is the row's 1-based position in its list, so the third event inserted gets
			// id 3.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(BackendServer.DATA);
		// Port 0 takes any free port, so server_url is set from the running server.
		backend.start(0);
		// Set before newProcess and before any screen starts, so every request reaches this
		// backend.
		ClientConfig.getInstance().server_url = backend.url();
		newProcess();
	}

	@After
	public void stopBackend() throws Exception {
		// Settles first so that no task left from this test reaches a stopped backend or leaks
		// into the next test.
		settle();
		backend.stop();
	}

	/**
	 * Each non-final static of AppStorage, mapped to the value it held when first recorded.
	 */
	private static final Map<Field, Object> START = new HashMap<Field, Object>();

	/** Gives AppStorage's state the values a new process starts with. */
	protected static void newProcess() throws Exception {
		// Recorded only once, before any test has changed the fields. Later calls only restore
		// them.
		if (START.isEmpty()) {
			for (Field field : AppStorage.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					START.put(field, field.get(null));
				}
			}
		}
		for (Map.Entry<Field, Object> start : START.entrySet()) {
			start.getKey().set(null, start.getValue());
		}
		// A new list is needed because restoring the recorded one would hand every test the same
		// list object.
		AppStorage.eventsAdded = new ArrayList<String>();
		// These are CalendarChart's statics, not AppStorage fields, so the restore above misses
		// them.
		CalendarChart.curDate = null;
		CalendarChart.displayedDate = null;
	}

	/** Waits until every background task started so far has ended and handed its result to the screen. */
	protected static void settle() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one after another, so this countdown runs only after every
		// task queued before it. Tasks run on other executors are not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0);
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 10 ms, about ten seconds, before the test fails.
		for (int i = 0; i < 1000; i++) {
			// Idling before each check runs the results that background tasks have already posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The next activity the given one starts, once it has started it. */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the Intent off the queue, so it is kept in next[0] as soon
		// as it appears.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup runs create, start, post-create, resume and visible in the order the system uses.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Stops a screen and starts it again, as leaving it for another app and coming back does; waits for its tasks. */
	protected static void restart(Activity screen) throws Exception {
		Instrumentation app = ShadowInstrumentation.getInstrumentation();
		// The order matches the system's: pause before stop, and restart before start.
		app.callActivityOnPause(screen);
		app.callActivityOnStop(screen);
		app.callActivityOnRestart(screen);
		app.callActivityOnStart(screen);
		app.callActivityOnResume(screen);
		settle();
	}

	/** Launches the app with no branch saved: its branch list. */
	protected static BranchListActivity firstLaunch() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return launch(nextStarted(main));
	}

	/** The branch list, once it shows the branches. */
	protected static ListView branchList(BranchListActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Chooses a branch on the branch list: Home for it. */
	protected static HomeActivity chooseBranch(BranchListActivity activity, int position) throws Exception {
		ListView list = branchList(activity);
		// The position is passed as both the row's position and its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return launch(nextStarted(activity));
	}

	/** Taps the Home icon with the given tag ("Schedules", "Programs", ...) and starts its screen. */
	protected static <T extends Activity> T openFromHome(HomeActivity home, String tag) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// The icons exist only once the grid's adapter is set.
		waitFor(() -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View icon = grid.getAdapter().getView(i, null, grid);
			// Icons are matched by their view tag, never by position.
			if (tag.equals(icon.getTag())) {
				grid.performItemClick(icon, i, i);
				return launch(nextStarted(home));
			}
		}
		throw new AssertionError("no " + tag + " icon");
	}

	/** Starts the Foursquare replacement and points the app at it; the caller stops it. */
	protected static FoursquareServer startFoursquare() throws Exception {
		FoursquareServer foursquare = new FoursquareServer(FoursquareServer.DATA);
		foursquare.start(0);
		ClientConfig.getInstance().foursquare_auth_url = foursquare.url();
		// The API address is the server's address with "v2/" added, matching the layout of the
		// app's default addresses.
		ClientConfig.getInstance().foursquare_api_url = foursquare.url() + "v2/";
		return foursquare;
	}

	/** Follows the Foursquare sign-in page shown in the latest dialog to its redirect, as the user's sign-in does. */
	protected static void completeFoursquareSignIn() throws Exception {
		// The sign-in dialog's WebView is the first child of the dialog's content view.
		WebView web = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the Location header holds the callback the app has to
		// catch.
		page.setInstanceFollowRedirects(false);
		String redirect = page.getHeaderField("Location");
		assertTrue(redirect, redirect.startsWith(FoursquareApp.CALLBACK_URL));
		// The app's WebViewClient must claim the callback address rather than load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
	}
}
