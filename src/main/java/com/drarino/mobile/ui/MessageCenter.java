/*
 * Shows a paged list of branch messages and drives a slide-out side panel. onStart resets the
 * paging state, wires the toggle button and starts UITask. UITask fetches one page through
 * AppStorage and appends it to the fragment's own lists. It then rebuilds MyAdapter over the
 * combined data. Rows that are "Today", "Yesterday" or "Older" act as section headings, and
 * imagePositions records which rows show an arrow. Reaching the last row can start the next
 * UITask. The panel opens from the button and closes from the button, a touch-move on homeFrame or
 * homeFrameClicked. isShowing tracks the panel's state and is shared by all three paths.
 */
package com.drarino.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarino.mobile.R;

import java.util.ArrayList;

public class MessageCenter extends ListFragment implements View.OnTouchListener {
	LinearLayout fragmentWrapper, homeFrame;
	Display display;
	/**
	 * True once the open slide has started, and false again only when a close animation ends.
	 */
	boolean isShowing = false;
	/**
	 * Parallel lists that grow by one page per UITask; index i in each describes the same message.
	 */
	ArrayList<String> messages, messageTimes;
	View header1;
	ListView listView;
	/**
	 * width is 80 percent of the screen and is both the slide distance and the open panel's left
	 * margin. pageNumber is the next page to fetch. imagePosition and headingPosition record the
	 * latest heading row seen by getView.
	 */
	int width, pageNumber = 1, imagePosition = 0, headingPosition = 0;
	/**
	 * Row at which the last page load was triggered; it stops the same row from starting a load
	 * twice and is restored with setSelection after each load.
	 */
	public int lpposition = 0;
	/**
	 * Row positions whose arrow is visible; only membership is checked, so repeated adds from
	 * rebinding change nothing.
	 */
	ArrayList<Integer> imagePositions;
	TextView noProgramsText,heading,headerNoProgramsText;
	final int greyColor = Color.parseColor("#6D6E71");
	/**
	 * Guards addHeaderView so the header is added only on the first load, not once per page.
	 */
	boolean headerAlready = false;
	
