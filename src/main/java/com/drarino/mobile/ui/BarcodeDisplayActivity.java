/*
 * Hosts the barcode fragment. It sizes the menu wrapper to 80% of the screen and locks landscape
 * when the stored barcode is long. In portrait it offers a "Regenerate" item that returns to
 * HomeActivity. On resume it warns when there is no network and goes to HomeActivity if no branch
 * is chosen. It also starts and stops screen tracking.
 */
package com.drarino.mobile.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarino.mobile.R;
import com.drarino.mobile.util.GoogleTracker;

public class BarcodeDisplayActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcodedisplay);
		Display dis = getWindowManager().getDefaultDisplay();
		// For example, a 1080 px display gives a 864 px wrapper.
		int width = dis.getWidth() * 80 / 100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);

		// The fragment also calls viewShouldBeLandscape, to hide the QR image and the menu.
		if (viewShouldBeLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	// Long barcodes are shown in landscape
	public boolean viewShouldBeLandscape() {
		String barCode = AppStorage.getBarCode(getApplicationContext());
		// A barcode of 11 or more characters forces landscape, while one of exactly 10 characters
		// stays in portrait.
		return barCode.length() > 10;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is prepared, so the item is offered only in portrait.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			menu.add("Regenerate");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean result = false;
		// The item is matched by its title, so this string must stay the same as the one added in
		// onPrepareOptionsMenu.
		if (item.getTitle().equals("Regenerate")) {
			// The shared flag is set to true here before HomeActivity starts. A back press sets it
			// to false instead.
			AppStorage.isFromBarcode = true;
			startActivity(new Intent(this, HomeActivity.class));
			result = true;
		}
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleTracker.track("Barcode Display");
	}
	@Override
	public void onStop() {
		super.onStop();
		GoogleTracker.stopTracking(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppStorage.checkForNetwork(getApplicationContext())) {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert.show();
		}
		// This activity is not finished here, so it stays on the back stack under HomeActivity.
		if (AppStorage.mBranchId == null || AppStorage.mBranchName == null) {
			startActivity(new Intent(this, HomeActivity.class));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppStorage.isFromBarcode = false;
		startActivity(new Intent(this, HomeActivity.class));
		// Finishing after starting HomeActivity takes this screen off the back stack.
		finish();
	}
}
