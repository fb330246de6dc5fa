/*
 * A TextView whose three constructors each call setType, giving one styling hook however the view
 * is built.
 */
package com.callero.wordsearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCustomeTextView extends TextView {

	public MyCustomeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}

	public MyCustomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	public MyCustomeTextView(Context context) {
		super(context);
		setType(context);
	}

	/**
	 * Empty, so this view keeps the default TextView typeface.
	 */
	private void setType(Context context) {
	}
}
