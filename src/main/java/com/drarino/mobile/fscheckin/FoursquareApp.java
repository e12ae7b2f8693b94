package com.drarino.mobile.fscheckin;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.util.ClientConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The user's Foursquare connection: signs in with OAuth 2 in a WebView
 * dialog, keeps the access token and the user's name in a FoursquareSession,
 * and searches the venues near a point. The addresses are ClientConfig's
 * foursquare_auth_url and foursquare_api_url.
 */
public class FoursquareApp {

	/** Where Foursquare sends the browser back after sign-in; the app's registered redirect URI. */
	public static final String CALLBACK_URL = "danville://foursquare";
	/**
	 * Sent as the v parameter of every API request.
	 */
	private static final String API_VERSION = "20130101";

	public FoursquareSession mSession;
	public String mAccessToken;

	private final Context mContext;
	private final String mClientId;
	private final String mClientSecret;
	private final Handler mHandler = new Handler();
	private FsqAuthListener mListener;

	/** Told on the main thread how a sign-in ended. */
	public interface FsqAuthListener {
		public void onSuccess();

		public void onFail(String error);
	}

	public FoursquareApp(Context context, String clientId, String clientSecret) {
		mContext = context;
		mClientId = clientId;
		mClientSecret = clientSecret;
		// A kept session signs this instance in at once, and AppStorage.isFsLogedin follows it.
		mSession = new FoursquareSession(context);
		mAccessToken = mSession.getAccessToken();
		AppStorage.isFsLogedin = mAccessToken != null;
	}

	public void setListener(FsqAuthListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mAccessToken != null;
	}

	public String getUserName() {
		return mSession.getUsername();
	}

	/** Signs in unless a kept session already has a token; the listener hears the outcome. */
	public void authorize() {
		// A kept token skips the dialog, but the listener is still told, on the main thread.
		if (hasAccessToken()) {
			success();
			return;
		}
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(mContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the redirect is caught. Every other page, Foursquare's sign-in included,
				// loads in the WebView.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				Uri callback = Uri.parse(url);
				String code = callback.getQueryParameter("code");
				// Without a code the redirect carries an error parameter instead, and no token
				// exchange is tried.
				if (code == null) {
					fail("Foursquare sign-in failed: " + callback.getQueryParameter("error"));
				} else {
					fetchAccessToken(code);
				}
				return true;
			}
		});
		// OAuth 2 needs the same redirect_uri here and in the token exchange.
		webView.loadUrl(ClientConfig.getInstance().foursquare_auth_url
				+ "oauth2/authenticate?client_id=" + encode(mClientId)
				+ "&response_type=code&redirect_uri=" + encode(CALLBACK_URL));
		dialog.setContentView(webView);
		dialog.show();
	}

	/** Exchanges the sign-in's code for a token and reads the user's name, off the main thread. */
	private void fetchAccessToken(final String code) {
		// Android forbids network calls on the main thread, so the exchange runs here and reports
		// through success() and fail().
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject token = new JSONObject(get(ClientConfig.getInstance().foursquare_auth_url
							+ "oauth2/access_token?client_id=" + encode(mClientId)
							+ "&client_secret=" + encode(mClientSecret)
							+ "&grant_type=authorization_code&redirect_uri=" + encode(CALLBACK_URL)
							+ "&code=" + encode(code)));
					// An answer without access_token carries Foursquare's error instead.
					if (!token.has("access_token")) {
						fail("Foursquare sign-in failed: " + token.optString("error"));
						return;
					}
					String accessToken = token.getString("access_token");
					JSONObject user = api("users/self?oauth_token=" + encode(accessToken)).getJSONObject("user");
					// trim() drops the joining space when either name is missing.
					String name = (user.optString("firstName") + " " + user.optString("lastName")).trim();
					// The token is stored before mAccessToken is set, so a later FoursquareApp
					// finds it too.
					mSession.storeAccessToken(accessToken, name);
					mAccessToken = accessToken;
					AppStorage.isFsLogedin = true;
					success();
				} catch (Exception e) {
					fail("Foursquare sign-in failed: " + e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * mHandler was made on the constructing thread, so both outcomes reach the listener there and
	 * not on the exchange thread.
	 */
	private void success() {
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onSuccess();
				}
			}
		});
	}

	private void fail(final String error) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onFail(error);
				}
			}
		});
	}

	/** The venues near a point, nearest first. Makes the request on the calling thread. */
	public ArrayList<FsqVenue> getNearby(double latitude, double longitude) throws Exception {
		// The coordinates go in Java's decimal form, so 40.5 and -74.25 give ll=40.5,-74.25.
		JSONArray venues = api("venues/search?ll=" + latitude + "," + longitude
				+ "&oauth_token=" + encode(mAccessToken)).getJSONArray("venues");
		ArrayList<FsqVenue> list = new ArrayList<FsqVenue>();
		for (int i = 0; i < venues.length(); i++) {
			JSONObject item = venues.getJSONObject(i);
			JSONObject location = item.optJSONObject("location");
			JSONObject hereNow = item.optJSONObject("hereNow");
			FsqVenue venue = new FsqVenue();
			venue.id = item.getString("id");
			venue.name = item.getString("name");
			// A venue without location or hereNow gets an empty address and 0 for its distance and
			// count.
			venue.address = location == null ? "" : location.optString("address");
			venue.distance = location == null ? 0 : location.optInt("distance");
			venue.herenow = hereNow == null ? 0 : hereNow.optInt("count");
			list.add(venue);
		}
		return list;
	}

	/** The "response" of an API request, or an Exception with Foursquare's errorDetail. */
	private static JSONObject api(String request) throws Exception {
		JSONObject answer = new JSONObject(get(ClientConfig.getInstance().foursquare_api_url
				+ request + "&v=" + API_VERSION));
		JSONObject meta = answer.getJSONObject("meta");
		// Foursquare puts the status in meta.code. Anything other than 200 throws errorDetail, or
		// errorType when errorDetail is absent.
		if (meta.getInt("code") != 200) {
			throw new Exception(meta.optString("errorDetail", meta.optString("errorType")));
		}
		return answer.getJSONObject("response");
	}

	/** The body of a GET, error answers included: Foursquare explains errors in JSON. */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		// From 400 up HttpURLConnection has no input stream, only the error stream. That stream
		// still holds the JSON meta.
		return AppStorage.read(connection.getResponseCode() < 400 ? connection.getInputStream()
				: connection.getErrorStream());
	}

	private static String encode(String value) {
		try {
			// A null becomes an empty parameter.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
