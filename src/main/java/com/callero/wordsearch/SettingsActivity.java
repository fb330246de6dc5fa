/*
 * Settings screen with a sound toggle and a score reset, plus an interstitial ad shown as soon as
 * it loads. The sound setting lives in the stored "key_sound" value: the switch mirrors it when
 * the screen opens, and each tap on the sound row flips the stored value and the switch together.
 * Reset asks DbAccess to clear the times and, on success, stores the reset moment under
 * "key_reset" and shows a toast. Back opens the home screen rather than the screen that opened
 * settings.
 */
package com.callero.wordsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Utils;

public class SettingsActivity extends Activity {

    private Switch soundView;

    private boolean isSound = true;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        soundView = (Switch) findViewById(R.id.soundRadio);

        isSound = Utils.getSoundValue(this, "key_sound");
        // The switch is set from the stored value so it matches the setting when the screen opens.
        if (isSound) {
            soundView.setChecked(true);
        } else {
            soundView.setChecked(false);
        }

        findViewById(R.id.tvClosePage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");

                // The close sound plays only when sound is on.
                if (isSound) {
                    Utils.playButtonSound(SettingsActivity.this, isSound);
                }
                finish();
            }
        });

        findViewById(R.id.soundLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                // The click plays with the old value, so turning sound off still clicks once while
                // turning it on is silent.
                Utils.playButtonSound(SettingsActivity.this, isSound);

                // Stored true becomes false and the switch is unchecked; stored false becomes true
                // and the switch is checked.
                if (isSound) {
                    Utils.putSoundValue(SettingsActivity.this, "key_sound", false);
                    soundView.setChecked(false);
                } else {
                    Utils.putSoundValue(SettingsActivity.this, "key_sound", true);
                    soundView.setChecked(true);
                }

            }
        });

        findViewById(R.id.resetLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);

                // The "key_reset" stamp and the toast happen only when resetTime returns true;
                // otherwise the tap gives no feedback.
                if (DbAccess.resetTime()) {
                    Utils.putLong(SettingsActivity.this, "key_reset", System.currentTimeMillis());
                    Toast.makeText(SettingsActivity.this, "Score Reset successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fullScreenAds();
    }

    @Override
    public void onBackPressed() {
        // A home screen is started even when settings was opened from the pause menu; finish then
        // removes settings from the stack.
        startActivity(new Intent(SettingsActivity.this, HomeActivity.class));
        finish();
    }

    private void fullScreenAds() {
        // The ad unit id comes from a string resource; every listener callback is empty except
        // onAdLoaded.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fullSCreen));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown the moment it loads; load errors reach the empty onError and
                // nothing is shown.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd is called after the listener is set so that onAdLoaded is received.
        interstitialAd.loadAd();
    }
}
