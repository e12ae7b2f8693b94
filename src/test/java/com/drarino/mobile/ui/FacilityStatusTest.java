/*
 * Opens Facility Status for branch 0 from Home and reads the list rows. The first row is a header
 * titled Facility Status. Each sports field then gets one row with its name, a status line that
 * joins its state and message, and its address.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;

public class FacilityStatusTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheBranchsFieldsWithTheirStatus() throws Exception {
		FacilityStatusActivity facility = openFromHome(chooseBranch(firstLaunch(), 0), "Facility");
		ListView list = (ListView) facility.findViewById(android.R.id.list);
		// The adapter may be set after the screen opens, so the test waits for it.
		waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		// Position 0 is the header, so two fields give a count of 3.
		assertEquals("header and two fields", 3, rows.getCount());
		assertEquals("Facility Status", text(rows.getView(0, null, list), R.id.textView1));
		View north = rows.getView(1, null, list);
		assertEquals("North Soccer Field", text(north, R.id.TextViewSportsRow));
		assertEquals("Status: Open.", text(north, R.id.messageText));
		// The address spans two lines: the street, then city, state and zip.
		assertEquals("10 Park Lane\nDanville IL 61832", text(north, R.id.TextViewSportsAddressRow));
		View south = rows.getView(2, null, list);
		assertEquals("South Baseball Diamond", text(south, R.id.TextViewSportsRow));
		assertEquals("Status: Closed. Wet grounds after the rain.", text(south, R.id.messageText));
	}
}
