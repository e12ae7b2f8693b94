/*
 * Sets the isFb flag and clears isTwitter in AppStorage, then starts WebViewActivity. Unlike the
 * screen-switching actions, it leaves the current activity running.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.WebViewActivity;

public class FacebookAction implements FbAnimMenuAction {

    @Override
    public void execute(MenuActionContext menuContext) {
        AppStorage.isFb = true;
        AppStorage.isTwitter = false;
        Intent i = new Intent(menuContext.getActivity(),
                WebViewActivity.class);
        menuContext.getCurrentFragment().startActivity(i);

    }

}
