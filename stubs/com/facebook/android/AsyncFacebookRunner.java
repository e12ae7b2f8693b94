/*
 * Stand-in for the Facebook Android SDK: runs a Graph request on a background
 * thread. Each POST is kept in POSTS, as the wall that received it.
 */
package com.facebook.android;

import android.os.Bundle;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncFacebookRunner {

	public static final List<Bundle> POSTS = new CopyOnWriteArrayList<Bundle>();
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final BaseRequestListener listener, final Object state) {
		new Thread() {
			public void run() {
				if ("POST".equals(httpMethod) && facebook.isSessionValid()) {
					Bundle post = new Bundle(parameters);
					post.putString("path", graphPath);
					POSTS.add(post);
				}
				// Answers a random id; nothing reaches the Graph API.
				listener.onComplete("{\"id\":\"" + UUID.randomUUID() + "\"}", state);
			}
		}.start();
	}
}
