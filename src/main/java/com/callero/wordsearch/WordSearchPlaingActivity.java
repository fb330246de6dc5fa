/*
 * Playing screen for one category. onCreate chooses the grid dimension from the screen width,
 * loads the category's color and word list into Constants and starts a countdown whose remaining
 * time is shown as m:ss. Progress reaches this screen through static setters and through
 * shared-preference keys heard by an inner listener: "key_found" plays a sound and refreshes the
 * found counter, "key_game_completed" ends the round, and "key_time_start" starts the countdown
 * again after a pause. The listener is registered in onCreate and onStart and removed in onStop.
 * When the round ends, an AsyncTask stops the timer, saves the shown time and opens the result
 * screen.
 */
package com.callero.wordsearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Constants;
import com.callero.wordsearch.functions.Utils;

public class WordSearchPlaingActivity extends FragmentActivity implements View.OnClickListener {
    private static EditText enteredEdit;
    private static int found = 0, size;
    private TextView timerView, foundView;

    private String category, color;
    private Intent in, intent;
    private ImageView pauseButton;

    private RelativeLayout titleLayout;
    private DisplayMetrics metrics;
    private float density;
    private int pixelWidth, dpWidth, mins, secs;
    private SharedPreferences sp;
    /**
     * Kept in a field because SharedPreferences holds listeners only weakly, so an unreferenced
     * listener could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
    private int gameTime = 0;
    private boolean isSound = true;
    /**
     * Remaining milliseconds; onTick updates it, so a countdown started again after a pause
     * continues from the last value.
     */
    private long total = Long.MAX_VALUE;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is prepared before initVariables reads the word list from it.
        Utils.initDatabaseIfNotInit(this);
        initVariables();
        setContentView(R.layout.activity_wordsearch);
        // FOUND_COUNT is static and shared, so each new game resets it to 0.
        Constants.FOUND_COUNT = 0;
        findId();
        showFoundValue();

    }

    private void initVariables() {
        // Static fields outlive the activity, so found is reset for each new game.
        found = 0;
        metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
        dpWidth = (int) (pixelWidth / density);
        // A 1080 px wide screen at density 3 is 360 dp and gets a 9-cell grid; 1200 px at density
        // 3 is 400 dp and gets 10.
        if (dpWidth >= 370) {
            Constants.dimension = 10;
        } else {
            Constants.dimension = 9;
        }

        color = getIntent().getStringExtra("key_color");
        category = getIntent().getStringExtra("key_category");
        // The color extra must be a string Color.parseColor accepts, such as "#RRGGBB", or this
        // throws.
        Constants.selectedColor = Color.parseColor(color);
        Constants.wordList = DbAccess.getWordList(category);
    }

    private void findId() {
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(Color.parseColor(color));

        timerView = (TextView) findViewById(R.id.timerView);
        // timerView is assigned first because the countdown's onTick writes to it.
        showTimerCount();
        pauseButton = (ImageView) findViewById(R.id.pauseButton);
        pauseButton.setOnClickListener(this);

        enteredEdit = (EditText) findViewById(R.id.enteredEdit);
        foundView = (TextView) findViewById(R.id.foundView);
    }

    private void showFoundValue() {
        // Posting queues the first "found/size" text on the UI thread after the view is attached.
        foundView.post(new Runnable() {

            @Override
            public void run() {
                foundView.setText(Constants.FOUND_COUNT + "/" + getSize());
            }
        });

        // onStart, which runs after onCreate, registers the same listener again; SharedPreferences
        // keeps each listener only once.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ospcl = new sharedPrefChnageListener();
        sp.registerOnSharedPreferenceChangeListener(ospcl);
    }

    private void showTimerCount() {
        timer = new CountDownTimer(total, 1000) {
            public void onTick(long millisUntilFinished) {
                total = millisUntilFinished;
                secs = (int) millisUntilFinished / 1000;
                // gameTime keeps the whole second count before secs is split into minutes and
                // seconds.
                gameTime = secs;

                mins = Math.abs((secs / 60));
                secs = Math.abs((secs % 60));

                timerView.setText(mins + ":" + String.format("%02d", secs));
            }

            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(this, isSound);
        switch (v.getId()) {
            case R.id.pauseButton:
                // Cancelling keeps total at the last tick, so the countdown can later start again
                // from there.
                timer.cancel();
                in = new Intent(WordSearchPlaingActivity.this, PausedActivity.class);
                in.putExtra("key_category", category);
                in.putExtra("key_color", color);
                startActivity(in);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }

    /**
     * Other Functions
     **/

    static int accessFound() {
        // Post-increment: returns the old count, then raises the static found by one.
        return found++;
    }

    private void gameCompleted() {
        new gameAsycTask().execute();
    }

    /**
     * Static so other code can show the current selection in the most recently created screen's
     * EditText, in the chosen color.
     */
    public static void enteredText(String enteredText) {
        enteredEdit.setText(enteredText);
        enteredEdit.setTextColor(Constants.selectedColor);
    }

    private void navigateToOtherActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public static void setFound(int f) {
        found = f;
    }

    public static void setSize(int sz) {
        Log.i("DREG", " sz =" + sz);
        size = sz;
    }

    private int getSize() {
        return size;
    }

    /**
     * life cycle
     **/
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again when returning from another screen such as the pause menu.
        sp.registerOnSharedPreferenceChangeListener(ospcl);
    }

    @Override
    public void onStop() {
        // A game covered by another screen, such as a later round, must not answer its signals.
        sp.unregisterOnSharedPreferenceChangeListener(ospcl);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops further ticks so the timer no longer updates this screen's views after it is
        // destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the game for the category list; finish triggers onDestroy, which cancels the
        // timer.
        startActivity(new Intent(WordSearchPlaingActivity.this, SelectCategoryActivity.class));
        finish();
    }

    /*  Shared Preference Changed */
    class sharedPrefChnageListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // The counter text uses Constants.FOUND_COUNT, while accessFound raises the separate
            // static found.
            if ("key_found".equals(key)) {
                isSound = Utils.getSoundValue(WordSearchPlaingActivity.this, "key_sound");
                Utils.playLevelSound(WordSearchPlaingActivity.this, isSound);
                Log.i("DREG", "Found Before=" + found);
                accessFound();
                Log.i("DREG", "Found After=" + found);
                foundView.setText(Constants.FOUND_COUNT + "/" + getSize());
            }

            if ("key_game_completed".equals(key)) {
                Toast.makeText(WordSearchPlaingActivity.this, "Game Completed", Toast.LENGTH_SHORT).show();
                // The toast shows first; gameCompleted then runs the task that ends the round.
                gameCompleted();
            }


            if ("key_time_start".equals(key)) {
                // Starts a new countdown from total, the remaining time saved when the pause
                // cancelled the old one.
                showTimerCount();
            }
        }

    }

    class gameAsycTask extends AsyncTask<String, String, String> {
        int time;
        String timeStr;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread: the timer stops first so the text read next stays fixed.
            timer.cancel();
            timeStr = timerView.getText().toString();
        }

        @Override
        protected String doInBackground(String... params) {
            // The shown time is parsed back into seconds; "2:05" gives 2 * 60 + 5 = 125.
            String[] timeS = timeStr.split(":");
            time = Integer.parseInt(timeS[0]) * 60 + Integer.parseInt(timeS[1]);
            // The database write runs off the UI thread.
            DbAccess.updateTime(category, time);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Finishing first keeps this game out of the back stack; the result screen gets the
            // parsed seconds as "key_time" and gameTime as "key_game_time".
            finish();
            intent = new Intent(WordSearchPlaingActivity.this, WinGameActivity.class);
            intent.putExtra("key_category", category);
            intent.putExtra("key_color", color);
            intent.putExtra("key_time", time);
            intent.putExtra("key_game_time", gameTime);
            navigateToOtherActivity(intent);
        }
    }
}
