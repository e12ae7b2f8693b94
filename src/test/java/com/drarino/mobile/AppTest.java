package com.drarino.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.util.ClientConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs each test against a fresh backend replacement, with the app's shared state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer(BackendServer.DATA);
		backend.start(0);
		ClientConfig.getInstance().server_url = backend.url();
		newProcess();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private static final Map<Field, Object> START = new HashMap<Field, Object>();

	/** Gives AppStorage's state the values a new process starts with. */
	protected static void newProcess() throws Exception {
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
		AppStorage.eventsAdded = new ArrayList<String>();
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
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
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}
}
