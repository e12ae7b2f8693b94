/*
 * Sends the current program text through the system share chooser and then returns to the screen
 * it came from. onCreate fills an ACTION_SEND intent with AppStorage.mailSubject and the
 * HTML-rendered AppStorage.programDetail, and sets isFromMailApp. When onResume detects a return,
 * mailSent reopens the details screen selected by the AppStorage isfrom flags and finishes.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;

public class MailViewActivity extends Activity {

	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, AppStorage.mailSubject);
		// Html.fromHtml turns the stored HTML into styled text, so tags are not sent literally.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(AppStorage.programDetail));

		startActivityForResult(android.content.Intent.createChooser(emailIntent, "Send mail..."), 1);
		// Tells mailSent that the return came from this chooser; each navigation branch clears it.
		AppStorage.isFromMailApp = true;
	}

	@Override
	public void onStart() {
		super.onStart();

		GoogleTracker.track("Mail View");

	}

	@Override
	public void onStop() {
		super.onStop();

		GoogleTracker.stopTracking(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate; later ones mean the user came back from the mail chooser
		if (count > 0) {
			mailSent();
		}
		count++;
	}

	/**
	 * The flags are tested in order and the first true one wins. If none is set, or isFromMailApp
	 * is false, no screen opens. The activity finishes in every case.
	 */
	public void mailSent() {

		if (AppStorage.isFromMailApp && AppStorage.isfromProgramDetails) {
			Intent detailsIntent = new Intent(this, ProgramDetails.class);

			startActivity(detailsIntent);
			AppStorage.isFromMailApp = false;
		} else if (AppStorage.isFromMailApp && AppStorage.isfromEventDetails) {
			Intent detailsIntent = new Intent(this, EventsDetails.class);

			startActivity(detailsIntent);
			AppStorage.isFromMailApp = false;
		} else if (AppStorage.isFromMailApp && AppStorage.isfromCampDetails) {
			Intent detailsIntent = new Intent(this, CampDetails.class);

			startActivity(detailsIntent);
			AppStorage.isFromMailApp = false;
		} else if (AppStorage.isFromMailApp && AppStorage.isfromScheduleDetails) {
			Intent detailsIntent = new Intent(this, ExcerciseDetails.class);

			startActivity(detailsIntent);
			AppStorage.isFromMailApp = false;
		} else if (AppStorage.isFromMailApp && AppStorage.isfromInstructorDetails) {
			Intent detailsIntent = new Intent(this, InstructorDetails.class);

			startActivity(detailsIntent);
			AppStorage.isFromMailApp = false;
		}
		finish();

	}
}
