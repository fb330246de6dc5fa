/*
 * Builds the category list once, in onCreate. It makes sure the database is open and inflates one
 * row per category read from DbAccess. Each row gets a click handler that beeps if sound is on and
 * starts the game screen with that category's name and colour.
 */
package com.callero.wordsearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callero.wordsearch.data.Category;
import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Utils;

/**
 * Lists the categories, each on its colour with its saved score and time; a tap starts its game.
 */
public class SelectCategoryActivity extends Activity {

    private LinearLayout categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        // Needed when this screen is reached without the home screen first, since
        // DbAccess.getCategory reads through the shared helper.
        Utils.initDatabaseIfNotInit(this);

        categoryList = (LinearLayout) findViewById(R.id.categoryList);
        for (final Category item : DbAccess.getCategory()) {
            // Inflated with the list as parent, for its layout params, but attached only by
            // addView below.
            View row = getLayoutInflater().inflate(R.layout.item_category, categoryList, false);
            // The stored colour must be a string Color.parseColor accepts, such as "#6A1B9A", or
            // it throws. The time, in seconds, is shown as minutes:seconds, so 125 reads "2:05".
            row.setBackgroundColor(Color.parseColor(item.getColor()));
            ((TextView) row.findViewById(R.id.tvCategoryName)).setText(item.getCategory());
            ((TextView) row.findViewById(R.id.tvCategoryScore)).setText("Score: " + item.getScore()
                    + "   Time: " + item.getTime() / 60 + ":" + String.format("%02d", item.getTime() % 60));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.playButtonSound(SelectCategoryActivity.this,
                            Utils.getSoundValue(SelectCategoryActivity.this, "key_sound"));
                    Intent intent = new Intent(SelectCategoryActivity.this, WordSearchPlaingActivity.class);
                    intent.putExtra("key_category", item.getCategory());
                    intent.putExtra("key_color", item.getColor());
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
            categoryList.addView(row);
        }
    }
}
