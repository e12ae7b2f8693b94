package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.drarino.mobile.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CalendarTabTest extends AppTest {

	@Test
	public void opensOnTheTabSetCurrentTabNamesWithEachTabsActivity() {
		AppStorage.mCalenderProgramName = "Group Exercise";
		AppStorage.setCurrentTab = 2;
		CalendarTab calendar = Robolectric.buildActivity(CalendarTab.class).setup().get();
		TabHost tabs = calendar.getTabHost();
		assertEquals(2, tabs.getCurrentTab());
		assertSame(calendar, AppStorage.mCalendarTabsReference);
		String[] labels = { "Today", "Month", "Class", "Instructor" };
		Class<?>[] screens = { CalendarToday.class, CalendarGrid.class, CalendarClass.class, Classinstructor.class };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(screens[i].getName(), shadowOf(shadowOf(tabs).getSpecByTag(labels[i]))
					.getContentAsIntent().getComponent().getClassName());
		}
	}
}
