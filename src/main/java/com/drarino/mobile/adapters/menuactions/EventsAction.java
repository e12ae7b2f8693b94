/*
 * Resets AppStorage.selectedScreen to 0, starts EventsActivity from the current fragment, then
 * finishes the hosting activity.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.EventsActivity;

public class EventsAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen=0;
		menuContext.getCurrentFragment()
				.startActivity(
						new Intent(menuContext.getActivity(),
								EventsActivity.class));

		menuContext.getActivity().finish();
	}
}
