/*
 * Player listener that holds one video id and cues it, without starting playback, once the player
 * initializes.
 */
package com.drarino.mobile.util;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Cues a details screen's video once its YouTube player is ready.
 */
public class YouTubeInitializeListener implements YouTubePlayer.OnInitializedListener {

	private String videoId;

	public YouTubeInitializeListener(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its previous state instead of being cued again.
		if (!wasRestored) {
			player.cueVideo(videoId);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
	}
}
