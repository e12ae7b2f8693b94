/*
 * Activity with no layout of its own until showPost. On create it restores any kept Twitter token,
 * then, depending on AppStorage.isFromSettingsScreen and isTwitterLogedIn, it offers to
 * disconnect, runs the OAuth sign-in, or shows the post form. Sign-in takes two network steps, the
 * request token and then the access token. Each step runs on a worker thread that reports to a
 * main-thread Handler with message what 0 for success and 1 for failure. Every ending leaves
 * through goBack, which reopens the screen named by AppStorage's origin flags.
 */
package com.drarino.mobile.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.drarino.mobile.R;
import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.CampDetails;
import com.drarino.mobile.ui.EventsDetails;
import com.drarino.mobile.ui.ExcerciseDetails;
import com.drarino.mobile.ui.InstructorDetails;
import com.drarino.mobile.ui.ProgramDetails;
import com.drarino.mobile.ui.SettingsActivity;
import com.drarino.mobile.util.ClientConfig;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Shares a details screen's text (AppStorage.twitterShareDetails) on Twitter,
 * signing in first when no Twitter connection is kept; from Settings it
 * connects or disconnects Twitter. Signs in with OAuth 1.0a in a WebView and
 * keeps the access token in the preferences across runs.
 */
public class TestPost extends Activity {

	/**
	 * After sign-in this file holds "token", "secret" and "name"; disconnecting clears the whole
	 * file.
	 */
	private static final String PREFERENCES = "twitter";
	/**
	 * The request token is made with this URL and the WebView watches for it, so the two must
	 * agree.
	 */
	private static final String CALLBACK_URL = "twitterapp://connect";

