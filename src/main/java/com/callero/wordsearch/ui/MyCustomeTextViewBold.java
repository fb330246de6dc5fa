/*
 * A TextView that uses a typeface loaded from the app assets, applied through setType by each of
 * its three constructors, whether the view is built in code or inflated from XML.
 */
package com.callero.wordsearch.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCustomeTextViewBold extends TextView {

    public MyCustomeTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }

    public MyCustomeTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public MyCustomeTextViewBold(Context context) {
        super(context);
        setType(context);
    }

    /**
     * Each instance loads the font file from assets again when constructed, rather than sharing
     * one Typeface.
     */
    private void setType(Context context) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "CHLORINR.TTF"));
    }
}
