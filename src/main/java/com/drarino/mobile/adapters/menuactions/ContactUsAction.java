/*
 * Records screen index 4 in AppStorage, launches ContactUsActivity through the current fragment,
 * and finishes the current activity.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.ContactUsActivity;

public class ContactUsAction implements FbAnimMenuAction {

    @Override
    public void execute(MenuActionContext menuContext) {
        AppStorage.selectedScreen = 4;
        menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(), ContactUsActivity.class));
        menuContext.getActivity().finish();

    }

}
