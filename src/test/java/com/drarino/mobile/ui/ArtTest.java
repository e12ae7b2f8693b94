/*
 * Renders the app's drawables with native graphics, so that drawing really writes pixels that
 * getPixel and sameAs can compare. Every file in the drawable source folder must paint at least
 * one pixel that is not fully transparent. Paired state images must differ pixel for pixel: active
 * and inactive, selected, on and off, and an expanded group. A second test checks that each Home
 * grid icon's tag equals its visible label.
 */
package com.drarino.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drarino.mobile.AppTest;
import com.drarino.mobile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest extends AppTest {

	/** A drawable drawn at its own size (48 x 48 where it has none), in the given state. */
	private static Bitmap draw(int id, int... state) {
		Drawable image = RuntimeEnvironment.getApplication().getDrawable(id);
		// The state is set before drawing so that a selector drawable picks the matching item; an
		// empty state picks its default.
		image.setState(state);
		// Shape and color drawables report no intrinsic size, and createBitmap throws on a width
		// or height of zero or less, so 48 stands in for those.
		int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : 48;
		int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 48;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.setBounds(0, 0, width, height);
		image.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Returns true at the first pixel whose top 8 bits, the alpha of the ARGB int, are nonzero; a
	 * fully transparent image returns false only after every pixel is scanned.
	 */
	private static boolean shows(Bitmap bitmap) {
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) >>> 24 != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void everyImageShowsAndAControlsStatesLookDifferent() {
		Context app = RuntimeEnvironment.getApplication();
		// The folder path is relative to the working directory, so the test must run from the
		// module root, where list() returns the file names rather than null.
		for (String file : new File("src/main/res/drawable").list()) {
			// The resource name is the part before the first dot, so on.xml gives on and a .9.png
			// file loses both suffixes.
			String name = file.substring(0, file.indexOf('.'));
			assertTrue(name, shows(draw(app.getResources().getIdentifier(name, "drawable", app.getPackageName()))));
		}
		// Each pair holds two images that one control shows in different states, and each pair
		// must render differently.
		int[][] states = { { R.drawable.nav_bottom_home, R.drawable.nav_bottom_home_active },
				{ R.drawable.segment0, R.drawable.segment0_select }, { R.drawable.on, R.drawable.off },
				{ R.drawable.day_a, R.drawable.day_ina }, { R.drawable.day_ina, R.drawable.day_dis },
				{ R.drawable.list_background, R.drawable.list_background_active }, { R.drawable.add, R.drawable.close_red } };
		for (int[] pair : states) {
			assertFalse(app.getResources().getResourceEntryName(pair[0]), draw(pair[0]).sameAs(draw(pair[1])));
		}
		// The group drawable differs only through its state list, so it is drawn once plain and
		// once with state_expanded.
		assertFalse("an open group", draw(R.drawable.group).sameAs(draw(R.drawable.group, android.R.attr.state_expanded)));
	}

	@Test
	public void homeIconsCarryTheirWords() throws Exception {
		HomeActivity home = chooseBranch(firstLaunch(), 0);
		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		// The adapter may not be set yet when Home is returned, so the test waits for it before
		// counting icons.
		waitFor(() -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View icon = grid.getAdapter().getView(i, null, grid);
			// Other tests find icons by tag, such as "Checkin", so each tag must equal the label
			// that the user sees.
			assertEquals(icon.getTag(), ((TextView) icon.findViewById(R.id.textView1)).getText().toString());
		}
	}
}
