/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt).
 * authorize() shows the sign-in dialog: "Log In" signs in with a new access
 * token, "Cancel" does not; request("me") answers the signed-in user;
 * logout() forgets the token.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	private String accessToken;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		new AlertDialog.Builder(activity).setMessage("Log in to Facebook")
				.setPositiveButton("Log In", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						accessToken = "fb-" + UUID.randomUUID();
						Bundle values = new Bundle();
						values.putString("access_token", accessToken);
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	/**
	 * Every graphPath gets one fixed user here; the SDK asks the Graph API for that path.
	 */
	public String request(String graphPath) throws FacebookError {
		if (!isSessionValid()) {
			throw new FacebookError("An active access token must be used");
		}
		return "{\"name\":\"Facebook User\"}";
	}

	public String logout(Context context) {
		accessToken = null;
		return "true";
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError error);

		void onError(DialogError error);

		void onCancel();
	}
}
