/*
 * Result screen after a finished round. It reads the category, color and elapsed seconds from the
 * intent, plays the level sound and shows the points from Utils.getPont. Unless the time is -1, it
 * also saves that score through DbAccess and shows the time as m:ss. Its buttons start another
 * round in the same category, open the category list or go home, each with CLEAR_TOP, and back
 * opens home and finishes this screen.
 */
package com.callero.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Utils;

public class WinGameActivity extends Activity implements View.OnClickListener {
    TextView tvGamePoints, tvGameTime, tvGameSub, tvClose;
    LinearLayout layPlayAgain, layPlayNew, layGameCategory, layHome;
    String category, color;
    Context context;
    /**
     * Seconds taken, from "key_time", or 0 when the extra is absent; -1 skips the score save and
     * the time text.
     */
    int timeSec;

    boolean isSound = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);
        // findId reads the extras, so it must run before category and timeSec are used below.
        findId();

        tvClose.setOnClickListener(this);
        tvGameSub.setText(category);
        layPlayAgain.setOnClickListener(this);
        layPlayNew.setOnClickListener(this);
        layGameCategory.setOnClickListener(this);
        layHome.setOnClickListener(this);

        // Points are shown even for -1; only the database update and the time text depend on the
        // check below.
        tvGamePoints.setText(Utils.getPont(timeSec) + " Points");

        if (timeSec != -1) {
            DbAccess.updateScore(category, Utils.getPont(timeSec));
            // For 125 seconds, 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
            int mins = Math.abs(timeSec / 60);
            int secs = Math.abs(timeSec % 60);

            // %02d pads the seconds, so 125 seconds shows as "2:05".
            tvGameTime.setText(mins + ":" + String.format("%02d", secs));
        }
    }

    private void findId() {
        context = this;
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");
        timeSec = getIntent().getIntExtra("key_time", 0);

        isSound = Utils.getSoundValue(this, "key_sound");
        // The level sound plays once, each time this screen is created.
        Utils.playLevelSound(this, isSound);

        tvClose = (TextView) findViewById(R.id.tvClose);
        tvGameTime = (TextView) findViewById(R.id.tvGameTime);
        tvGamePoints = (TextView) findViewById(R.id.tvGamePoints);
        tvGameSub = (TextView) findViewById(R.id.tvGameSub);
        layPlayAgain = (LinearLayout) findViewById(R.id.layPlayAgain);
        layPlayNew = (LinearLayout) findViewById(R.id.layPlayNew);
        layGameCategory = (LinearLayout) findViewById(R.id.layGameCategory);
        layHome = (LinearLayout) findViewById(R.id.layHome);

    }

    @Override
    public void onClick(View v) {
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);

        switch (v.getId()) {
            // Close does the same as play again: a new round in the same category and color.
            case R.id.tvClose:
                Intent inten = new Intent(WinGameActivity.this, WordSearchPlaingActivity.class);
                inten.putExtra("key_category", category);
                inten.putExtra("key_color", color);
                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inten);
                break;
            // Both tiles fall through to the same new round in the current category.
            case R.id.layPlayAgain:
            case R.id.layPlayNew:
                Intent in = new Intent(WinGameActivity.this, WordSearchPlaingActivity.class);
                in.putExtra("key_category", category);
                in.putExtra("key_color", color);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            case R.id.layGameCategory:
                Intent intent = new Intent(WinGameActivity.this, SelectCategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.layHome:
                Intent mainIntent = new Intent(WinGameActivity.this, HomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens home and finish removes this result screen.
        startActivity(new Intent(WinGameActivity.this, HomeActivity.class));
        finish();
    }
}
