/*
 * Gathers static helpers used across the screens. Sound flags and signal counters live in the
 * default shared preferences. Tones come from one ToneGenerator, made lazily and shared by all
 * callers. initDatabaseIfNotInit copies the bundled database before opening it through DbAccess.
 */
package com.callero.wordsearch.functions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.databases.DbHelper;

/**
 * Static helpers for preferences, sounds, points, the network and the database.
 */
public class Utils {
    private static ToneGenerator toneGenerator;

    public static boolean getSoundValue(Context context, String key) {
        // A missing key reads as true, so sound is on until turned off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void putSoundValue(Context context, String key, boolean value) {
        // apply writes to disk in the background, while reads see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void playButtonSound(Context context, boolean isSound) {
        playTone(isSound, ToneGenerator.TONE_PROP_BEEP);
    }

    public static void playLevelSound(Context context, boolean isSound) {
        playTone(isSound, ToneGenerator.TONE_PROP_ACK);
    }

    private static void playTone(boolean isSound, int tone) {
        if (!isSound) {
            return;
        }
        // The generator is made on the first tone played with sound on and then kept, at volume 80
        // of 100 on the music stream.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        // Each tone lasts 150 ms.
        toneGenerator.startTone(tone, 150);
    }

    /**
     * 1000 points for an instant finish, two fewer for every second taken, never below 0.
     */
    public static int getPont(int timeSec) {
        // Worked: 125 seconds give 1000 - 250 = 750. A negative time counts as 0 and gives 1000,
        // and 500 seconds or more give 0.
        return Math.max(0, 1000 - 2 * Math.max(0, timeSec));
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void loadSiteURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showAlertMessage(Context context, String title, int iconRes, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(iconRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Prepares the database as the start screen does, for a screen opened without it.
     */
    public static void initDatabaseIfNotInit(Context context) {
        // Only the first call does the work. The helper stays null if copying or opening fails,
        // because the exception is only printed.
        if (DbAccess.getDatabaseHelper() == null) {
            try {
                DbHelper.manageDatabase(context);
                DbAccess.initDB(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
