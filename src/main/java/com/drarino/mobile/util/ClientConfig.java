package com.drarino.mobile.util;

/**
 * Holds the client's settings: the backend's address, the client's web site
 * and the keys of the social services. Each is read from a system property of
 * the same name, so a run can point the app at another backend.
 */
public class ClientConfig {

	/**
	 * Created by getInstance and then shared. The fields are public and writable, so a test can
	 * point the app at its own servers.
	 */
	private static ClientConfig instance;

	/**
	 * Each property is read once, when the instance is created, so later changes to it are not
	 * seen.
	 */
	public String server_url = setting("server_url", "http://localhost:8080/");
	public String client_url = setting("client_url", "http://www.ymca.net/");
	public String facebook_app_id = setting("facebook_app_id", "");
	public String foursquare_client_id = setting("foursquare_client_id", "");
	public String foursquare_client_secret = setting("foursquare_client_secret", "");
	public String foursquare_auth_url = setting("foursquare_auth_url", "https://foursquare.com/");
	public String foursquare_api_url = setting("foursquare_api_url", "https://api.foursquare.com/v2/");
	public String twitter_consumer_key = setting("twitter_consumer_key", "");
	public String twitter_consumer_secret = setting("twitter_consumer_secret", "");
	public String twitter_api_url = setting("twitter_api_url", "https://api.twitter.com/");

	/**
	 * Synchronized so that two threads asking at once still share a single instance.
	 */
	public static synchronized ClientConfig getInstance() {
		if (instance == null) {
			instance = new ClientConfig();
		}
		return instance;
	}

	private static String setting(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}
}
