/*
 * Builds the home screen for the selected branch. onStart stores the branch state in AppStorage,
 * builds a member check-in dialog, and wires a button that slides the content panel sideways to
 * uncover the branch view behind it. It also sets up a grid of feature tiles. UITask fills two
 * parallel lists of drawable ids and tag strings from the selected location's flags, and
 * ImageAdapter draws them, tagging each tile so the grid's click handler knows which activity to
 * start. The isShowing flag is shared by the toggle button, onTouch and homeFrameClicked, and each
 * of them closes the panel only while it is true.
 */
package com.drarino.mobile.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * imageDetails is a HashMap keyed by Integer drawable ids, and this lint suppression silences the
 * suggestion to use a SparseArray for it.
 */
@SuppressLint("UseSparseArrays")
public class Homefragment extends Fragment implements View.OnTouchListener {

	/**
	 * Maps a drawable id to a label, filled by UITask alongside imageReasources and imageTags.
	 */
	HashMap<Integer, String> imageDetails;
	GridView gridView;
	TextView selectedBranch;
	Display dis;
	/**
	 * Slide distance and open-panel left margin, set in onStart to 80% of display width; for a
	 * 480px-wide display it is 480*80/100 = 384.
	 */
	int width;
	/**
	 * True from the moment an open slide starts until a close animation finishes, so it also reads
	 * true while the opening animation runs.
	 */
	boolean isShowing = false;
	FrameLayout hF;
	LinearLayout l2, hf1;
	ArrayList<LocationBean> locs;
	Dialog dialog;
	/**
	 * imageReasources and imageTags are parallel: index i in both describes one tile, and
	 * ImageAdapter depends on them having the same size.
	 */
	ArrayList<Integer> imageReasources;
	ArrayList<String> imageTags;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home, container, false);
	}

	@SuppressWarnings("deprecation")
	public void onStart() {
		super.onStart();
		AppStorage.isAppOpenedForFirstTime = false;
		AppStorage.isFromOtherScreen = true;
		AppStorage.isFromSettingsScreen = false;

		// Reloads the saved calendar events into AppStorage on every start, before any tile can
		// open a screen that reads them.
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
				getActivity().getApplicationContext());
		selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		// Persists the current branch name, id and list position into preferences under fixed
		// keys.
		AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName,
				getActivity());
		AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId,
				getActivity());
		AppStorage
				.SavePreferences("MEM9", AppStorage.position, getActivity());

		selectedBranch.setText(AppStorage.mBranchName);
		hF = (FrameLayout) getActivity().findViewById(R.id.gridlayout);
		hf1 = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		hf1.setOnTouchListener(this);
		Button show = (Button) getActivity().findViewById(R.id.list);
		dis = getActivity().getWindowManager().getDefaultDisplay();
		// Fresh collections on each start, so the additions UITask makes on re-entry rebuild the
		// tile set instead of appending duplicates.
		imageDetails = new HashMap<Integer, String>();
		imageReasources = new ArrayList<Integer>();
		imageTags = new ArrayList<String>();
		width = (dis.getWidth() * 80) / 100;
		AppStorage.isFromBranchScreen = false;
		// Built once per start and shown either from the Checkin tile when no barcode is stored or
		// from onResume when AppStorage.isFromBarcode is set.
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.membercheckin);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		final EditText edit = (EditText) dialog
				.findViewById(R.id.barcodeScannerField);
		// Prefills the field with the previously stored barcode, if any.
		String barC = AppStorage.getBarCode(getActivity());

		if (barC != null) {
			edit.setText(barC);
		}

		Button enter = (Button) dialog.findViewById(R.id.enterbarcode);
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field shows an alert and starts no fetch.
				if (edit.getText().toString() != null
						&& edit.getText().toString().length() > 0) {
					AppStorage.isFromBarcode = false;
					final String barC = edit.getText().toString();
					// the QR image is fetched off the UI thread; its screen opens once it is cached
					new AsyncTask<Object, Object, Object>() {
						@Override
						protected Object doInBackground(Object... params) {
							barCodeEntered(barC);
							return null;
						}

						@Override
						protected void onPostExecute(Object result) {
							// onPostExecute runs on the UI thread after barCodeEntered returns,
							// whether or not the image was saved.
							AppStorage.selectedScreen = 0;
							startActivity(new Intent(getActivity(),
									BarcodeDisplayActivity.class));
						}
					}.execute();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("Please enter correct Values");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
				}
			}
		});
		l2 = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);

		show.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// Close path: clears the panel margin, sets the branch view back to full display
				// width, then slides the panel from the open offset back to 0.
				if (isShowing) {
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.FILL_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);
					RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					// This local shadows the field; the animation below uses
					// Homefragment.this.width, the 80% value.
					int width = dis.getWidth();
					android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							width,
							android.view.ViewGroup.LayoutParams.FILL_PARENT);
					ll2.setLayoutParams(lp1);
					final TranslateAnimation slide = new TranslateAnimation(
							Homefragment.this.width, 0, 0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							hF.setVisibility(View.VISIBLE);
							hF.setFocusable(true);
							l2.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							isShowing = false;
						}
					});
				} else {
					// Open path: slides the panel 0 to width; only when the animation ends is the
					// left margin applied, because a TranslateAnimation moves the drawing but not
					// the layout position, and without the margin the panel would snap back.
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					final TranslateAnimation slide = new TranslateAnimation(0,
							width, 0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							l2.setFocusable(true);
							hF.setVisibility(View.INVISIBLE);
							// Branch view widened to 180% of the display, e.g. 480*180/100 = 864
							// for a 480px display.
							int newWidth = (dis.getWidth() * 180) / 100;
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									android.view.ViewGroup.LayoutParams.FILL_PARENT,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							lp.setMargins(width, 0, 0, 0);
							l1.setLayoutParams(lp);
							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									newWidth,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							ll2.setLayoutParams(lp1);
						}
					});
					// Set before the 1000 ms animation finishes, so a second press during the
					// slide takes the close path.
					isShowing = true;
				}

			}
		});

		// Uses the cached location array when it has entries; otherwise
		// AppStorage.getAllLocations() is called first and its result copied.
		if (AppStorage.mAllLocations != null
				&& AppStorage.mAllLocations.length != 0) {
			locs = new ArrayList<LocationBean>(
					Arrays.asList(AppStorage.mAllLocations));
		} else {
			AppStorage.getAllLocations();
			locs = new ArrayList<LocationBean>(
					Arrays.asList(AppStorage.mAllLocations));
		}

		gridView = (GridView) getActivity().findViewById(R.id.gridView1);
		// Started after locs is assigned, because doInBackground indexes locs by
		// AppStorage.position.
		new UITask().execute("");
		AppStorage.isAppOpenedForFirstTime = false;

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				AppStorage.selectedScreen = 0;
				AppStorage.isfromOtherActivities = true;
				// Every tile needs a network connection; offline, no screen opens and alertAlarm
				// is shown instead.
				if (AppStorage.checkForNetwork(getActivity()
						.getApplicationContext())) {
					// Tags come from imageTags via ImageAdapter.getView, so these strings must
					// match those values exactly. Each match starts its activity in a new task and
					// finishes the host activity.
					if (v.getTag().equals("Schedules")) {
						Intent intent = new Intent(getActivity(),
								SchedulesActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}
					if (v.getTag().equals("Facility")) {
						Intent intent = new Intent(getActivity(),
								FacilityStatusActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}
					if (v.getTag().equals("Programs")) {
						Intent intent = new Intent(getActivity(),
								ProgramsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}
					if (v.getTag().equals("Events")) {
						Intent intent = new Intent(getActivity(),
								EventsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}
					if (v.getTag().equals("Camps")) {
						Intent intent = new Intent(getActivity(),
								CampsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						getActivity().finish();
					}
					// With a non-empty stored barcode the display screen opens directly; otherwise
					// the entry dialog is shown so one can be typed.
					if (v.getTag().equals("Checkin")) {

						if (AppStorage.getBarCode(getActivity()) != null
								&& AppStorage.getBarCode(getActivity())
										.length() > 0) {
							AppStorage.isFromBarcode = false;
							AppStorage.selectedScreen = 0;
							dialog.dismiss();
							Intent i = new Intent(getActivity(),
									BarcodeDisplayActivity.class);
							startActivity(i);
							getActivity().finish();
						} else {
							dialog.show();
						}
					}
				} else {
					alertAlarm();
				}
			}
		});
	}

	/**
	 * Shows a one-button "No Network Available.." message whose button only dismisses it.
	 */
	public void alertAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setMessage("No Network Available..");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Only ACTION_MOVE on the home frame is handled: a drag while the panel is open runs the
		// same close sequence as the toggle button. False is returned in every case, so the touch
		// is not consumed and child views still get it.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (isShowing) {
				final RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);
				RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				int width = dis.getWidth();
				android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						width,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				ll2.setLayoutParams(lp1);
				final TranslateAnimation slide = new TranslateAnimation(
						Homefragment.this.width, 0, 0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						hF.setVisibility(View.VISIBLE);
						hF.setFocusable(true);
						l2.setFocusable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isShowing = false;
					}
				});
			} else {
				return false;
			}
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks the home screen as current in AppStorage.selectedScreen each time the fragment
		// resumes.
		AppStorage.selectedScreen = 3;
		// Reopens the check-in dialog when returning from a barcode flow that requested it.
		if (AppStorage.isFromBarcode) {
			dialog.show();
		}

	}

	/**
	 * Runs on the AsyncTask worker thread. Stores the barcode, then requests a 300x300 QR image
	 * for the URL-encoded text from a remote chart service, decodes it and writes it as a
	 * quality-100 JPEG named barcode33.jpg in the cache directory. Any exception is printed and
	 * swallowed, so the caller still goes on to open the display screen.
	 */
	public void barCodeEntered(String barC) {
		AppStorage.setBarCode(getActivity(), barC);
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			String sizeofQRCode = "300x300";
			InputStream inStream = new URL(
					"https://chart.googleapis.com/chart?chs=" + sizeofQRCode
							+ "&cht=qr&chl=" + URLEncoder.encode(barC))
					.openStream();
			// decodeStream gives null for undecodable data; the compress call then throws, the
			// catch below takes it, and no file is written.
			Bitmap bitmap = BitmapFactory.decodeStream(inStream);
			inStream.close();

			FileOutputStream outStream = new FileOutputStream(new File(
					getActivity().getCacheDir(), "barcode33.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same close sequence as the toggle button; when the panel is not open it does
	 * nothing.
	 */
	@SuppressWarnings("deprecation")
	public void homeFrameClicked(View v) {
		if (isShowing) {
			final RelativeLayout l1 = (RelativeLayout) getActivity()
					.findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);
			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			int width = dis.getWidth();
			android.widget.FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
					width, android.view.ViewGroup.LayoutParams.FILL_PARENT);
			ll2.setLayoutParams(lp1);
			final TranslateAnimation slide = new TranslateAnimation(
					Homefragment.this.width, 0, 0, 0);
			slide.setDuration(1000);
			l1.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					hF.setVisibility(View.VISIBLE);
					hF.setFocusable(true);
					l2.setFocusable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing = false;
				}
			});
		}
	}

	/**
	 * Shows a blocking progress dialog, builds the tile lists off the UI thread, then sets the
	 * grid adapter and dismisses the dialog on the UI thread.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Loading...");
		}

		@Override
		protected Object doInBackground(Object... params) {

			// Checks run in a fixed order, which becomes the grid order. A flag of "1" adds a
			// tile, but check-in is added when checkIn is "0". For example, schedule and events at
			// "1" and checkIn at "1" give exactly two tiles: Schedules, then Events.
			if (locs.get(AppStorage.position).scheduleStatus.equals("1")) {
				imageDetails
						.put(R.drawable.homenav_schedules, "Schedules");
				imageReasources.add(R.drawable.homenav_schedules);
				imageTags.add("Schedules");
			}
			if (locs.get(AppStorage.position).faciltyStatus.equals("1")) {
				imageDetails.put(R.drawable.homenav_facilitystatus, "facility");
				imageReasources.add(R.drawable.homenav_facilitystatus);
				imageTags.add("Facility");
			}
			if (locs.get(AppStorage.position).programStatus.equals("1")) {
				imageDetails.put(R.drawable.homenav_programs, "programs");
				imageReasources.add(R.drawable.homenav_programs);
				imageTags.add("Programs");
			}
			if (locs.get(AppStorage.position).eventStatus.equals("1")) {
				imageDetails.put(R.drawable.homenav_events, "events");
				imageReasources.add(R.drawable.homenav_events);
				imageTags.add("Events");
			}
			if (locs.get(AppStorage.position).campsStatus.equals("1")) {
				imageDetails.put(R.drawable.homenav_camp, "camps");
				imageReasources.add(R.drawable.homenav_camp);
				imageTags.add("Camps");
			}
			if (locs.get(AppStorage.position).checkIn.equals("0")) {
				imageDetails.put(R.drawable.homenav_checkin, "checkin");
				imageReasources.add(R.drawable.homenav_checkin);
				imageTags.add("Checkin");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			gridView.setAdapter(new ImageAdapter(getActivity()));
			progressDialog.dismiss();
		}
	}

	/**
	 * Serves the tiles from imageReasources and imageTags; the item and id of a position are the
	 * position itself.
	 */
	class ImageAdapter extends BaseAdapter {
		public Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return imageReasources.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every position; convertView is not reused.
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.grid_layout, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageViewgrid);
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(4, 8, 4, 4);
			imageView.setImageResource(imageReasources.get(position));
			((TextView) view.findViewById(R.id.textView1)).setText(imageTags.get(position));
			// The grid's click handler reads this tag to choose the screen.
			view.setTag(imageTags.get(position));
			return view;
		}
	}

}
