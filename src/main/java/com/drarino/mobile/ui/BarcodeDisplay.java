/*
 * Shows the stored barcode in two forms, as text in a barcode font and as a cached QR image, and
 * slides the main panel sideways to show or hide a side menu. onStart must run first: it looks up
 * the views, the display and the slide distance `width` that every later handler uses. The menu
 * button, `onTouch` and `homeFrameClicked` share the `isShowing` flag to decide whether to open or
 * close. `barCodeEntered` saves a new barcode and writes the QR image to the cache file that
 * onStart reads the next time it runs.
 */
package com.drarino.mobile.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarino.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class BarcodeDisplay extends Fragment implements OnTouchListener {
	LinearLayout hf, hf1;
	TextView selectedBranch, textView2;
	ScrollView sv;
	LinearLayout ll;
	/**
	 * True while the side menu is open. The button handler, onTouch and homeFrameClicked all read
	 * it to choose between opening and closing.
	 */
	Boolean isShowing = false;
	/**
	 * Slide distance in pixels, set in onStart to 80% of the display width. The activity gives the
	 * menu wrapper the same 80% width.
	 */
	int width;
	Display dis;
	ImageView imageView;
	public BarcodeDisplay() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The view is not attached here, because the fragment manager adds it to the container
		// itself.
		return inflater.inflate(R.layout.barcodedisplay, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	// Only the landscape layout hides and shows the side menu
	public void setSideMenuVisibility(final int visibility) {
		// The cast assumes the fragment is always hosted by BarcodeDisplayActivity.
		if (((BarcodeDisplayActivity) getActivity()).viewShouldBeLandscape()) {		
			View menu = getActivity().findViewById(R.id.fragment1);
			menu.setVisibility(visibility);
		}
	}

	@Override
	public void onStart() {	
		super.onStart();
		// Kept in a field so the animation callbacks can read the display width later.
		dis = getActivity().getWindowManager().getDefaultDisplay();

		sv = (ScrollView) getActivity().findViewById(
				R.id.scrollViewMemberDisplay);
		ll = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);

		hf1 = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		
		selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		
		textView2 = (TextView) getActivity().findViewById(R.id.qrText);
		imageView = (ImageView) getActivity().findViewById(R.id.qrImage);
		String barCode = AppStorage.getBarCode(getActivity()
				.getApplicationContext());
	
		// The asterisks are added because the barcode font draws them as the Code 39 start and
		// stop marks around the code.
		String astrticksBarcode = "*" + barCode + "*";
		Typeface typeface = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/IDAutomationHC39M_FREE.otf");
		textView2.setTypeface(typeface);
		textView2.setText(astrticksBarcode);
		// Reads the file written by barCodeEntered. If that file is missing or cannot be decoded,
		// decodeFile returns null and the image stays empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getActivity().getCacheDir()+"/barcode33.jpg"));
		
		// In landscape the QR image is hidden, the text gets extra room, and the menu starts out
		// hidden.
		if (((BarcodeDisplayActivity) getActivity()).viewShouldBeLandscape()) {			
			imageView.setVisibility(View.GONE);
			textView2.setPadding(0, 30, 0,55);
			setSideMenuVisibility(View.INVISIBLE);
		}

		// Touches on the home frame go to onTouch, which closes an open menu.
		hf1.setOnTouchListener(this);
		textView2.setTextColor(Color.BLACK);
		
		Button show = (Button) getActivity().findViewById(R.id.list);
		// For example, a 720 px wide display gives a slide of 576 px.
		width = dis.getWidth() * 80 / 100;

		show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing: the panel's margin is reset to 0 first, and the animation then runs
				// from +width to 0, so the panel appears to slide back from where it stood.
				if (isShowing) {
					RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);

					RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							dis.getWidth(), LayoutParams.MATCH_PARENT);
					ll2.setLayoutParams(lp1);

					TranslateAnimation trans1 = new TranslateAnimation(width, 0,
							0, 0);
					trans1.setDuration(1000);
					l1.startAnimation(trans1);

					trans1.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// The scroll view is shown as the slide begins, so it is visible while
							// the panel moves in.
							sv.setVisibility(ScrollView.VISIBLE);
							sv.setFocusable(true);
							ll.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The flag is cleared only when the one-second animation ends, so it
							// stays true until then.
							isShowing = false;
							setSideMenuVisibility(View.INVISIBLE);
						}
					});

				} else {
					
					// Opening: the menu is made visible first, so the panel uncovers it as it
					// slides away.
					setSideMenuVisibility(View.VISIBLE);
					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);

					// The animation only moves the drawing. onAnimationEnd sets a left margin of
					// `width` so the panel stays where the slide left it.
					TranslateAnimation trans1 = new TranslateAnimation(0, width,
							0, 0);
					trans1.setDuration(1000);
					l1.startAnimation(trans1);
					trans1.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ll.setFocusable(true);
							sv.setVisibility(ScrollView.INVISIBLE);
							// This local value hides the field of the same name. It is 180% of the
							// display width, used only to size the branch view. On a 720 px
							// display that is 1296, while the margin below uses the field's 576.
							int width = dis.getWidth() * 180 / 100;
							LayoutParams lp = new RelativeLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							lp.setMargins(BarcodeDisplay.this.width, 0, 0, 
									0);
							l1.setLayoutParams(lp);

							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									width, LayoutParams.MATCH_PARENT);
							ll2.setLayoutParams(lp1);
						}
					});

					// Set at once, when the slide starts. The closing path clears it only when its
					// slide ends.
					isShowing = true;
				}
			}
		});
	}

	/**
	 * Saves the barcode first, then fetches a 300x300 QR image from the remote chart service and
	 * stores it as a quality-100 JPEG in the cache file that onStart loads. Every exception is
	 * printed and swallowed, so the saved barcode stays even when the download or the write fails.
	 */
	public void barCodeEntered(String barcode) {
		AppStorage.setBarCode(getActivity(), barcode);
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
			String sizeofQRCode = "300x300";
			InputStream in = new URL(
					"https://chart.googleapis.com/chart?chs=" 
					+ sizeofQRCode + "&cht=qr&chl="
					+ URLEncoder.encode(barcode)).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			FileOutputStream out = new FileOutputStream(
				new File(getActivity().getCacheDir(), "barcode33.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking removes the pointer-index bits, so multi-touch move events also match
		// ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			// Any move while the menu is open starts the same close sequence as the button.
			// Because isShowing is cleared only when the animation ends, each move in that second
			// starts the animation again.
			if (isShowing) {
				RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);

				RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						dis.getWidth(), LayoutParams.MATCH_PARENT);
				ll2.setLayoutParams(lp1);

				TranslateAnimation trans1 = new TranslateAnimation(width, 0, 0,
						0);
				trans1.setDuration(1000);
				l1.startAnimation(trans1);

				trans1.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						sv.setVisibility(ScrollView.VISIBLE);
						sv.setFocusable(true);
						ll.setFocusable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isShowing = false;
						setSideMenuVisibility(View.INVISIBLE);
					}
				});
			}

		}
		// Returning true consumes the touch, so the home frame keeps receiving the move events
		// that follow.
		return true;
	}

	/**
	 * Runs the same close sequence as the button and onTouch. It does nothing when the menu is
	 * already closed.
	 */
	public void homeFrameClicked(View v) {
		if (isShowing) {
			RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(
					R.id.fragemnt2wrapper);
			LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);

			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
					dis.getWidth(), LayoutParams.MATCH_PARENT);
			ll2.setLayoutParams(lp1);

			TranslateAnimation trans1 = new TranslateAnimation(width, 0, 0, 0);
			trans1.setDuration(1000);
			l1.startAnimation(trans1);

			trans1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					sv.setVisibility(ScrollView.VISIBLE);
					sv.setFocusable(true);
					ll.setFocusable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing = false;
					setSideMenuVisibility(View.INVISIBLE);
				}
			});
		}
	}
}
