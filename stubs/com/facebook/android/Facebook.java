/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt).
 * authorize() signs in at once with a new access token; request("me") answers
 * the signed-in user; logout() forgets the token.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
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

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = "fb-" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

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
