/*
 * Static holder for state the screens share. Screens set fields such as mBranchId,
 * mCalenderProgramId and the origin flags, then call the loaders. The loaders fetch JSON from the
 * backend through get and request, and either leave their results in static fields or return them.
 * Each loader catches its own errors, prints them and leaves null or an empty result, so callers
 * test for that instead of catching. Every network method blocks the calling thread. Device
 * settings go out through sendDevice as one JSON object keyed by a per-installation id, and the
 * date helpers convert between the backend's formats and the screens' formats.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.drarino.mobile.beans.CampBean;
import com.drarino.mobile.beans.ClassBean;
import com.drarino.mobile.beans.EventBean;
import com.drarino.mobile.beans.InstructorBean;
import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.beans.ProgramBean;
import com.drarino.mobile.beans.ScheduleBean;
import com.drarino.mobile.beans.SportsFieldBean;
import com.drarino.mobile.util.ClientConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * The state the screens share, the app's preferences, the date formats, and
 * every request for the current branch's content to the backend at
 * ClientConfig's server_url.
 */
public class AppStorage {

	/**
	 * One preference file serves every preference helper here.
	 */
	private static final String PREFERENCES = "com.riktamtech.android.alphase2";
	/**
	 * Sent as the "size" of each page of sessions.
	 */
	private static final int SESSIONS_PAGE_SIZE = 60;
	/**
	 * Likewise for each page of messages.
	 */
	private static final int MESSAGES_PAGE_SIZE = 10;

	/**
	 * Chooses the calendar URI in getCalendarUriBase.
	 */
	public static int SDK_INT = Build.VERSION.SDK_INT;

	// screens
	public static int selectedScreen;
	public static int previousSelectedScreen;
	/**
	 * Index of the chosen branch into the branch lists, such as the list that SchedulesMenuAction
	 * reads.
	 */
	public static int position;
	public static int setCurrentTab;
	public static int setTabHeight = 60;
	public static int setTabWidthOne = 120;
	public static int setTabWidthtwo = 120;
	public static int setTabWidthThree = 120;
	public static int setTabWidthFour = 120;

	// branch and its content
	public static String mBranchId;
	public static String mBranchName;
	/**
	 * Null when the last load failed.
	 */
	public static LocationBean[] mAllLocations;
	public static ScheduleBean[] mSchedules;
	public static Location currentUserLocation;
	public static ProgramBean[] mPrograms;
	public static ProgramBean mProgramsDetails;
	public static String mProgramId;
	public static EventBean[] mEvent;
	public static EventBean mEventDetails;
	public static String mEventId;
	public static CampBean[] mCamp;
	public static CampBean mCampDetails;
	public static String mCampId;
	public static int mCurrentProgramIndex;
	public static SportsFieldBean[] mSportsFields;

	// the class calendar
	public static String mCalenderProgramId;
	public static String mCalenderProgramName;
	public static ClassBean mCalendarCurClassBean;
	public static String mCalendarCurClassBeanName;
	public static String mCalendarCurClassId;
	public static String mCalendarCurClassProgramId;
	public static InstructorBean mCalendarCurInstructorBean;
	public static String mCalendarCurInstructorBeanName;
	public static String mCalendarCurInstructorId;
	public static boolean mCalendarMonthScheduleEmpty;
	public static TabActivity mCalendarTabsReference;

	// message center
	public static ArrayList<String> messageCenterMessages;
	public static ArrayList<String> messageCenterTime;
	public static ArrayList<String> messageTimeStamp;
	public static String unReadMessageCount;
	/**
	 * These keep their values between pages, so each heading appears once per list;
	 * todayYestOldCountValues clears them.
	 */
	private static boolean todayShown, yesterdayShown, olderShown;

	// sharing
	public static ArrayList<String> eventsAdded = new ArrayList<String>();
	public static String programDetail;
	public static String mailSubject;
	public static String mProgramForFB;
	public static String twitterShareDetails;