	ArrayList<String> messageTimeStamps;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.facilitystatus, container, false);

	}

	public void onStart() {
		super.onStart();

		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);

		messages = new ArrayList<String>();
		messageTimes = new ArrayList<String>();
		messageTimeStamps = new ArrayList<String>();
		// Paging restarts from page 1 on every start, and the lists above start empty, so old
		// pages are not shown twice.
		pageNumber = 1;
		lpposition = 0;

		AppStorage.todayYestOldCountValues();

		imagePositions = new ArrayList<Integer>();

		// The header view is inflated once and reused across restarts, matching the headerAlready
		// guard.
		if (header1 == null)
			header1 = getActivity().getLayoutInflater().inflate(
					R.layout.listviewheader, null, false);

		noProgramsText = (TextView) getActivity().findViewById(
				R.id.noProgramsTextView);
		
		headerNoProgramsText = (TextView) header1.findViewById(R.id.noProgramsTextView);
		
		heading = (TextView) header1.findViewById(R.id.textView1);
		heading.setText("Message Center");
		
		
		noProgramsText.setVisibility(View.GONE);
		headerNoProgramsText.setVisibility(View.GONE);

		new UITask().execute("");

		homeFrame.setOnTouchListener(this);

		Button show = (Button) getActivity().findViewById(R.id.list);

		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth() * 80 / 100;

		show.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Closing the panel: margins go back to zero, the branch view to the full display
				// width, and the content slides back from width to 0.
				if (isShowing == true) {

					RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, 0, 0, 0);
					l1.setLayoutParams(lp);

					RelativeLayout ll2 = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
							display.getWidth(),
							FrameLayout.LayoutParams.MATCH_PARENT);
					ll2.setLayoutParams(lp1);

					// Moves from x = width to 0 over 1000 ms; homeFrame is made visible as the
					// slide starts.
					TranslateAnimation slide = new TranslateAnimation(width,
							0, 0, 0);
					slide.setDuration(1000);
					l1.startAnimation(slide);

					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);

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

					final RelativeLayout l1 = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);

					// Opening the panel: the content slides right by width. The layout is moved
					// only when the animation ends, so the view does not jump before the slide.
					TranslateAnimation slide = new TranslateAnimation(0,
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

							fragmentWrapper.setFocusable(true);

							homeFrame.setVisibility(View.INVISIBLE);
							int width1;

							// Branch view widened to 180 percent of the display; on a 720 px
							// screen that is 1296 px, with a left margin of 576.
							width1 = display.getWidth() * 180 / 100;

							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(width, 0, 0, 0);
							l1.setLayoutParams(lp);

							RelativeLayout ll2 = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
									width1,
									FrameLayout.LayoutParams.MATCH_PARENT);
							ll2.setLayoutParams(lp1);

						}
					});

					// Set as soon as the open slide starts, so a close request during the 1000 ms
					// slide is honoured.
					isShowing = true;

				}

			}
		});

		TextView selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		getListView().setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only a move gesture while the panel is open closes it; every event is consumed by
		// returning true.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:

			if (isShowing == true) {

				RelativeLayout l1 = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				lp.setMargins(0, 0, 0, 0);
				l1.setLayoutParams(lp);

				RelativeLayout ll2 = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
						display.getWidth(),
						FrameLayout.LayoutParams.MATCH_PARENT);
				ll2.setLayoutParams(lp1);

				TranslateAnimation slide = new TranslateAnimation(width, 0,
						0, 0);
				slide.setDuration(1000);
				l1.startAnimation(slide);

				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragmentWrapper.setFocusable(false);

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

			break;

		}
		return true;

	}

	/**
	 * Runs the same closing steps as the toggle button and the move gesture, and does nothing
	 * while the panel is closed.
	 */
	public void homeFrameClicked(View v) {

		if (isShowing == true) {

			RelativeLayout l1 = (RelativeLayout) getActivity().findViewById(
					R.id.fragemnt2wrapper);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, 0, 0, 0);
			l1.setLayoutParams(lp);

			RelativeLayout ll2 = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
					display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			ll2.setLayoutParams(lp1);

			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			l1.startAnimation(slide);

			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);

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

	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Loading...");

		}

		@Override
		protected Object doInBackground(Object... params) {

			// Falls back to the branch id saved in preferences when none is held in memory.
			if (AppStorage.mBranchId == null) {
				AppStorage.mBranchId = AppStorage
						.LoadPreferencesBranchID(getActivity());
			}

			// Fetches the requested page; onPostExecute reads the result from AppStorage's message
			// lists.
			AppStorage.getNotifications(pageNumber);

			return null;

		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// A page is appended only when all three lists came back, which keeps the local lists
			// the same length.
			if (AppStorage.messageCenterMessages != null && AppStorage.messageCenterTime != null && AppStorage.messageTimeStamp != null) {
				messages.addAll(AppStorage.messageCenterMessages);
				messageTimes.addAll(AppStorage.messageCenterTime);
				messageTimeStamps.addAll(AppStorage.messageTimeStamp);
			}

			listView = getListView();

			getListView().setDividerHeight(0);

			getListView().setCacheColorHint(Color.TRANSPARENT);

			if (!headerAlready) {

				getListView().addHeaderView(header1, null, false);

				headerAlready = true;
			}

			if (messages != null && messageTimes != null && messageTimeStamps!=null && messages.size() > 0) {

				noProgramsText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// A fresh adapter is built over the whole accumulated messageTimes list, so it
				// holds every page loaded so far.
				listView.setAdapter(new MyAdapter(getActivity(),
						android.R.layout.simple_list_item_1, messageTimes));

			} else {

				// With no messages the list stays hidden and a message naming the branch is shown
				// instead.
				noProgramsText.setVisibility(View.VISIBLE);
				noProgramsText.setTextColor(Color.BLACK);
				noProgramsText.setText("Messages for " + AppStorage.mBranchName
						+ " are not available");
			}

			// Scrolls back to the row that triggered the load, so a new page does not jump the
			// list to the top.
			listView.setSelection(lpposition);

			progressDialog.dismiss();

		}
	}

	/**
	 * Row count comes from messageTimes, and message text is read from messages by the same index.
	 */
	class MyAdapter extends ArrayAdapter<String> {
		public MyAdapter(Context context, int textViewResourceId,
				ArrayList<String> times) {
			super(context, textViewResourceId, times);
		}

		Holder h;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv, tv1;
			ImageView im1;

			// Row views are inflated only when none is recycled; a Holder caches their children in
			// the tag.
			if (convertView == null) {

				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.messages_row, parent, false);
				Holder h = new Holder(convertView);
				convertView.setTag(h);

			}

			h = (Holder) convertView.getTag();

			tv = h.tv;
			tv1 = h.tv1;
			im1 = h.im2;

			if ((position < messages.size())) {

				tv1.setText(messages.get(position));

				// Heading rows use the heading colour. The row after each heading is recorded to
				// show an arrow, and the heading row becomes the reference for the "Older" check
				// below.
				if (messageTimes.get(position).equals("Today")
						|| messageTimes.get(position).equals("Yesterday")
						|| messageTimes.get(position).equals("Older")) {
					tv.setText(messageTimes.get(position));
					tv.setTextColor(getActivity().getResources().getColor(
							R.drawable.textcolor));
					imagePosition = position+ 1;
					headingPosition = position;
					imagePositions.add(imagePosition);

				} else {

					// Ordinary rows show their timestamp formatted by AppStorage, in grey.
					tv.setText(AppStorage.getDatesStringFromString(messageTimes
							.get(position)));

					tv.setTextColor(greyColor);

				}

					// Within the "Older" section, mark the first message of each new date
					if(position!=0 && position!=1)
					{
						// Under an "Older" heading, from row 2 on, a row is marked when the first
						// 17 characters of its formatted date differ from the previous row's. A
						// heading row just above is skipped, since that row is already marked
						// after the heading.
						if(messageTimes.get(headingPosition).equals("Older") && position!=headingPosition && (!messageTimes.get(position-1).equals("Older") && !messageTimes.get(position-1).equals("Yesterday") && !messageTimes.get(position-1).equals("Today")))
				       {
							
						if(!(AppStorage.getDatesStringFromString(messageTimes.get(position)).substring(0, 17).equals(AppStorage.getDatesStringFromString(messageTimes.get(position-1)).substring(0, 17))))
					    imagePositions.add(position);
						
				       }
					
					}

				tv1.setTextColor(greyColor);
				im1.setImageDrawable(getActivity().getResources().getDrawable(
						R.drawable.arrow_right));

				// Hidden by default, because recycled rows may carry a visible arrow from an
				// earlier position.
				im1.setVisibility(View.INVISIBLE);

				for (int i = 0; i < imagePositions.size(); i++) {
					if (position == imagePositions.get(i)) {
						im1.setVisibility(View.VISIBLE);
					}
				}

				// Load the next page when the last row is first shown and the last page was full
				if (position == messages.size() - 1	&& position > lpposition && (AppStorage.messageCenterMessages.size()>=10)) {

					pageNumber++;
					lpposition = position;
					new UITask().execute("");

				}

			}
			return convertView;

		}

	}

	/**
	 * Caches the row's child views so getView does not search the layout on every bind.
	 */
	class Holder {
		public TextView tv, tv1, tv2;
		public ImageView im2;

		public Holder(View v) {

			tv = (TextView) v.findViewById(R.id.TextViewSportsRow);
			tv1 = (TextView) v.findViewById(R.id.messageText);

			im2 = (ImageView) v.findViewById(R.id.ImageViewSportsRow);

		}

	}

}
