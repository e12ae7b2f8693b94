package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageCenterTest extends AppTest {

	/** Each row's heading or message, as the list shows it. */
	private static List<String> rows(ListView list) {
		// The list wraps its adapter for header and footer views; reading the wrapped one starts
		// positions at the list's own first row.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			String message = ((TextView) row.findViewById(R.id.messageText)).getText().toString();
			// Heading rows have no message text, so their label is taken from the title field.
			shown.add(message.isEmpty() ? ((TextView) row.findViewById(R.id.TextViewSportsRow)).getText().toString() : message);
		}
		return shown;
	}

	@Test
	public void showsTheMessagesByDayTenAPageAndTheUnreadCountInTheMenu() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		home.findViewById(R.id.tab_messagecenter).performClick();
		MessageCenterActivity center = launch(nextStarted(home));
		ListView list = (ListView) center.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null);
		ListAdapter page = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page is 10 messages plus 3 day headings: 13 rows.
		assertEquals(13, page.getCount());
		// Row 1 is the first message after the "Today" heading, dated today at its time.
		View first = page.getView(1, null, list);
		assertEquals(new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US).format(new Date()) + " 08:15 AM",
				((TextView) first.findViewById(R.id.TextViewSportsRow)).getText().toString());

		// Building the last row loads the next page, which replaces the wrapped adapter.
		page.getView(12, null, list);
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != page);
		// After paging, all 12 messages show under the three headings: 15 rows.
		assertEquals(Arrays.asList("Today", "The pool opens at 7 AM today.", "Early Cycle is full this morning.",
				"Yesterday", "Zumba moves to Studio B.", "New towels in the locker rooms.",
				"Older", "Holiday hours are posted at the front desk.", "Youth Basketball registration opens soon.",
				"The sauna is closed for repairs.", "Thank you for supporting our annual campaign.",
				"Lap Swim lanes are open all day Saturday.", "Parking lot resurfacing this weekend.",
				"Welcome to the new member app.", "Free fitness assessment for members this month."), rows(list));

		ExpandableListView menu = (ExpandableListView) center.findViewById(R.id.expandableListView1);
		// The unread count arrives separately from the list, so it is awaited before the menu row
		// is read.
		waitFor(() -> AppStorage.unReadMessageCount != null);
		ExpandableListAdapter groups = menu.getExpandableListAdapter();
		int item = 0;
		while (!"MessageCenter".equals(groups.getGroup(item))) {
			item++;
		}
		TextView count = (TextView) groups.getGroupView(item, false, null, menu).findViewById(R.id.messagecount);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("3", count.getText().toString());

		// left and come back to after paging: the list starts again at its first page
		restart(center);
		assertEquals(Arrays.asList("Today", "The pool opens at 7 AM today."), rows(list).subList(0, 2));
		assertEquals(13, rows(list).size());
	}
}
