/*
 * Starts the app as the launcher would, with the database helper cleared, and checks the home
 * screen. The tests confirm that the database is copied and that each button starts its expected
 * screen. They also check that the more-apps button falls back to an alert when the network is
 * gone.
 */
package com.callero.wordsearch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.callero.wordsearch.databases.DbAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void startFromLauncher() throws Exception {
        // DbAccess is static and outlives a test; each test starts as a fresh install.
        DbAccess.myDbHelper = null;
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, and the cast below fails unless the
        // launcher screen is HomeActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Clicks a view and returns the intent it started, or null when it started none.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startsFromLauncher() {
        assertTrue(home.getDatabasePath("wordsearch.db").exists());
        // The bundled file carries five categories.
        assertEquals(5, DbAccess.getCategory().size());
        assertTrue(home.findViewById(R.id.banner_container).isShown());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(SelectCategoryActivity.class.getName(), click(R.id.layCategory).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(R.id.laySetting).getComponent().getClassName());

        Intent game = click(R.id.layQuickPlay);
        assertEquals(WordSearchPlaingActivity.class.getName(), game.getComponent().getClassName());
        Activity round = Robolectric.buildActivity(WordSearchPlaingActivity.class, game).setup().get();
        // Runs whatever the round posted to the main looper before its counter is read.
        shadowOf(getMainLooper()).idle();
        // The counter reads 0 over a positive word count, such as "0/10".
        assertTrue(((TextView) round.findViewById(R.id.foundView)).getText().toString().matches("0/[1-9][0-9]*"));

        Intent rate = click(R.id.layRateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button's page ends in this package name.
        assertTrue(rate.getDataString().endsWith("details?id=com.callero.wordsearch"));
    }

    @Test
    public void moreAppsNeedsAConnection() {
        Intent store = click(R.id.layMoreApp);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The test environment starts online, so the store opens.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the click starts nothing and shows the no-connection alert instead.
        assertEquals(null, click(R.id.layMoreApp));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.no_internet_connection_title), shadowOf(alert).getTitle().toString());
    }
}
