/*
 * Shows a list of FsqVenue as nearby_list rows; setData replaces the whole list and refreshes the
 * view.
 */
package com.drarino.mobile.fscheckin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.mobile.R;

import java.util.ArrayList;

/**
 * The nearby venues to check in at, one nearby_list row each: name, address,
 * distance and how many people are there now.
 */
public class NearbyAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Null until the first setData call.
	 */
	private ArrayList<FsqVenue> mVenues;

	public NearbyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<FsqVenue> venues) {
		mVenues = venues;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVenues == null ? 0 : mVenues.size();
	}

	@Override
	public Object getItem(int position) {
		return mVenues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given; only new rows are inflated.
		View row = convertView != null ? convertView : mInflater.inflate(R.layout.nearby_list, parent, false);
		// Distances under 1000 show in metres and the rest in kilometres to one decimal: 850 gives
		// "850 m", 1530 gives "1.5 km".
		FsqVenue venue = mVenues.get(position);
		((TextView) row.findViewById(R.id.tv_name)).setText(venue.name);
		((TextView) row.findViewById(R.id.tv_address)).setText(venue.address);
		((TextView) row.findViewById(R.id.tv_distance)).setText(venue.distance < 1000 ? venue.distance + " m"
				: String.format("%.1f km", venue.distance / 1000.0));
		((TextView) row.findViewById(R.id.tv_here_now)).setText(venue.herenow + " people here");
		return row;
	}
}
