/*
 * Points the GCM library's receiver at this app's intent service, which it names by a fully
 * qualified class string.
 */
package com.drarino.mobile;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
    @Override
    public String getGCMIntentServiceClassName(Context context) {
        return "com.drarino.mobile.GCMIntentService";
    }
}
