/*
 * Records screen index 5 in AppStorage, starts SettingsActivity from the current fragment, then
 * finishes the hosting activity so back does not return to it.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.SettingsActivity;

public class SettingsAction implements FbAnimMenuAction {

    @Override
    public void execute(MenuActionContext menuContext) {
        AppStorage.selectedScreen = 5;
        menuContext.getCurrentFragment().startActivity(
                new Intent(menuContext.getActivity(),
                        SettingsActivity.class));

        menuContext.getActivity().finish();


    }

}
