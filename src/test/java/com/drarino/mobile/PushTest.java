/*
 * Tests push messaging against the backend replacement that AppTest starts. Each step broadcasts a
 * GCM intent into the app, idles the main looper so the receiver runs, then starts the service
 * intents the receiver queued. The tests then check the registration id stored on the backend, the
 * posted notification, and the error toast.
 */
package com.drarino.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drarino.mobile.ui.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

public class PushTest extends AppTest {

	/**
	 * The Robolectric application, used for broadcasts, preferences and the queue of started
	 * services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the GCM intents the receiver handed on to the app's service, as the system runs the service. */
	private void runStartedServices() {
		// One service instance handles every queued intent, which is pulled until the queue is
		// empty. Each intent must name GCMIntentService.
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
			// Passes flags 0 and start id 1.
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/**
	 * Looks up the device id the app saved in its preferences, queries the backend's devices
	 * endpoint with it, and returns the token of the first device in the JSON array. The "\\A"
	 * delimiter reads the whole response as one token.
	 */
	private String keptToken() throws Exception {
		String id = app.getSharedPreferences("com.riktamtech.android.alphase2", Context.MODE_PRIVATE)
				.getString("deviceId", null);
		String devices = new Scanner(new URL(backend.url() + "devices?deviceId=" + id).openStream(), "UTF-8")
				.useDelimiter("\\A").next();
		return new JSONArray(devices).getJSONObject(0).optString("token");
	}

	/**
	 * Addresses the broadcast to the app's package, with the package as its category, then runs
	 * the receiver and the services it started.
	 */
	private void deliver(String extra, String value, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(app.getPackageName());
		intent.addCategory(app.getPackageName());
		intent.putExtra(extra, value);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedServices();
	}

	/**
	 * Starting MainActivity begins registration. The test waits for a registration id, then polls
	 * the backend until the stored token matches it.
	 */
	@Test
	public void theRegistrationIdReachesTheBackend() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		runStartedServices();
		waitFor(() -> !GCMRegistrar.getRegistrationId(app).isEmpty());
		String regId = GCMRegistrar.getRegistrationId(app);
		waitFor(() -> {
			try {
				return regId.equals(keptToken());
			} catch (Exception e) {
				// Turns a lookup failure into an assertion failure instead of retrying.
				throw new AssertionError(e);
			}
		});
	}

	/**
	 * The first message must produce one notification whose ticker is "Select your Y - " plus the
	 * text, and whose tap opens MainActivity carrying the message.
	 */
	@Test
	public void eachDeliveredMessagePostsItsNotificationAndAnErrorItsToast() throws Exception {
		deliver("message", "Pool closed at noon", "com.google.android.c2dm.intent.RECEIVE");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Select your Y - Pool closed at noon", notification.tickerText.toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("Pool closed at noon", opens.getStringExtra("message"));
		deliver("message", "Pool open again", "com.google.android.c2dm.intent.RECEIVE");
		// Only the first notification is read, waiting until its ticker ends with the second
		// message.
		waitFor(() -> shadowOf(manager).getAllNotifications().get(0).tickerText.toString().endsWith("Pool open again"));
		notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Pool open again", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("message"));

		// A registration error must show its error code as a toast.
		deliver("error", "SERVICE_NOT_AVAILABLE", "com.google.android.c2dm.intent.REGISTRATION");
		waitFor(() -> "SERVICE_NOT_AVAILABLE".equals(ShadowToast.getTextOfLatestToast()));
	}
}