	// where the user came from
	public static boolean isAppOpenedForFirstTime = true;
	public static boolean isDialogDismissed;
	public static boolean isFromOtherScreen;
	public static boolean isFromBranchScreen;
	public static boolean isfromOtherActivities;
	public static boolean isFromSettingsScreen;
	public static boolean isFromSchedulesScreen;
	public static boolean isFromExcerciseSchedule;
	public static boolean isFromBarcode;
	public static boolean isFromMailApp;
	public static boolean isfromProgramDetails;
	public static boolean isfromEventDetails;
	public static boolean isfromCampDetails;
	public static boolean isfromScheduleDetails;
	public static boolean isfromInstructorDetails;
	public static boolean isFb;
	public static boolean isTwitter;
	public static boolean isFbLogedIn;
	public static boolean isTwitterLogedIn;
	public static boolean isFsLogedin;

	/**
	 * Set by storeDeviceId; sendDevice puts it in every device object.
	 */
	private static String deviceId;

	/**
	 * Clears the origin flags that TestPost's goBack checks in order, so a screen that calls this
	 * before setting its own flag leaves only that flag set.
	 */
	public static void allBooleanFromScreens() {
		isfromProgramDetails = false;
		isfromEventDetails = false;
		isfromCampDetails = false;
		isfromScheduleDetails = false;
		isfromInstructorDetails = false;
		isFromSettingsScreen = false;
	}

	// ---------------------------------------------------------------- preferences

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void SavePreferences(String key, int value, Context context) {
		// commit finishes writing before it returns.
		preferences(context).edit().putInt(key, value).commit();
	}

	public static void SavePreferencesKey(String key, String value, Context context) {
		preferences(context).edit().putString(key, value).commit();
	}

	/** The position of the chosen branch. */
	public static int LoadPreferences(Context context) {
		// 0 when nothing was saved under that key.
		return preferences(context).getInt("MEM9", 0);
	}

	/** The name of the chosen branch. */
	public static String LoadPreferencesKey(Context context) {
		return preferences(context).getString("MEM10", null);
	}

	/** The id of the chosen branch. */
	public static String LoadPreferencesBranchID(Context context) {
		return preferences(context).getString("MEM11", null);
	}

	public static String getBarCode(Context context) {
		return preferences(context).getString("barcode", null);
	}

	public static void setBarCode(Context context, String barcode) {
		preferences(context).edit().putString("barcode", barcode).commit();
	}

