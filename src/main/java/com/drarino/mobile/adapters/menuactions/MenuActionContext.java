/*
 * Bundles what a menu action may need from one click: the ExpandableListView and the clicked view,
 * the group position and ID, the hosting activity, and the fragment used to start new activities.
 * All values are fixed at construction.
 */
package com.drarino.mobile.adapters.menuactions;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

public class MenuActionContext {
	private ExpandableListView _parent;
	private View _view;
	private int _position;
	private long _id;
	private Activity _activity;
	private Fragment _currentFragment;

	public MenuActionContext(ExpandableListView parent, View view, int position,
			long id, Activity activity,Fragment currentFragment) {
		_parent = parent;
		_view = view;
		_position = position;
		_id = id;
		_activity = activity;
		_currentFragment=currentFragment;
	}

	public ExpandableListView getParent() {
		return _parent;
	}

	public View getCurrentView() {
		return _view;
	}
	
	public Fragment getCurrentFragment(){
		return _currentFragment;
	}

	public int getPosition() {
		return _position;
	}

	public long getId() {
		return _id;
	}
	
	public Activity getActivity(){
		return _activity;
	}
}
