package com.drarino.mobile.fscheckin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Foursquare access token and the user's name in the app's
 * preferences, so that every FoursquareApp has the signed-in user.
 */
public class FoursquareSession {

	private static final String PREFERENCES = "foursquare_session";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String USER_NAME = "user_name";

	private final SharedPreferences mPreferences;

	public FoursquareSession(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public void storeAccessToken(String accessToken, String userName) {
		// commit() writes before it returns. It runs on the exchange thread, so the main thread
		// never waits on it.
		mPreferences.edit().putString(ACCESS_TOKEN, accessToken).putString(USER_NAME, userName).commit();
	}

	/** Forgets the token and the name: the user is signed out. */
	public void resetAccessToken() {
		mPreferences.edit().remove(ACCESS_TOKEN).remove(USER_NAME).commit();
	}

	public String getAccessToken() {
		// null means nobody is signed in; FoursquareApp.hasAccessToken relies on that.
		return mPreferences.getString(ACCESS_TOKEN, null);
	}

	public String getUsername() {
		return mPreferences.getString(USER_NAME, null);
	}
}
