/*
 * Downloads an image from a URL on a shared pool of background threads, decodes it there, and
 * posts the bitmap back to the main thread to set it on the view.
 */
package com.drarino.mobile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its address off the main thread and shows it in an ImageView.
 */
public class ImageLoader {

	/**
	 * Static, so every loader shares at most three concurrent downloads, and further requests wait
	 * in the pool's queue.
	 */
	private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3);
	private final Handler handler;

	public ImageLoader(Context context) {
		// Bound to the main looper because views may only be changed on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		LOADERS.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						// The stream is closed even if decoding throws.
						in.close();
					}
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A network or decoding exception is printed, and the view keeps whatever it
					// showed before.
					e.printStackTrace();
				}
			}
		});
	}
}
