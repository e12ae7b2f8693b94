/*
 * Stand-in for the Facebook Android SDK: a listener of an asynchronous Graph
 * request, which gets the answer.
 */
package com.facebook.android;

public abstract class BaseRequestListener {

	public abstract void onComplete(String response, Object state);
}
