/*
 * Side menu action that expands the schedules group only for a branch whose schedule status is
 * "1", and otherwise shows a notice with one button.
 */
package com.drarino.mobile.adapters.menuactions;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarino.mobile.beans.LocationBean;
import com.drarino.mobile.ui.AppStorage;

import java.util.ArrayList;

/**
 * The side menu's "Schedules" group: opens or closes the list of the
 * branch's schedules when the branch has schedules.
 */
public class SchedulesMenuAction implements FbAnimMenuAction {
    /**
     * Indexed by AppStorage.position, so it must hold the chosen branch at that position.
     */
    private ArrayList<LocationBean> locationBeans;

    public SchedulesMenuAction(ArrayList<LocationBean> locationBeans) {
        this.locationBeans = locationBeans;
    }

    @Override
    public void execute(MenuActionContext menuContext) {
        // Any other value, "" included, counts as unavailable.
        if (locationBeans.get(AppStorage.position).scheduleStatus.equals("1")) {
            new ExpandCollapseAction().execute(menuContext);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
            builder.setMessage("Currently This Option Is Unavailable for this Current Branch");
            // The listener is empty, so the button only closes the dialog.
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }
}
