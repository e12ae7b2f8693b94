/*
 * Launches the in-app web screen in Twitter mode. It flips two static flags in AppStorage and then
 * starts WebViewActivity from the current fragment.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.WebViewActivity;

public class TwitterAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {

		// Both flags are set before startActivity, so they already hold the Twitter choice when
		// the new activity starts.
		AppStorage.isFb=false;
		AppStorage.isTwitter=true;

		Intent iWeb = new Intent(menuContext.getActivity(),
				WebViewActivity.class);

		menuContext.getCurrentFragment().startActivity(iWeb);
	}

}
