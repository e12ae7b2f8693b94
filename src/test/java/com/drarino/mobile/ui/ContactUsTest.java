/*
 * Opens the Contact screen from the bottom tab on branch 1 and checks the branch name, address and
 * hours it shows. It then taps the phone number, the e-mail address and the website in turn and
 * checks each started intent. These are a direct call to the tel: number, a send wrapped in a
 * chooser that carries the branch's address, and a view of the site.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;

public class ContactUsTest extends AppTest {

	private static TextView view(ContactUsActivity contact, int id) {
		// The cast is unchecked, so each id passed in must name a TextView in the Contact layout.
		return (TextView) contact.findViewById(id);
	}

	@Test
	public void showsTheBranchsDetailsAndCallsMailsAndBrowses() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 1);
		home.findViewById(R.id.tab_contactus).performClick();
		ContactUsActivity contact = launch(nextStarted(home));
		assertEquals("Riverside YMCA", view(contact, R.id.currentBranch).getText().toString());
		assertEquals("200 River Road \nDanville, IL 61834", view(contact, R.id.textView3).getText().toString());
		assertEquals("Mon-Fri 6:00 AM - 9:00 PM", view(contact, R.id.textView6).getText().toString());

		view(contact, R.id.textView4).performClick();
		// getNextStartedActivity removes intents in the order they were started, so each check has
		// to follow its own tap.
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:217-555-0102", call.getDataString());

		view(contact, R.id.emailText).performClick();
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual mail intent in its EXTRA_INTENT extra.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "front@riverside.example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		view(contact, R.id.websiteURl).performClick();
		Intent site = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://riverside.example.org", site.getDataString());
	}
}
