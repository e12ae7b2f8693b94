package com.drarino.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarino.mobile.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: MainActivity against the backend at the
 * server_url system property, following each screen it opens and printing
 * what the screen shows (the side menu, hidden under it, aside). On the branch list it chooses the branch that the
 * "branch" system property names (the first by default). Run by ./start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Follows at most five screens, and stops early when a screen starts nothing.
		for (int screens = 0; screen != null && screens < 5; screens++) {
			Intent next = null;
			// Up to 500 rounds of 10 ms, about five seconds, for the screen's work to start the
			// next screen.
			for (int i = 0; i < 500 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
				Thread.sleep(10);
			}
			print(screen);
			AdapterView<?> list = (AdapterView<?>) screen.findViewById(android.R.id.list);
			// Only a screen that started nothing and shows a non-empty list gets a tap.
			if (next == null && list != null && list.getCount() > 0) {
				// The "branch" property gives the row to choose, or 0 when it is unset.
				int position = Integer.getInteger("branch", 0);
				System.out.println("  choosing " + list.getItemAtPosition(position));
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
				next = shadowOf(screen).getNextStartedActivity();
			}
			// The next screen is built with its Intent so it sees that Intent's extras.
			screen = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Hidden views and the side menu's wrapper are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.fragment1Wrapper) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// Each row is headed by its tag when that is a String, otherwise by an empty
				// label.
				System.out.println(indent + "- " + (row.getTag() instanceof String ? row.getTag() : ""));
				print(row, indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
