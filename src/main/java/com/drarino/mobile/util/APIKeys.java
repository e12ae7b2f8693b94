package com.drarino.mobile.util;

/**
 * The keys of the Google APIs the app uses, each a system property of the same name.
 */
public class APIKeys {

	/**
	 * Empty when the property is not set.
	 */
	public static final String YOUTUBE_KEY = System.getProperty("youtube_key", "");
}
