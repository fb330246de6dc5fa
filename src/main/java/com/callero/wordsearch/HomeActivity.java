/*
 * Home screen that sets up the game database, shows a banner ad and sends taps on its menu tiles
 * to other screens. onCreate runs the database setup, finds the tiles and then attaches this
 * activity as their shared click listener; a separate listener handles the rate tile. Each tile
 * tap plays the button sound if enabled, then picks a target by view id. Quick Play picks a random
 * stored category and opens the playing screen with that category's name and color as extras.
 */
package com.callero.wordsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.callero.wordsearch.data.Category;
import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.databases.DbHelper;
import com.callero.wordsearch.functions.Utils;

import java.util.ArrayList;
import java.util.Random;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout layCategory, layMoreApp,layQuickPlay, laySetting;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // manageDatabase runs before initDB, and an exception from either is only printed, so the
        // screen still opens even if setup failed.
        try {
            DbHelper.manageDatabase(HomeActivity.this);
            DbAccess.initDB(HomeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // findID must run before the listener lines below, which would otherwise call
        // setOnClickListener on null fields.
        findID();
        bannerAds();
        layCategory.setOnClickListener(this);
        layMoreApp.setOnClickListener(this);
        laySetting.setOnClickListener(this);
        layQuickPlay.setOnClickListener(this);
        
        /////// Rate US Clicked Listener /////
        LinearLayout layRateUs=(LinearLayout)findViewById(R.id.layRateUs);
        layRateUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rateUs();
				
			}
		});
    }

    private void findID() {
        layCategory = (LinearLayout) findViewById(R.id.layCategory);
        layQuickPlay = (LinearLayout) findViewById(R.id.layQuickPlay);
        laySetting = (LinearLayout) findViewById(R.id.laySetting);
        layMoreApp = (LinearLayout) findViewById(R.id.layMoreApp);
    }

    @Override
    public void onClick(View v) {
        // The sound flag is read from the stored "key_sound" value on every tap, so a change made
        // in settings applies at once.
        Utils.playButtonSound(HomeActivity.this, Utils.getSoundValue(HomeActivity.this, "key_sound"));
        // Default target; each matched case replaces or ignores it, and an unmatched id leaves it
        // unused.
        intent = new Intent(HomeActivity.this, SelectCategoryActivity.class);
        switch (v.getId()) {
            case R.id.layCategory:
                intent = new Intent(HomeActivity.this, SelectCategoryActivity.class);
                navigateToDetails(intent);
                break;
            case R.id.layQuickPlay:
                ArrayList<Category> items = DbAccess.getCategory();
                // With no categories the tap does nothing.
                if (items.size() > 0) {
                    // nextInt(n) returns 0 to n-1, so with 5 categories the index is 0 to 4.
                    Category item = items.get(new Random().nextInt(items.size()));
                    intent = new Intent(this, WordSearchPlaingActivity.class);
                    intent.putExtra("key_category", item.getCategory());
                    intent.putExtra("key_color", item.getColor());
                    navigateToDetails(intent);
                }
                break;
            case R.id.laySetting:
                intent = new Intent(HomeActivity.this, SettingsActivity.class);
                navigateToDetails(intent);
                break;
            case R.id.layMoreApp:
                // The store page opens only when the device is online; otherwise an alert with the
                // no-connection title and message is shown.
                if (Utils.isDeviceOnline(this)) {
                    Utils.loadSiteURL(this, "https://play.google.com/store/apps/developer?id=calleRo");
                } else {
                    Utils.showAlertMessage(this, getResources().getString(R.string.no_internet_connection_title),
                            android.R.drawable.ic_dialog_alert, getResources().getString(R.string.no_internet_connection_msg));
                }
                break;
        }
    }

    private void navigateToDetails(Intent intent) {
        startActivity(intent);
        // Called after startActivity so the slide animation replaces the default transition.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Builds a 50dp banner whose unit id comes from a string resource, adds it to the layout's
     * banner container and then requests an ad.
     */
    private void bannerAds(){
        AdView adView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
}
