/*
 * Plays the grid inside a real game screen, opened on its own for Kid's Toys. Each test builds the
 * screen with AsyncTask work held back, then finds the grid and the found counter. Synthetic
 * touches at cell centres then drive the grid. With these, a round can be finished or
 * miss-dragged, the grid checked at a wider screen, and completion signalled while the screen is
 * hidden.
 */
package com.callero.wordsearch.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callero.wordsearch.R;
import com.callero.wordsearch.WinGameActivity;
import com.callero.wordsearch.WordSearchPlaingActivity;
import com.callero.wordsearch.data.Category;
import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WordGridViewTest {
    /**
     * Background tasks queue here until runAll, so the test decides when that work runs.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ActivityController<WordSearchPlaingActivity> controller;
    private WordSearchPlaingActivity game;
    private WordGridView grid;
    private TextView foundView;

    /** Opens the game screen alone, with no home screen before it and a fresh database. */
    @Before
    public void openGame() {
        DbAccess.myDbHelper = null;
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordSearchPlaingActivity.class)
                .putExtra("key_category", "Kid's Toys").putExtra("key_color", "#6A1B9A");
        controller = Robolectric.buildActivity(WordSearchPlaingActivity.class, intent).setup();
        game = controller.get();
        // Idling runs anything the screen posted to the main looper before the views are read.
        shadowOf(getMainLooper()).idle();
        // The grid is taken as the third child of the entered-text view's parent, so a layout
        // change here breaks every test.
        grid = (WordGridView) ((ViewGroup) game.findViewById(R.id.enteredEdit).getParent()).getChildAt(2);
        foundView = (TextView) game.findViewById(R.id.foundView);
    }

    /** Presses the first cell of the word, drags to its last and lets go, as a finger would. */
    private void drag(String word) {
        float cell = (float) grid.getWidth() / grid.n;
        for (int r = 0; r < grid.n; r++) {
            for (int c = 0; c < grid.n; c++) {
                // These are the same four directions the grid uses, so a word is searched only in
                // its reading order.
                for (int[] d : new int[][]{{0, 1}, {1, 0}, {1, 1}, {-1, 1}}) {
                    int r1 = r + (word.length() - 1) * d[0], c1 = c + (word.length() - 1) * d[1];
                    // c1 can never be negative, as no direction moves left.
                    if (r1 < 0 || r1 >= grid.n || c1 >= grid.n) {
                        continue;
                    }
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < word.length(); i++) {
                        text.append(grid.letters[r + i * d[0]][c + i * d[1]]);
                    }
                    if (text.toString().equals(word)) {
                        touch(MotionEvent.ACTION_DOWN, r, c, cell);
                        touch(MotionEvent.ACTION_MOVE, r1, c1, cell);
                        // While the finger is down, the screen echoes the selected letters.
                        assertEquals(word, ((TextView) game.findViewById(R.id.enteredEdit)).getText().toString());
                        touch(MotionEvent.ACTION_UP, r1, c1, cell);
                        return;
                    }
                }
            }
        }
        throw new AssertionError(word + " is not in the grid");
    }

    private void touch(int action, int row, int col, float cell) {
        // Down and event times are 0; the point is the centre of the cell, with the row giving y
        // and the column x.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (col + 0.5f) * cell, (row + 0.5f) * cell, 0));
    }

    @Test
    public void playsAWholeRound() {
        // The grid is nine by nine at the default screen width.
        assertEquals(9, grid.n);
        // Every word of the category fit, so the hidden set is the whole list.
        assertEquals(new HashSet<>(Arrays.asList(DbAccess.getWordList("Kid's Toys"))), new HashSet<>(grid.hidden));
        int n = grid.hidden.size();
        assertEquals("0/" + n, foundView.getText().toString());

        // Sixty-five seconds pass before the first drag, which is why the saved and passed time
        // below is 65.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(65));
        for (int i = 0; i < n; i++) {
            drag(grid.hidden.get(i));
            assertEquals((i + 1) + "/" + n, foundView.getText().toString());
        }
        assertEquals("Game Completed", ShadowToast.getTextOfLatestToast());
        // Lets the queued background work run, then idles so its results reach the main thread.
        background.runAll();
        shadowOf(getMainLooper()).idle();

        for (Category category : DbAccess.getCategory()) {
            if (category.getCategory().equals("Kid's Toys")) {
                assertEquals(65, category.getTime());
            }
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(WinGameActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Kid's Toys", result.getStringExtra("key_category"));
        assertEquals("#6A1B9A", result.getStringExtra("key_color"));
        assertEquals(65, result.getIntExtra("key_time", -1));
        // Finishing the round starts the result screen and closes this one.
        assertTrue(game.isFinishing());
    }

    @Test
    public void wrongOrRepeatedDragsCountNothing() {
        String word = grid.hidden.get(0);
        drag(word);
        assertEquals("1/" + grid.hidden.size(), foundView.getText().toString());
        // A second drag of a found word and a two-letter prefix that is no hidden word both leave
        // the count at 1.
        drag(word);
        drag(word.substring(0, 2));
        assertEquals("1/" + grid.hidden.size(), foundView.getText().toString());
        // After release the echo is cleared.
        assertEquals("", ((TextView) game.findViewById(R.id.enteredEdit)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp")
    public void aWideScreenGetsATenByTenGrid() {
        assertEquals(10, grid.n);
        assertEquals(grid.getWidth(), grid.getHeight());
    }

    /** A game left under a later one, as after pause and categories, hears that round only once shown again. */
    @Test
    public void aCoveredOrClosedGameIgnoresTheNextRound() {
        // Each stored value differs from the one before, so every write is a change, yet only the
        // resumed screen shows the toast.
        controller.pause().stop();
        Utils.putLong(game, "key_game_completed", 41);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        controller.restart().resume();
        Utils.putLong(game, "key_game_completed", 42);
        assertEquals("Game Completed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        controller.pause().stop().destroy();
        Utils.putLong(game, "key_game_completed", 43);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
