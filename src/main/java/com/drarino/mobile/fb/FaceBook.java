/*
 * Runs a Facebook connect, post or disconnect flow as its own screen, then sends the user back to
 * a screen chosen by AppStorage flags. onCreate restores any saved session and calls
 * onFacebookClick, which branches on AppStorage.isFromSettingsScreen. In settings mode a valid
 * session leads to a disconnect prompt and an invalid one to the login dialog. Otherwise a valid
 * session posts the program text to the user's feed and an invalid one opens login. After login
 * the account name is fetched on a worker thread; the name and logout results come back through
 * two Handlers on the main thread, and the post result through WallPostListener, and each closes
 * the shared progress dialog.
 */
package com.drarino.mobile.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.CampDetails;
import com.drarino.mobile.ui.EventsDetails;
import com.drarino.mobile.ui.ExcerciseDetails;
import com.drarino.mobile.ui.InstructorDetails;
import com.drarino.mobile.ui.ProgramDetails;
import com.drarino.mobile.ui.SettingsActivity;
import com.drarino.mobile.util.ClientConfig;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;

import java.util.Date;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FaceBook extends Activity {

	/**
	 * Plain text of AppStorage.programDetail with its HTML markup stripped, used as the post
	 * description; it is set only outside settings mode, so it stays null when opened from
	 * settings.
	 */
	String review;
	String caption = new Date().toLocaleString();

	private ProgressDialog mProgress;
	private Facebook mFacebook;
	// FB connection vars
	private static final String[] PERMISSIONS = new String[] { "publish_stream", "read_stream", "offline_access" };
	/**
	 * Read once, when the class is loaded, from the ClientConfig singleton.
	 */
	private static final String APP_ID = ClientConfig.getInstance().facebook_app_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text is only needed for posting; in settings mode this screen only connects or
		// disconnects.
		if (!AppStorage.isFromSettingsScreen) {
			review = Html.fromHtml(AppStorage.programDetail).toString();
		}

		mProgress = new ProgressDialog(this);
		mFacebook = new Facebook(APP_ID);
		// Restoring before onFacebookClick lets isSessionValid see a session saved by an earlier
		// login, so a returning user skips the login dialog.
		SessionStore.restore(mFacebook, this);
		onFacebookClick();

	}

	// to show fb popup
	private void onFacebookClick() {
		// In settings mode a valid session means asking whether to disconnect and an invalid one
		// means logging in; outside settings a valid session posts at once and an invalid one logs
		// in first.
		if (AppStorage.isFromSettingsScreen) {
			if (mFacebook.isSessionValid() && mFacebook != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FaceBook.this);
				builder.setMessage("Delete current Facebook connection?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						fbLogout();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Declining keeps the session, so the user is marked logged in before
						// returning to the calling screen.
						AppStorage.isFbLogedIn = true;

						// The first true AppStorage flag picks the screen to return to, checked in
						// this fixed order; if none is set, no screen is started. The same chain
						// recurs throughout the class.
						if (AppStorage.isfromProgramDetails) {
							startActivity(new Intent(FaceBook.this, ProgramDetails.class));
						} else if (AppStorage.isfromEventDetails) {
							startActivity(new Intent(FaceBook.this, EventsDetails.class));
						} else if (AppStorage.isfromCampDetails) {
							startActivity(new Intent(FaceBook.this, CampDetails.class));
						} else if (AppStorage.isfromScheduleDetails) {
							startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
						} else if (AppStorage.isfromInstructorDetails) {
							startActivity(new Intent(FaceBook.this, InstructorDetails.class));
						} else if (AppStorage.isFromSettingsScreen) {
							startActivity(new Intent(FaceBook.this, SettingsActivity.class));
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// After a successful login FbLoginDialogListener fetches the name and returns to
				// settings through its flag chain.
				mFacebook.authorize(this, PERMISSIONS, -1, new FbLoginDialogListener());
			} 
		} else {
			if (mFacebook.isSessionValid()) {
				postToFacebook(review);
			} else {
				mFacebook.authorize(this, PERMISSIONS, -1, new FbLoginDialogListener());
			}
		}
	}

	// to call fb api
	private void getFbName() {
		mProgress.setMessage("Connecting to your Account...");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				String name = "";
				// Result code read by mFbHandler: it stays 1 and name stays empty unless both the
				// request and the JSON parse succeed, so any exception sends (1, "").
				int what = 1;

				try {
					String me = mFacebook.request("me");
					JSONObject jsono = (JSONObject) new JSONTokener(me).nextValue();
					name = jsono.getString("name");
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The result is handed to mFbHandler so that the toast and any post run on the
				// main thread rather than on this worker.
				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}

	// to disconnect from fb
	private void fbLogout() {
		mProgress.setMessage("Disconnecting from Facebook");
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				// The saved session is cleared before logout is tried, so even if logout throws,
				// the next onCreate restores no session.
				SessionStore.clear(FaceBook.this);
				// Stays 1 when logout throws; mHandler then shows the failure toast.
				int what = 1;

				try {
					mFacebook.logout(FaceBook.this);
					AppStorage.isFbLogedIn = false;
					if (AppStorage.isfromProgramDetails) {
						startActivity(new Intent(FaceBook.this, ProgramDetails.class));
					} else if (AppStorage.isfromEventDetails) {
						startActivity(new Intent(FaceBook.this, EventsDetails.class));
					} else if (AppStorage.isfromCampDetails) {
						startActivity(new Intent(FaceBook.this, CampDetails.class));
					} else if (AppStorage.isfromScheduleDetails) {
						startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
					} else if (AppStorage.isfromInstructorDetails) {
						startActivity(new Intent(FaceBook.this, InstructorDetails.class));
					} else if (AppStorage.isFromSettingsScreen) {
						startActivity(new Intent(FaceBook.this, SettingsActivity.class));
					}

					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}

	/**
	 * Created as a field while the activity is constructed, so it is bound to the main thread's
	 * looper and handleMessage runs there.
	 */
	private Handler mFbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				// Get name successful
				String username = (String) msg.obj;
				// A request that succeeds but returns an empty name still gets a readable label in
				// the toast.
				if (username.equals(""))
					username = "No Name";

				Toast.makeText(FaceBook.this, "Connected to Facebook as " + username, Toast.LENGTH_SHORT).show();

				if (!AppStorage.isFromSettingsScreen) {
					postToFacebook(review);
				}

			} else {

				// Code 1 means only the name lookup failed after login had already succeeded, so
				// the toast still says connected, but no post is made.
				Toast.makeText(FaceBook.this, "Connected to Facebook", Toast.LENGTH_SHORT).show();
				if (AppStorage.isFromSettingsScreen) {
					startActivity(new Intent(FaceBook.this, SettingsActivity.class));
				}
			}

		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			// 1 is fbLogout's default code, sent only when logout threw.
			if (msg.what == 1) {
				Toast.makeText(FaceBook.this, "Facebook logout failed", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FaceBook.this, "Disconnected from Facebook", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// to post on the wall
	private void postToFacebook(String review) {
		mProgress.show();
		// Set before the request is sent, so the flag reads logged in whether or not the post
		// later succeeds.
		AppStorage.isFbLogedIn = true;
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();

		String ClientURL = ClientConfig.getInstance().client_url; 
		params.putString("description", review);
		params.putString("name", AppStorage.mProgramForFB);
		params.putString("link", ClientURL);
		params.putString("picture", "http://mojoimage.com/free-image-hosting-11/403157x57.png");

		// The same params Bundle is passed as the request state and comes back to
		// WallPostListener.onComplete, which does not read it.
		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener(), params);
	}

	// for post message
	private final class WallPostListener extends BaseRequestListener {
		/**
		 * Created with the listener inside postToFacebook, which is only called on the main
		 * thread, so runnables posted here reach the UI thread from whichever thread the runner
		 * calls onComplete on.
		 */
		Handler mRunOnUi = new Handler();

		public void onComplete(final String response, final Object state) {

			mRunOnUi.post(new Runnable() {

				public void run() {
					mProgress.cancel();
					// the Graph API answers a failed post with an "error" object
					Toast.makeText(FaceBook.this, response.contains("\"error\"") ? "Sharing failed" : "Shared Successfully....!", Toast.LENGTH_SHORT).show();
					// Unlike the other return chains this one has no settings branch, since
					// postToFacebook is only reached outside settings mode.
					if (AppStorage.isfromProgramDetails) {
						startActivity(new Intent(FaceBook.this, ProgramDetails.class));
					} else if (AppStorage.isfromEventDetails) {
						startActivity(new Intent(FaceBook.this, EventsDetails.class));
					} else if (AppStorage.isfromCampDetails) {
						startActivity(new Intent(FaceBook.this, CampDetails.class));
					} else if (AppStorage.isfromScheduleDetails) {
						startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
					} else if (AppStorage.isfromInstructorDetails) {
						startActivity(new Intent(FaceBook.this, InstructorDetails.class));
					}
				}
			});
		}
	}

	// for fb dilog
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Saving lets SessionStore.restore in a later onCreate find a valid session and skip
			// the login dialog.
			SessionStore.save(mFacebook, FaceBook.this);
			AppStorage.isFbLogedIn = true;
			// getFbName only starts its worker thread, so the return screen below is started
			// before the name arrives; the name toast and, outside settings mode, the post come
			// later from mFbHandler.
			getFbName();

			if (AppStorage.isfromProgramDetails) {
				startActivity(new Intent(FaceBook.this, ProgramDetails.class));
			} else if (AppStorage.isfromEventDetails) {
				startActivity(new Intent(FaceBook.this, EventsDetails.class));
			} else if (AppStorage.isfromCampDetails) {
				startActivity(new Intent(FaceBook.this, CampDetails.class));
			} else if (AppStorage.isfromScheduleDetails) {
				startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
			} else if (AppStorage.isfromInstructorDetails) {
				startActivity(new Intent(FaceBook.this, InstructorDetails.class));
			} else if (AppStorage.isFromSettingsScreen) {
				startActivity(new Intent(FaceBook.this, SettingsActivity.class));
			}
		}

		public void onFacebookError(FacebookError error) {
			// A login error shows a toast and then returns through the usual flag chain; onCancel
			// below returns the same way without a toast.
			Toast.makeText(FaceBook.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			if (AppStorage.isfromProgramDetails) {
				startActivity(new Intent(FaceBook.this, ProgramDetails.class));
			} else if (AppStorage.isfromEventDetails) {
				startActivity(new Intent(FaceBook.this, EventsDetails.class));
			} else if (AppStorage.isfromCampDetails) {
				startActivity(new Intent(FaceBook.this, CampDetails.class));
			} else if (AppStorage.isfromScheduleDetails) {
				startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
			} else if (AppStorage.isfromInstructorDetails) {
				startActivity(new Intent(FaceBook.this, InstructorDetails.class));
			} else if (AppStorage.isFromSettingsScreen) {
				startActivity(new Intent(FaceBook.this, SettingsActivity.class));
			}
		}

		public void onError(DialogError e) {
			Toast.makeText(FaceBook.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			if (AppStorage.isfromProgramDetails) {
				startActivity(new Intent(FaceBook.this, ProgramDetails.class));
			} else if (AppStorage.isfromEventDetails) {
				startActivity(new Intent(FaceBook.this, EventsDetails.class));
			} else if (AppStorage.isfromCampDetails) {
				startActivity(new Intent(FaceBook.this, CampDetails.class));
			} else if (AppStorage.isfromScheduleDetails) {
				startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
			} else if (AppStorage.isfromInstructorDetails) {
				startActivity(new Intent(FaceBook.this, InstructorDetails.class));
			} else if (AppStorage.isFromSettingsScreen) {
				startActivity(new Intent(FaceBook.this, SettingsActivity.class));
			}
		}

		@Override
		public void onCancel() {
			if (AppStorage.isfromProgramDetails) {
				startActivity(new Intent(FaceBook.this, ProgramDetails.class));
			} else if (AppStorage.isfromEventDetails) {
				startActivity(new Intent(FaceBook.this, EventsDetails.class));
			} else if (AppStorage.isfromCampDetails) {
				startActivity(new Intent(FaceBook.this, CampDetails.class));
			} else if (AppStorage.isfromScheduleDetails) {
				startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
			} else if (AppStorage.isfromInstructorDetails) {
				startActivity(new Intent(FaceBook.this, InstructorDetails.class));
			} else if (AppStorage.isFromSettingsScreen) {
				startActivity(new Intent(FaceBook.this, SettingsActivity.class));
			}
		}
	}

	// to go back from activity

	public void onBackPressed() {
		// The default back handling runs first, then the flag chain starts the calling screen.
		super.onBackPressed();
		if (AppStorage.isfromProgramDetails) {
			startActivity(new Intent(FaceBook.this, ProgramDetails.class));
		} else if (AppStorage.isfromEventDetails) {
			startActivity(new Intent(FaceBook.this, EventsDetails.class));
		} else if (AppStorage.isfromCampDetails) {
			startActivity(new Intent(FaceBook.this, CampDetails.class));
		} else if (AppStorage.isfromScheduleDetails) {
			startActivity(new Intent(FaceBook.this, ExcerciseDetails.class));
		} else if (AppStorage.isfromInstructorDetails) {
			startActivity(new Intent(FaceBook.this, InstructorDetails.class));
		} else if (AppStorage.isFromSettingsScreen) {
			startActivity(new Intent(FaceBook.this, SettingsActivity.class));
		}
	}
}
