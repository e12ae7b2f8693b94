/*
 * Opens a URL fixed at construction in whichever app handles ACTION_VIEW for it.
 */
package com.drarino.mobile.adapters.menuactions;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ExternalUrlAction implements FbAnimMenuAction {
    private String url;

    public ExternalUrlAction(String url) {
        this.url = url;
    }

    @Override
    public void execute(MenuActionContext menuContext) {
        Intent i;
        try {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            menuContext.getCurrentFragment().startActivity(i);
        } catch (Exception e) {
            // Any failure, such as no installed app being able to open the URL, shows this one
            // short toast instead of crashing.
            Toast.makeText(menuContext.getActivity(), "The requested URL was not found on this server", Toast.LENGTH_SHORT).show();
        }
    }
}