	private ProgressDialog mProgress;
	private Twitter mTwitter;
	private RequestToken mRequestToken;
	private SharedPreferences mSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request token, access token and REST calls all sit under one configured base, so a base
		// ending in "/" is followed directly by "oauth/request_token" or "1.1/".
		String api = ClientConfig.getInstance().twitter_api_url;
		ConfigurationBuilder conf = new ConfigurationBuilder()
				.setOAuthConsumerKey(ClientConfig.getInstance().twitter_consumer_key)
				.setOAuthConsumerSecret(ClientConfig.getInstance().twitter_consumer_secret)
				.setOAuthRequestTokenURL(api + "oauth/request_token")
				.setOAuthAccessTokenURL(api + "oauth/access_token")
				.setRestBaseURL(api + "1.1/");
		mTwitter = new TwitterFactory(conf.build()).getInstance();
		mProgress = new ProgressDialog(this);
		mSession = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		String token = mSession.getString("token", null);
		// The flag follows the kept token, so it is set again on every start.
		AppStorage.isTwitterLogedIn = token != null;
		if (token != null) {
			mTwitter.setOAuthAccessToken(new AccessToken(token, mSession.getString("secret", null)));
		}
		// Must come after the token is restored, because it reads the flag set just above.
		onTwitterClick();
	}

	// to connect or disconnect from Settings, or to share
	private void onTwitterClick() {
		// From Settings, a connected user is offered disconnection and an unconnected one signs
		// in; from elsewhere, a connected user goes straight to the post form.
		if (AppStorage.isFromSettingsScreen) {
			if (AppStorage.isTwitterLogedIn) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestPost.this);
				builder.setMessage("Delete current Twitter connection?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						mSession.edit().clear().commit();
						AppStorage.isTwitterLogedIn = false;
						Toast.makeText(TestPost.this, "Disconnected from Twitter", Toast.LENGTH_SHORT).show();
						goBack();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						goBack();
					}
				});
				builder.create().show();
			} else {
				twitterLogin();
			}
		} else {
			if (AppStorage.isTwitterLogedIn) {
				showPost();
			} else {
				twitterLogin();
			}
		}
	}

	// to get a request token, then Twitter's sign-in page
	private void twitterLogin() {
		mProgress.setMessage("Connecting to Twitter...");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				// Starts as failure, so any exception reports 1.
				int what = 1;
				try {
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The Handler was built on the main thread along with the activity, so the dialog
				// work in handleMessage runs there.
				mLoginHandler.sendMessage(mLoginHandler.obtainMessage(what));
			}
		}.start();
	}

	private Handler mLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				showLoginDialog();
			} else {
				loginFailed();
			}
		}
	};

	// the sign-in page in a WebView, until Twitter sends it to the callback
	private void showLoginDialog() {
		final Dialog dialog = new Dialog(this);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				// The verifier from the callback's query completes the request token fetched in
				// twitterLogin, so mRequestToken must still be set.
				getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		// RequestToken.getAuthorizationURL() reads twitter4j's default configuration, not this one
		webView.loadUrl(ClientConfig.getInstance().twitter_api_url + "oauth/authorize?oauth_token=" + mRequestToken.getToken());
		// Must come before setContentView, because Android requires window features to be
		// requested before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(webView);
		// Cancelling the sign-in dialog, for example with Back, leaves the activity.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				goBack();
			}
		});
		dialog.show();
	}

	// to exchange the verified request token for the access token, and keep it
	private void getAccessToken(final String verifier) {
		mProgress.setMessage("Connecting to your Account...");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				// Stays "" on failure; on success the toast shows the screen name.
				String name = "";
				int what = 1;
				try {
					AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
					// The token is saved and the flag is set before the handler runs, so a later
					// start finds the connection.
					mSession.edit().putString("token", accessToken.getToken())
							.putString("secret", accessToken.getTokenSecret())
							.putString("name", accessToken.getScreenName()).commit();
					AppStorage.isTwitterLogedIn = true;
					name = accessToken.getScreenName();
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The screen name travels as msg.obj.
				mAccessHandler.sendMessage(mAccessHandler.obtainMessage(what, name));
			}
		}.start();
	}

	private Handler mAccessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				Toast.makeText(TestPost.this, "Connected to Twitter as " + msg.obj, Toast.LENGTH_SHORT).show();
				// A sign-in started from Settings returns there; one started in order to share
				// goes on to the form.
				if (AppStorage.isFromSettingsScreen) {
					goBack();
				} else {
					showPost();
				}
			} else {
				loginFailed();
			}
		}
	};

	private void loginFailed() {
		Toast.makeText(TestPost.this, "Twitter connection failed", Toast.LENGTH_SHORT).show();
		goBack();
	}

	// the post screen, with the share text
	private void showPost() {
		setContentView(R.layout.post);
		final EditText review = (EditText) findViewById(R.id.revieew);
		// fromHtml turns the shared HTML into plain text that the user can edit.
		review.setText(Html.fromHtml(AppStorage.twitterShareDetails).toString());
		CheckBox twitterCheck = (CheckBox) findViewById(R.id.twitterCheck);
		// Shows the screen name saved at sign-in, or nothing when no name was saved.
		twitterCheck.setText("  Twitter  (" + mSession.getString("name", "") + ")");
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				postToTwitter(review.getText().toString());
			}
		});
	}

	// to post the status
	private void postToTwitter(final String review) {
		mProgress.setMessage("Sharing on Twitter...");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				int what = 1;
				try {
					// Posts the edited text, not the original share text.
					mTwitter.updateStatus(review);
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				mPostHandler.sendMessage(mPostHandler.obtainMessage(what));
			}
		}.start();
	}

	private Handler mPostHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				Toast.makeText(TestPost.this, "Shared Successfully....!", Toast.LENGTH_SHORT).show();
				goBack();
			} else {
				// On failure the form stays open so the user can try again.
				Toast.makeText(TestPost.this, "Twitter post failed", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// to go back to the screen it came from
	private void goBack() {
		// The first origin flag that is set wins, checked in this order; with no flag set the
		// activity just finishes.
		Class<?> screen = null;
		if (AppStorage.isfromProgramDetails) {
			screen = ProgramDetails.class;
		} else if (AppStorage.isfromEventDetails) {
			screen = EventsDetails.class;
		} else if (AppStorage.isfromCampDetails) {
			screen = CampDetails.class;
		} else if (AppStorage.isfromScheduleDetails) {
			screen = ExcerciseDetails.class;
		} else if (AppStorage.isfromInstructorDetails) {
			screen = InstructorDetails.class;
		} else if (AppStorage.isFromSettingsScreen) {
			screen = SettingsActivity.class;
		}
		if (screen != null) {
			Intent intent = new Intent(TestPost.this, screen);
			// CLEAR_TOP returns to an instance already in the task and closes whatever lies above
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back takes the same exit as every other ending.
		goBack();
	}
}
