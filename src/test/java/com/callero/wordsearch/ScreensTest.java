/*
 * Drives the other screens one at a time against a freshly opened database: the category list,
 * settings, pause, result, the game timer and the word list. Screens are built directly with the
 * intent extras they expect, and each click is checked by the intent it starts. Every test first
 * clears the static helper and reopens the database, since DbAccess outlives a test.
 */
package com.callero.wordsearch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.callero.wordsearch.data.Category;
import com.callero.wordsearch.databases.DbAccess;
import com.callero.wordsearch.functions.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void freshDatabase() {
        DbAccess.myDbHelper = null;
        // Takes the same path as SelectCategoryActivity when it is opened alone.
        Utils.initDatabaseIfNotInit(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a screen with a category name, a colour and a time in seconds, under the extra keys
     * used throughout.
     */
    private static <T extends Activity> T open(Class<T> screen, String category, String color, int time) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key_category", category).putExtra("key_color", color).putExtra("key_time", time);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Finds a category by name from a fresh read, failing the test if none matches.
     */
    private static Category category(String name) {
        for (Category category : DbAccess.getCategory()) {
            if (category.getCategory().equals(name)) {
                return category;
            }
        }
        throw new AssertionError(name);
    }

    private static void assertGame(Intent intent, String category, String color) {
        assertEquals(WordSearchPlaingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("key_category"));
        assertEquals(color, intent.getStringExtra("key_color"));
    }

    @Test
    public void categoryListShowsSavedScoresAndStartsTheGame() {
        // Saves 880 points and 125 seconds so the row text can be checked.
        assertTrue(DbAccess.updateScore("Kid's Toys", 880));
        assertTrue(DbAccess.updateTime("Kid's Toys", 125));
        SelectCategoryActivity list = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.categoryList);
        assertEquals(5, rows.getChildCount());

        // Index 3 relies on the order DbAccess.getCategory returns, in which Kid's Toys is fourth.
        ViewGroup row = (ViewGroup) rows.getChildAt(3);
        TextView name = (TextView) row.findViewById(R.id.tvCategoryName);
        assertEquals("Kid's Toys", name.getText().toString());
        // 125 seconds show as 2:05, with the seconds padded to two digits.
        assertEquals("Score: 880   Time: 2:05", ((TextView) row.findViewById(R.id.tvCategoryScore)).getText().toString());
        assertEquals(Color.parseColor("#6A1B9A"), ((ColorDrawable) row.getBackground()).getColor());
        // The name's typeface is expected to come from a font file ending in CHLORINR.TTF.
        ShadowLegacyTypeface font = Shadow.extract(name.getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("CHLORINR.TTF"));

        row.performClick();
        Intent game = shadowOf(list).getNextStartedActivity();
        assertGame(game, "Kid's Toys", "#6A1B9A");
        Activity round = Robolectric.buildActivity(WordSearchPlaingActivity.class, game).setup().get();
        shadowOf(getMainLooper()).idle();
        // Kid's Toys places ten words, so the new round shows 0/10.
        assertEquals("0/10", ((TextView) round.findViewById(R.id.foundView)).getText().toString());
    }

    @Test
    public void settingsTurnSoundOffAndOnAndResetScores() {
        DbAccess.updateScore("Fruits", 500);
        DbAccess.updateTime("Fruits", 90);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch sound = (Switch) settings.findViewById(R.id.soundRadio);
        // Sound starts on, because a missing key reads true.
        assertTrue(sound.isChecked());

        // Tapping the row toggles both the switch and the stored value.
        settings.findViewById(R.id.soundLayout).performClick();
        assertFalse(sound.isChecked());
        assertFalse(Utils.getSoundValue(settings, "key_sound"));
        // With sound off, the reset click must play no tone.
        int tones = ShadowToneGenerator.getPlayedTones().size();
        settings.findViewById(R.id.resetLayout).performClick();
        assertEquals(tones, ShadowToneGenerator.getPlayedTones().size());
        // Reset zeroes every category, not only the one set above.
        for (Category category : DbAccess.getCategory()) {
            assertEquals(0, category.getScore());
            assertEquals(0, category.getTime());
        }
        assertEquals("Score Reset successfully", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.soundLayout).performClick();
        assertTrue(sound.isChecked());
        assertTrue(Utils.getSoundValue(settings, "key_sound"));

        // Back from settings starts the home screen, while the close control below only finishes.
        settings.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        SettingsActivity closed = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        closed.findViewById(R.id.tvClosePage).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void resumeGoesOnFromWhereThePauseStoppedTheTimer() {
        WordSearchPlaingActivity game = open(WordSearchPlaingActivity.class, "Animals", "#C62828", 0);
        TextView timer = (TextView) game.findViewById(R.id.timerView);
        // Advancing the main looper by five seconds moves the timer to 0:05.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:05", timer.getText().toString());

        Intent pause = click(game, R.id.pauseButton);
        assertEquals(PausedActivity.class.getName(), pause.getComponent().getClassName());
        // Thirty seconds pass while paused. The 0:07 below shows none of them counted, being 5
        // seconds before the pause plus 2 after it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        PausedActivity paused = Robolectric.buildActivity(PausedActivity.class, pause).setup().get();
        assertEquals("Animals", ((TextView) paused.findViewById(R.id.tvGameName)).getText().toString());

        paused.findViewById(R.id.resumeButton).performClick();
        // Resume finishes the pause screen, and the round's timer runs on.
        assertTrue(paused.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0:07", timer.getText().toString());
    }

    @Test
    public void pauseButtonsLeaveOrRestart() {
        PausedActivity paused = open(PausedActivity.class, "Colors", "#1565C0", 0);
        Intent restart = click(paused, R.id.restartButton);
        assertGame(restart, "Colors", "#1565C0");
        // Restart and categories carry only FLAG_ACTIVITY_CLEAR_TOP, so a copy of the target
        // already in the stack comes to the top with the screens above it closed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertEquals(SettingsActivity.class.getName(), click(paused, R.id.settingsButton).getComponent().getClassName());
        Intent categories = click(paused, R.id.categoryButton);
        assertEquals(SelectCategoryActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, categories.getFlags());

        paused.findViewById(R.id.tvClosePage).performClick();
        assertTrue(paused.isFinishing());
        // Closing the pause screen leaves key_time_start in preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(paused).contains("key_time_start"));
        PausedActivity backed = open(PausedActivity.class, "Colors", "#1565C0", 0);
        // The back key is consumed and finishes the screen too.
        assertTrue(backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(backed.isFinishing());
    }

    @Test
    public void resultShowsPointsAndTimeSavesTheScoreAndReplays() {
        WinGameActivity win = open(WinGameActivity.class, "Sports", "#00695C", 125);
        // 125 seconds show as 2:05 and score getPont(125) = 750 points, which is also saved for
        // Sports.
        assertEquals("2:05", ((TextView) win.findViewById(R.id.tvGameTime)).getText().toString());
        assertEquals(Utils.getPont(125) + " Points", ((TextView) win.findViewById(R.id.tvGamePoints)).getText().toString());
        assertEquals("Sports", ((TextView) win.findViewById(R.id.tvGameSub)).getText().toString());
        assertEquals(Utils.getPont(125), category("Sports").getScore());
        // Sound is on by default, so the result screen plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // Play again, play new and close all start the same category anew.
        for (int id : new int[]{R.id.layPlayAgain, R.id.layPlayNew, R.id.tvClose}) {
            assertGame(click(win, id), "Sports", "#00695C");
        }
        assertEquals(SelectCategoryActivity.class.getName(), click(win, R.id.layGameCategory).getComponent().getClassName());
        // Both the home button and back lead to the home screen.
        assertEquals(HomeActivity.class.getName(), click(win, R.id.layHome).getComponent().getClassName());
        win.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(win).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsFallWithTimeAndAnUnknownTimeSavesNothing() {
        assertTrue(Utils.getPont(10) > Utils.getPont(100));
        // 500 seconds or more give 0, and 100000 is far past that.
        assertEquals(0, Utils.getPont(100000));
        // A time of -1 counts as unknown: points show getPont(-1) = 1000, the time text is empty
        // and the Sports score stays 0.
        WinGameActivity win = open(WinGameActivity.class, "Sports", "#00695C", -1);
        assertEquals(Utils.getPont(-1) + " Points", ((TextView) win.findViewById(R.id.tvGamePoints)).getText().toString());
        assertEquals("", ((TextView) win.findViewById(R.id.tvGameTime)).getText().toString());
        assertEquals(0, category("Sports").getScore());
    }

    @Test
    public void wordListIsDistinctUppercaseAndDropsShortWords() {
        // Adds a mixed-case "Apple" and a two-letter "ox" to Fruits.
        DbAccess.wdb.execSQL("INSERT INTO word_list VALUES (?, ?), (?, ?)", new Object[]{"Fruits", "Apple", "Fruits", "ox"});
        List<String> words = Arrays.asList(DbAccess.getWordList("Fruits"));
        // There are still ten words afterwards, so neither insert adds an entry: "Apple" comes
        // back only as APPLE, and "ox" is dropped.
        assertEquals(10, words.size());
        assertTrue(words.contains("APPLE"));
        for (String word : words) {
            assertEquals(word.toUpperCase(), word);
            assertTrue(word.length() >= 3);
        }
    }
}
