/*
 * A TextView that, when inflated from XML, loads its font from the assets path named by its
 * TypefacedTextView "typeface" attribute; one built in code keeps the default font.
 */
package com.drarino.mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose font is the asset that its "typeface" attribute names.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
		String font = array.getString(R.styleable.TypefacedTextView_typeface);
		array.recycle();
		// Layout previews skip loading the asset.
		if (font != null && !isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}
	}
}
