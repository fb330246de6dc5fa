/*
 * Gives screens built on it rateUs, which opens the store page for this app's own package name.
 */
package com.callero.wordsearch;

import android.app.Activity;

import com.callero.wordsearch.functions.Utils;

/**
 * Shared behaviour of the start screen.
 */
public class BaseActivity extends Activity {

    protected void rateUs() {
        Utils.loadSiteURL(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
    }
}
