/*
 * Stand-in for the Facebook Android SDK: an error the Graph API answered.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
