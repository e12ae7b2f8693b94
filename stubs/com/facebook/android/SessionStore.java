/*
 * Stand-in for the Facebook Android SDK: keeps a Facebook session's access
 * token across runs.
 */
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {

	private static final String PREFERENCES = "facebook-session";

	public static boolean save(Facebook session, Context context) {
		return preferences(context).edit().putString("access_token", session.getAccessToken()).commit();
	}

	public static boolean restore(Facebook session, Context context) {
		session.setAccessToken(preferences(context).getString("access_token", null));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		preferences(context).edit().clear().commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