	public static boolean checkForNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is false.
		return info != null && info.isConnected();
	}

	// ---------------------------------------------------------------- dates

	private static String convert(String value, String from, String to) {
		// Any failure, such as "" or text in a different format, returns the input unchanged;
		// Locale.US keeps month and day names in English on every device.
		try {
			return new SimpleDateFormat(to, Locale.US).format(
					new SimpleDateFormat(from, Locale.US).parse(value));
		} catch (Exception e) {
			return value;
		}
	}

	private static Date parse(String value, String format) {
		try {
			return new SimpleDateFormat(format, Locale.US).parse(value);
		} catch (Exception e) {
			// Text that does not match the format gives null.
			return null;
		}
	}

	/** "2026-12-15 09:00:00" to "09:00 AM Dec 15, 2026". */
	public static String getDateStringFromString(String date) {
		return convert(date, "yyyy-MM-dd HH:mm:ss", "hh:mm a MMM dd, yyyy");
	}

	/** "09:00 AM Dec 15, 2026" to its Date. */
	public static Date getDateDetailsFromString(String date) {
		return parse(date, "hh:mm a MMM dd, yyyy");
	}

	/** "2026-12-15" to "Dec 15, 2026". */
	public static String getDatedStringFromString(String date) {
		return convert(date, "yyyy-MM-dd", "MMM dd, yyyy");
	}

	/** "09:00:00 Dec 15, 2026" to its Date. */
	public static Date getDatescheduleDetailsFromString(String date) {
		return parse(date, "HH:mm:ss MMM dd, yyyy");
	}

	/** "2026-12-15" to "Tuesday, Dec 15, 2026". */
	public static String getDateDetailStringFromString(String date) {
		return convert(date, "yyyy-MM-dd", "EEEE, MMM dd, yyyy");
	}

	/** "2026-12-15 09:00:00" to "Tue, Dec 15, 2026 09:00 AM": the day is its first 17 characters. */
	public static String getDatesStringFromString(String date) {
		return convert(date, "yyyy-MM-dd HH:mm:ss", "EEE, MMM dd, yyyy hh:mm a");
	}

	// ---------------------------------------------------------------- backend

	private static String request(String method, String path, String body) throws Exception {
		// A "/" is added between base and path only when the base lacks one, so either form of the
		// configured base yields a single slash.
		String base = ClientConfig.getInstance().server_url;
		HttpURLConnection connection = (HttpURLConnection) new URL(
				base.endsWith("/") ? base + path : base + "/" + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod(method);
		// Only POSTs carry a body here; GETs pass null.
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200, other 2xx codes included, becomes an Exception naming the
		// path and the code, for example "locations: HTTP 404".
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			Exception failed = new Exception(path + ": HTTP " + connection.getResponseCode());
			connection.disconnect();
			throw failed;
		}
		return read(connection.getInputStream());
	}

	/** The whole of a stream, as UTF-8 text; closes it. */
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies chunks of up to 4096 bytes until read reports the end with -1.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// Decoding once at the end keeps multi-byte characters intact when they straddle two
		// chunks.
		return bytes.toString("UTF-8");
	}

	/** The rows of a collection that match every parameter given as name, value pairs. */
	private static JSONArray get(String collection, String... params) throws Exception {
		StringBuilder path = new StringBuilder(collection);
		// Params are read in pairs, the first pair after '?' and the rest after '&', with values
		// URL-encoded and null sent as empty: get("sessions", "programId", "7", "page", "2") asks
		// for "sessions?programId=7&page=2". A trailing name without a value is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			path.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		return new JSONArray(request("GET", path.toString(), null));
	}

	/** Sends the device's settings to the backend, which keeps them. */
	private static void sendDevice(String... values) {
		try {
			JSONObject device = new JSONObject();
			device.put("deviceId", deviceId);
			// Uses the same pairing, with "deviceId" always put first. Errors are printed and
			// swallowed, so callers never learn whether the backend kept the settings.
			for (int i = 0; i + 1 < values.length; i += 2) {
				device.put(values[i], values[i + 1]);
			}
			request("POST", "devices", device.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String text(JSONObject row, String name) {
		// A missing field reads as "".
		return row.optString(name, "");
	}

	public static void getAllLocations() {
		try {
			// No filter is sent, so every branch is loaded.
			JSONArray rows = get("locations");
			LocationBean[] locations = new LocationBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				locations[i] = new LocationBean(text(r, "branchId"), text(r, "branchName"),
						text(r, "lat"), text(r, "lon"), text(r, "assocId"), text(r, "addressLine"),
						text(r, "city"), text(r, "state"), text(r, "contactNo"), text(r, "timings"),
						text(r, "website"), text(r, "emailId"), text(r, "zipCode"), text(r, "checkIn"),
						text(r, "fbUrl"), text(r, "twtUrl"), text(r, "donateUrl"), text(r, "staffContact"),
						text(r, "scheduleStatus"), text(r, "faciltyStatus"), text(r, "programStatus"),
						text(r, "eventStatus"), text(r, "campsStatus"));
			}
			// The array is published only after every row has parsed, so a failure part way leaves
			// null rather than a partial array.
			mAllLocations = locations;
		} catch (Exception e) {
			e.printStackTrace();
			mAllLocations = null;
		}
	}

	/** The names of all branches, loading them first when needed. */
	public static ArrayList<String> loadAllLocations() {
		// Loads on the caller's thread the first time, or after a failed or empty load; otherwise
		// it reuses the cached array.
		if (mAllLocations == null || mAllLocations.length == 0) {
			getAllLocations();
		}
		ArrayList<String> names = new ArrayList<String>();
		// The list is empty when loading failed.
		if (mAllLocations != null) {
			// Each branch's name, in the order the backend sent them.
			for (LocationBean location : mAllLocations) {
				names.add(location.branchName);
			}
		}
		return names;
	}

	public static void getAvailableSchedules() {
		try {
			// Uses mBranchId as it stands at the moment of the call.
			JSONArray rows = get("schedules", "branchId", mBranchId);
			ScheduleBean[] schedules = new ScheduleBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				schedules[i] = new ScheduleBean(text(rows.getJSONObject(i), "id"),
						text(rows.getJSONObject(i), "title"));
			}
			mSchedules = schedules;
		} catch (Exception e) {
			e.printStackTrace();
			// Null after a failure, whereas an empty array means the branch has no schedules.
			mSchedules = null;
		}
	}

	/**
	 * Maps one session row to a ClassBean and fills in its display fields.
	 */
	private static ClassBean classBean(JSONObject r) {
		ClassBean bean = new ClassBean(text(r, "id"), text(r, "classId"), text(r, "instId"),
				text(r, "title"), text(r, "date"), text(r, "startTime"), text(r, "endTime"),
				text(r, "instructor"), text(r, "roomName"), text(r, "desc"),
				text(r, "choreographyLevel"), text(r, "programId"), text(r, "recType"),
				text(r, "recSubType"));
		// The display fields are derived from the raw ones; a date or time that fails to parse is
		// shown as received.
		bean.dispDate = getDatedStringFromString(bean.date);
		bean.dispDuration = duration(bean.startTime, bean.endTime);
		// The weekday name only, for example "Tuesday".
		bean.dispWeekDay = convert(bean.date, "yyyy-MM-dd", "EEEE");
		return bean;
	}

	/** "09:00:00", "10:00:00" to "9:00 AM - 10:00 AM". */
	private static String duration(String startTime, String endTime) {
		return convert(startTime, "HH:mm:ss", "h:mm a") + " - " + convert(endTime, "HH:mm:ss", "h:mm a");
	}

	/** The classes of the current schedule on a day ("yyyy-MM-dd"), grouped by their start time. */
	public static ArrayList<Hashtable<String, Object>> getDaySchedule(String date) {
		ArrayList<Hashtable<String, Object>> schedule = new ArrayList<Hashtable<String, Object>>();
		try {
			// Sends both the current program and the day as filters.
			JSONArray rows = get("sessions", "programId", mCalenderProgramId, "date", date);
			// LinkedHashMap keeps start times in the order the backend listed them. Rows at 09:00,
			// 10:00 and 09:00 give two entries, 09:00 first with two classes; each entry holds
			// "time" as "09:00 AM" and "array" as the list of classes.
			LinkedHashMap<String, ArrayList<ClassBean>> byTime = new LinkedHashMap<String, ArrayList<ClassBean>>();
			for (int i = 0; i < rows.length(); i++) {
				ClassBean bean = classBean(rows.getJSONObject(i));
				if (!byTime.containsKey(bean.startTime)) {
					byTime.put(bean.startTime, new ArrayList<ClassBean>());
				}
				byTime.get(bean.startTime).add(bean);
			}
			for (String startTime : byTime.keySet()) {
				Hashtable<String, Object> entry = new Hashtable<String, Object>();
				entry.put("time", convert(startTime, "HH:mm:ss", "hh:mm a"));
				entry.put("array", byTime.get(startTime));
				schedule.add(entry);
			}
		} catch (Exception e) {
			// On failure the list is empty, because entries are built only after every row has
			// been grouped.
			e.printStackTrace();
		}
		return schedule;
	}

	/** The days ("1" to "31") of a month that have classes in the current schedule. */
	public static ArrayList<String> getMonthSchedule(int month, int year) {
		ArrayList<String> days = new ArrayList<String>();
		try {
			// The month filter is zero-padded year then month, so month 3 gives "03" after the
			// four-digit year.
			JSONArray rows = get("sessions", "programId", mCalenderProgramId,
					"month", String.format(Locale.US, "%04d-%02d", year, month));
			for (int i = 0; i < rows.length(); i++) {
				// Characters 8 to 10 of "yyyy-MM-dd" are the day, and parseInt drops a leading
				// zero, so "05" becomes "5"; a day with several sessions is listed once.
				String day = "" + Integer.parseInt(text(rows.getJSONObject(i), "date").substring(8, 10));
				if (!days.contains(day)) {
					days.add(day);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also true after a failed request, since the list is then empty.
		mCalendarMonthScheduleEmpty = days.isEmpty();
		return days;
	}

	/** The classes of the current schedule, each once. */
	public static ArrayList<ClassBean> getAvailableClassList() {
		ArrayList<ClassBean> classes = new ArrayList<ClassBean>();
		ArrayList<String> ids = new ArrayList<String>();
		try {
			// Every session of the program, without paging.
			JSONArray rows = get("sessions", "programId", mCalenderProgramId);
			for (int i = 0; i < rows.length(); i++) {
				ClassBean bean = classBean(rows.getJSONObject(i));
				if (!ids.contains(bean.classId)) {
					ids.add(bean.classId);
					// The first session of each class stands for that class, with its id replaced
					// by the class id so that list items carry class ids.
					bean.id = bean.classId;
					classes.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classes;
	}

	/** The instructors of the current schedule, each once. */
	public static ArrayList<InstructorBean> getAvailableInstructorList() {
		ArrayList<InstructorBean> instructors = new ArrayList<InstructorBean>();
		ArrayList<String> ids = new ArrayList<String>();
		try {
			JSONArray rows = get("sessions", "programId", mCalenderProgramId);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				// The first session of each instructor supplies that instructor's name and
				// program.
				if (!ids.contains(text(r, "instId"))) {
					ids.add(text(r, "instId"));
					instructors.add(new InstructorBean(text(r, "instId"), text(r, "instructor"),
							text(r, "programId")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instructors;
	}

	/** The day of the last session listed, kept across the pages of one list. */
	private static String sessionsDay;

	/** A page of sessions with a Date before the first session of each day. */
	private static ArrayList<Object> sessionsByDay(String filter, String id, int page, boolean ofInstructor) {
		ArrayList<Object> list = new ArrayList<Object>();
		// Page 1 starts a new list, so its first day gets a heading; later pages carry the day
		// over, so a day that spans two pages is headed once. Pages must therefore be requested in
		// order, starting from 1.
		if (page == 1) {
			sessionsDay = null;
		}
		try {
			// The filter name and value pick the class or the instructor; page and size select the
			// page of sessions.
			JSONArray rows = get("sessions", "programId", mCalenderProgramId, filter, id,
					"page", "" + page, "size", "" + SESSIONS_PAGE_SIZE);
			for (int i = 0; i < rows.length(); i++) {
				ClassBean bean = classBean(rows.getJSONObject(i));
				if (!bean.date.equals(sessionsDay)) {
					sessionsDay = bean.date;
					// The list mixes Date headings with session beans.
					list.add(parse(sessionsDay, "yyyy-MM-dd"));
				}
				// Instructor lists get InstructorBean copies carrying the same display fields;
				// class lists get the ClassBean itself.
				if (ofInstructor) {
					InstructorBean session = new InstructorBean(bean.id, bean.title, bean.date,
							bean.startTime, bean.endTime, bean.instructor, bean.roomName, bean.desc,
							bean.choreographyLevel, bean.programId, bean.recType, bean.recSubType,
							bean.title);
					session.dispDate = bean.dispDate;
					session.dispDuration = bean.dispDuration;
					session.dispWeekDay = bean.dispWeekDay;
					list.add(session);
				} else {
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** A page of the current class's sessions. */
	public static ArrayList<Object> getClassSchedule(int page) {
		// Sessions filtered by classId as well as by the current program.
		return sessionsByDay("classId", mCalendarCurClassId, page, false);
	}

	/** A page of the current instructor's sessions. */
	public static ArrayList<Object> getInstructorSchedule(int page) {
		// Like getClassSchedule, but filtered by instId and yielding InstructorBean items.
		return sessionsByDay("instId", mCalendarCurInstructorId, page, true);
	}

	/**
	 * Program, event and camp rows share the same fields; events add eventDate.
	 */
	private static ProgramBean programBean(JSONObject r) {
		return new ProgramBean(text(r, "id"), text(r, "branchId"), text(r, "desc"),
				text(r, "startTime"), text(r, "endTime"), text(r, "item"), text(r, "title"),
				text(r, "subTitle"), text(r, "isImage"), text(r, "regTime"),
				text(r, "isOlRegUrl"), text(r, "olRegUrl"));
	}

	private static EventBean eventBean(JSONObject r) {
		return new EventBean(text(r, "id"), text(r, "branchId"), text(r, "desc"),
				text(r, "startTime"), text(r, "endTime"), text(r, "item"), text(r, "title"),
				text(r, "subTitle"), text(r, "isImage"), text(r, "regTime"),
				text(r, "isOlRegUrl"), text(r, "olRegUrl"), text(r, "eventDate"));
	}

	private static CampBean campBean(JSONObject r) {
		return new CampBean(text(r, "id"), text(r, "branchId"), text(r, "desc"),
				text(r, "startTime"), text(r, "endTime"), text(r, "item"), text(r, "title"),
				text(r, "subTitle"), text(r, "isImage"), text(r, "regTime"),
				text(r, "isOlRegUrl"), text(r, "olRegUrl"));
	}

	/** Loads the current branch's programs; false when it has none or the request failed. */
	public static boolean getPrograms() {
		try {
			// An empty answer gives an empty array, and so false.
			JSONArray rows = get("programs", "branchId", mBranchId);
			// The array is assigned before it is filled, which is why the catch resets it to null
			// when a row fails.
			mPrograms = new ProgramBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				mPrograms[i] = programBean(rows.getJSONObject(i));
			}
			return mPrograms.length > 0;
		} catch (Exception e) {
			e.printStackTrace();
			mPrograms = null;
			return false;
		}
	}

	public static void getProgramsDetails() {
		try {
			// Takes the first row matching the id; with no match, index 0 throws and the field is
			// left null.
			mProgramsDetails = programBean(get("programs", "id", mProgramId).getJSONObject(0));
		} catch (Exception e) {
			e.printStackTrace();
			mProgramsDetails = null;
		}
	}

	/** Loads the current branch's events; false when it has none or the request failed. */
	public static boolean getEvents() {
		try {
			JSONArray rows = get("events", "branchId", mBranchId);
			mEvent = new EventBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				mEvent[i] = eventBean(rows.getJSONObject(i));
			}
			return mEvent.length > 0;
		} catch (Exception e) {
			e.printStackTrace();
			mEvent = null;
			return false;
		}
	}

	public static void getEventsDetails() {
		try {
			mEventDetails = eventBean(get("events", "id", mEventId).getJSONObject(0));
		} catch (Exception e) {
			e.printStackTrace();
			mEventDetails = null;
		}
	}

	/** Loads the current branch's camps; false when it has none or the request failed. */
	public static boolean getCamps() {
		try {
			JSONArray rows = get("camps", "branchId", mBranchId);
			mCamp = new CampBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				mCamp[i] = campBean(rows.getJSONObject(i));
			}
			return mCamp.length > 0;
		} catch (Exception e) {
			e.printStackTrace();
			mCamp = null;
			return false;
		}
	}

	public static void getCampsDetails() {
		try {
			mCampDetails = campBean(get("camps", "id", mCampId).getJSONObject(0));
		} catch (Exception e) {
			e.printStackTrace();
			mCampDetails = null;
		}
	}

	/** Loads the current branch's sports fields; null when it has none or the request failed. */
	public static void getSportsFiledStatus() {
		try {
			JSONArray rows = get("sportsFields", "branchId", mBranchId);
			SportsFieldBean[] fields = new SportsFieldBean[rows.length()];
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				fields[i] = new SportsFieldBean(text(r, "name"), text(r, "addressLine"),
						text(r, "city"), text(r, "state"), text(r, "zipcode"), text(r, "lastUpdate"),
						text(r, "lat"), text(r, "lng"), text(r, "weather"), text(r, "status"),
						text(r, "message"));
			}
			mSportsFields = fields.length > 0 ? fields : null;
		} catch (Exception e) {
			e.printStackTrace();
			mSportsFields = null;
		}
	}

	/** Tells the backend which branch's facility status this device follows. */
	public static void setSportsFieldHomeBranch() {
		// The device object sent carries deviceId and homeBranch.
		sendDevice("homeBranch", mBranchId);
	}

	/** Starts the message center's grouping under Today, Yesterday and Older again. */
	public static void todayYestOldCountValues() {
		// Call before loading page 1 of the message center; otherwise headings shown earlier stay
		// suppressed.
		todayShown = false;
		yesterdayShown = false;
		olderShown = false;
	}

	/**
	 * Loads a page of the current branch's messages, newest first. Each of Today,
	 * Yesterday and Older is put once in messageCenterTime, before its first message.
	 */
	public static void getNotifications(int page) {
		try {
			// Each call fetches one page of up to MESSAGES_PAGE_SIZE rows.
			JSONArray rows = get("messages", "branchId", mBranchId, "page", "" + page,
					"size", "" + MESSAGES_PAGE_SIZE);
			ArrayList<String> messages = new ArrayList<String>();
			ArrayList<String> times = new ArrayList<String>();
			ArrayList<String> stamps = new ArrayList<String>();
			Calendar today = Calendar.getInstance();
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DATE, -1);
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				String time = text(r, "time");
				String heading = null;
				// Today's and yesterday's "yyyy-MM-dd" use the device's time zone and are compared
				// with the start of each message's time text.
				if (time.startsWith(day.format(today.getTime()))) {
					heading = todayShown ? null : "Today";
					todayShown = true;
				} else if (time.startsWith(day.format(yesterday.getTime()))) {
					heading = yesterdayShown ? null : "Yesterday";
					yesterdayShown = true;
				} else {
					heading = olderShown ? null : "Older";
					olderShown = true;
				}
				// A heading takes one slot in each of the three lists, with an empty message and
				// stamp, so the lists stay index-aligned. A page with two messages from today and
				// one older message gives Today, two messages, Older, one message: five slots.
				if (heading != null) {
					messages.add("");
					times.add(heading);
					stamps.add("");
				}
				messages.add(text(r, "message"));
				times.add(time);
				stamps.add(text(r, "time"));
			}
			// Each call replaces the lists with this page alone.
			messageCenterMessages = messages;
			messageCenterTime = times;
			messageTimeStamp = stamps;
		} catch (Exception e) {
			e.printStackTrace();
			// All three lists become null together on failure.
			messageCenterMessages = null;
			messageCenterTime = null;
			messageTimeStamp = null;
		}
	}

	/** The number of the current branch's unread messages. */
	public static void getUnReadMessageCount() {
		try {
			// The number of rows with read=0, as text such as "3"; null on failure.
			unReadMessageCount = "" + get("messages", "branchId", mBranchId, "read", "0").length();
		} catch (Exception e) {
			e.printStackTrace();
			unReadMessageCount = null;
		}
	}

	// ---------------------------------------------------------------- device

	/** Gives this installation its id, kept across runs, and registers it with the backend. */
	public static void storeDeviceId(Context context) {
		SharedPreferences preferences = preferences(context);
		// A saved id is reused, so the backend sees one id per installation across runs.
		deviceId = preferences.getString("deviceId", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString("deviceId", deviceId).commit();
		}
		// Registers again on every call, not only when the id is new.
		sendDevice("platform", "android");
	}

	/** Hands the push registration id to the backend. */
	public static void setDeviceToken(String token) {
		sendDevice("token", token);
	}

	/** Sends the preferred branch chosen in Settings. */
	public static void storePrefs(Activity activity) {
		// Activity.getPreferences reads that activity's own preference file, not the shared file
		// above; the value is 0 when MEM4 is unset.
		sendDevice("preferredBranch",
				"" + activity.getPreferences(Context.MODE_PRIVATE).getInt("MEM4", 0));
	}

	/** Turns the facility status pushes on (1) or off (0). */
	public static void sportsFieldNotification(int enabled) {
		// Sends the current mBranchId along with the switch.
		sendDevice("sportsField", "" + enabled, "branchId", mBranchId);
	}

	/** Turns the cancellations and the programs-and-events pushes on (1) or off (0) for a branch. */
	public static void setEventsPushNotification(int cancellations, int programsEvents, int branchId) {
		// All three pairs go in one object; the branch id is turned into text.
		sendDevice("cancellations", "" + cancellations, "programsEvents", "" + programsEvents,
				"pushBranch", "" + branchId);
	}

	// ---------------------------------------------------------------- device calendar

	/** The calendar provider's base URI, to which callers append "events" and "reminders". */
	public static String getCalendarUriBase(Activity activity) {
		// From SDK 8 on, the calendar provider answers at com.android.calendar; before that, at
		// calendar.
		return SDK_INT >= 8 ? "content://com.android.calendar/" : "content://calendar/";
	}

	/** The titles of the events in the device's calendar. */
	public static ArrayList<String> readCalendarEvents(Activity activity, Context context) {
		ArrayList<String> titles = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					Uri.parse(getCalendarUriBase(activity) + "events"),
					new String[] { "title" }, null, null, null);
			// A null cursor yields an empty list, and the finally block closes the cursor on every
			// path.
			while (cursor != null && cursor.moveToNext()) {
				titles.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return titles;
	}
}
