/*
 * Marks screen index 1 in AppStorage, starts MessageCenterActivity from the current fragment, then
 * finishes the hosting activity so back does not return.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.MessageCenterActivity;

public class MessageCenterAction implements FbAnimMenuAction{

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen=1;
		menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(), 
       		   MessageCenterActivity.class));
        
	   menuContext.getActivity().finish();

	}

}
