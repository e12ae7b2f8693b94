/*
 * Shows the contact details for the location at AppStorage.position and drives a sliding side
 * panel. onCreateView only inflates the layout. onStart runs after it: it looks up views through
 * the host activity, fills the text views from the location list, and sends taps on email, website
 * and phone to outside apps. The list button toggles the panel: opening slides the content view
 * right by 80% of the screen width, and closing slides it back, as do a drag on the home frame and
 * homeFrameClicked. The isShowing flag, shared by all these handlers, decides which direction a
 * tap takes.
 */
package com.drarino.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarino.mobile.R;
import com.drarino.mobile.beans.LocationBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered as the touch listener of the home frame, so that a drag there closes the panel.
 */
public class ContactFragment extends Fragment implements View.OnTouchListener
{

	TextView			addressText;
	TextView			phoneText;
	TextView			timingsText;
	TextView			emailText;
	TextView			websiteText;
	/**
	 * Becomes true as soon as an opening slide starts, and returns to false only when a closing
	 * slide ends, so it stays true while the panel slides closed.
	 */
	boolean				isShowing	= false;
	ScrollView			homeScroll;
	Display				dis;
	/**
	 * 80% of the display width in pixels, set in onStart; it is both the slide distance and the
	 * left margin of the opened content.
	 */
	int					width;
	LinearLayout		homeFrame;
	LinearLayout		fragmentWrapper;
    /**
     * Locations indexed by AppStorage.position; the click handlers read it again at tap time, not
     * at setup.
     */
    ArrayList<LocationBean> locs;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.contactinfo, container, false);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Views are found on the activity rather than on the fragment's own view; this works
		// because by onStart the inflated layout is attached, and later lookups such as
		// fragemnt2wrapper and branch use the same route.
		addressText = (TextView) getActivity().findViewById(R.id.textView3);
		phoneText = (TextView) getActivity().findViewById(R.id.textView4);
		timingsText = (TextView) getActivity().findViewById(R.id.textView6);
		emailText = (TextView) getActivity().findViewById(R.id.emailText);
		websiteText = (TextView) getActivity().findViewById(R.id.websiteURl);
		homeScroll = (ScrollView) getActivity().findViewById(R.id.homeframe);
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);

		TextView mCurrentBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		mCurrentBranch.setText(AppStorage.mBranchName);

        // A null or empty cache triggers AppStorage.getAllLocations(), after which the array is
        // read again; new ArrayList copies the list view returned by Arrays.asList.
        if(AppStorage.mAllLocations!=null && AppStorage.mAllLocations.length!= 0) {
            locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
        } else {
            AppStorage.getAllLocations();
            locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
        }

        String addressLine = locs.get(AppStorage.position).addressLine;
        String city = locs.get(AppStorage.position).city;
        String state = locs.get(AppStorage.position).state;
        String zipCode = locs.get(AppStorage.position).zipCode;
        // With addressLine A, city C, state S and zip Z this gives "A \nC, S Z": the street on the
        // first line, the rest on the second.
        String fullAddress = addressLine + " \n" + city + ", " + state + " " + zipCode;

        addressText.setText(fullAddress);
        phoneText.setText(locs.get(AppStorage.position).contactNo);
        timingsText.setText(locs.get(AppStorage.position).timings);
        websiteText.setText(locs.get(AppStorage.position).website);
        emailText.setText(locs.get(AppStorage.position).emailId);

        emailText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reads the displayed text at tap time, so it mails whichever address was set from
                // the location above.
                sendMail(emailText.getText().toString());
            }
        });

		// Routes touches on the home frame to onTouch, which closes the panel on a drag.
		homeFrame.setOnTouchListener(this);

		final Button showButton = (Button) getActivity().findViewById(R.id.list);

		dis = getActivity().getWindowManager().getDefaultDisplay();

		// Integer math truncates: a 1080 px display gives 864, and a 1081 px display gives 86480 /
		// 100 = 864 as well.
		width = dis.getWidth() * 80 / 100;
		showButton.setOnClickListener(new View.OnClickListener()
		{


			@Override
			public void onClick(View view)
			{

				// Closing: the margin is cleared first so the layout is back at x = 0, then the
				// slide from +width to 0 draws the content moving left from where it sat; the
				// branch view is reset to the full display width.
				if (isShowing)
				{
					final RelativeLayout contentLayout = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);
					contentLayout.setLayoutParams(params);
					final RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(
							R.id.branch);
					FrameLayout.LayoutParams branchParam = new FrameLayout.LayoutParams(
							dis.getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
					branchLayout.setLayoutParams(branchParam);
					final TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					// Duration is in milliseconds, so each slide takes one second.
					slide.setDuration(1000);
					contentLayout.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{
							// The home frame is shown and takes focus as soon as the slide begins,
							// while the side wrapper gives its focus up.
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							// Only here does the panel count as closed again.
							isShowing = false;
						}
					});
				}
				else
				{
					final RelativeLayout contentLayout = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);

					// Opening: a view animation moves only the drawing, not the layout, so the
					// left margin is applied when the slide ends to keep the content where the
					// slide left it.
					final TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);
					slide.setDuration(1000);
					contentLayout.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							fragmentWrapper.setFocusable(true);
							// An invisible view neither draws nor receives touches, so the home
							// frame stays out of the way under the shifted content.
							homeFrame.setVisibility(View.INVISIBLE);

							// The branch view becomes 180% of the display width; for example, 1080
							// px gives 1944 px.
							int locationWidth = dis.getWidth() * 180 / 100;
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.MATCH_PARENT);
							params.setMargins(width, 0, 0, 0);
							contentLayout.setLayoutParams(params);
							final RelativeLayout branchLayout = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams branchParam = new FrameLayout.LayoutParams(
									locationWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
							branchLayout.setLayoutParams(branchParam);
						}
					});
					// Set before the slide finishes, so a second tap during the opening slide
					// already takes the closing branch.
					isShowing = true;
				}
			}
		});

		websiteText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW opens the stored website string with whichever app handles that URI.
				i.setData(Uri.parse(locs.get(AppStorage.position).website));
				startActivity(i);
			}
		});

		phoneText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// ACTION_CALL places the call directly instead of opening the dialer; Android
				// allows it only with the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + locs.get(AppStorage.position).contactNo));
				startActivity(callIntent);
			}
		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// ACTION_MASK strips the pointer index bits, so moves during multi-touch still match
		// ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_MOVE:
			{
				// Each move event that arrives while isShowing is still true starts a closing
				// slide, because the flag clears only when a slide ends.
				if (isShowing == true)
				{
					final RelativeLayout contentLayout = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.setMargins(0, 0, 0, 0);
					contentLayout.setLayoutParams(params);
					final RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(
							R.id.branch);
					FrameLayout.LayoutParams branchParam = new FrameLayout.LayoutParams(
							dis.getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
					branchLayout.setLayoutParams(branchParam);
					final TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					slide.setDuration(1000);
					contentLayout.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							isShowing = false;
						}
					});
				}
			}
				break;

		}
		// Returning true consumes every touch on the home frame, including down and up, so the
		// frame's own touch and click handling does not run.
		return true;
	}

	/**
	 * Runs the same closing sequence as the list button when the panel is open, and does nothing
	 * when it is closed; the view argument is not read.
	 */
	public void homeFrameClicked(View view)
	{
		if (isShowing)
		{
			final RelativeLayout contentLayout = (RelativeLayout) getActivity().findViewById(
					R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			contentLayout.setLayoutParams(params);
			final RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			FrameLayout.LayoutParams branchParam = new FrameLayout.LayoutParams(dis.getWidth(),
					RelativeLayout.LayoutParams.MATCH_PARENT);
			branchLayout.setLayoutParams(branchParam);
			final TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			contentLayout.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					isShowing = false;
				}
			});
		}

	}

    public void sendMail(String mail) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Sets a text/html type, puts the address in EXTRA_EMAIL as the String array that extra
        // expects, and leaves the subject empty.
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mail });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The chooser lets the user pick among the apps that handle ACTION_SEND instead of going
        // straight to a default.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
}
