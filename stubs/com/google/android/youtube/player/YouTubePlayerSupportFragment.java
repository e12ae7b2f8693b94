/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment.
 * A video player is not rebuilt: initialize() hands the listener a player at
 * once, and the fragment shows the id of the video cued in it.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	private TextView screen;
	private String cuedVideo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		screen = new TextView(getActivity());
		show();
		return screen;
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Succeeds at once, whatever the key; the library connects asynchronously.
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void cueVideo(String videoId) {
				cuedVideo = videoId;
				show();
			}
		}, false);
	}

	private void show() {
		if (screen != null && cuedVideo != null) {
			screen.setText("YouTube video " + cuedVideo);
		}
	}
}
