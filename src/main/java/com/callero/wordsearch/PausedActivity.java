/*
 * Pause menu shown over a running game, which passes in the category and color; the category name
 * is shown as the title. Close, resume and the back key all write the current time under
 * "key_time_start" and finish, returning to the screen beneath; that is the same key the playing
 * screen's preference listener uses to start its countdown again. Restart and category open their
 * screens with CLEAR_TOP, and settings opens on top of this menu.
 */
package com.callero.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callero.wordsearch.functions.Utils;

public class PausedActivity extends Activity implements View.OnClickListener {

    private String category;
    private String color;
    private TextView nameView;

    private Context context;

    private ImageView closeView;
    private Button resumeButton, restartButton, settingsButton, categoryButton;
    private boolean isSound = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paused);

        context = this;
        // Category and color are kept only so that restart can pass them on unchanged.
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");

        nameView = (TextView) findViewById(R.id.tvGameName);
        nameView.setText(category);

        closeView = (ImageView) findViewById(R.id.tvClosePage);
        closeView.setOnClickListener(this);

        resumeButton = (Button) findViewById(R.id.resumeButton);
        resumeButton.setOnClickListener(this);

        restartButton = (Button) findViewById(R.id.restartButton);
        restartButton.setOnClickListener(this);

        settingsButton = (Button) findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(this);

        categoryButton = (Button) findViewById(R.id.categoryButton);
        categoryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound setting is read again on each tap, so a change made in settings since this
        // screen opened is respected.
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);

        switch (v.getId()) {
            case R.id.tvClosePage:
                // Close and resume act the same: stamp the resume time, then leave.
                Utils.putLong(PausedActivity.this, "key_time_start", System.currentTimeMillis());
                finish();
                break;
            case R.id.resumeButton:
                Utils.putLong(PausedActivity.this, "key_time_start", System.currentTimeMillis());
                finish();
                break;
            case R.id.restartButton:
                // Restart launches a round in the same category and color; with CLEAR_TOP, if a
                // playing screen already sits in the task, every activity above it, this menu
                // included, is cleared.
                Intent in = new Intent(PausedActivity.this, WordSearchPlaingActivity.class);
                in.putExtra("key_category", category);
                in.putExtra("key_color", color);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            case R.id.settingsButton:
                // Settings opens without finishing this menu.
                startActivity(new Intent(PausedActivity.this, SettingsActivity.class));
                break;
            case R.id.categoryButton:
                Intent intent = new Intent(PausedActivity.this, SelectCategoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back behaves like resume and returns true so the system does not handle it again;
            // every other key keeps its default handling.
            case KeyEvent.KEYCODE_BACK:
                Utils.putLong(PausedActivity.this, "key_time_start", System.currentTimeMillis());
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
}
