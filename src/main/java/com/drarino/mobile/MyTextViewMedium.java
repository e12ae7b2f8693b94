package com.drarino.mobile;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TextView of the medium weight labels; its font is the asset that its
 * "typeface" attribute names.
 */
public class MyTextViewMedium extends MyTextView {

	public MyTextViewMedium(Context context) {
		super(context);
	}

	/**
	 * This adds nothing to MyTextView. The medium font comes only from the layout's typeface
	 * attribute.
	 */
	public MyTextViewMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
