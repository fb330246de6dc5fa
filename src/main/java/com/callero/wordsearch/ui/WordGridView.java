/*
 * Builds and runs one round's letter grid. The constructor places the words, longest first, fills
 * every empty cell with a random capital and reports the number placed to
 * WordSearchPlaingActivity.setSize. Touches move a straight-line selection between a start and an
 * end cell, and the selected text is echoed through WordSearchPlaingActivity.enteredText. On
 * release, a hidden word not yet found gets its cells marked and bumps counters in preferences,
 * which is how the game screen learns of each find and of the finished round.
 */
package com.callero.wordsearch.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.callero.wordsearch.WordSearchPlaingActivity;
import com.callero.wordsearch.functions.Constants;
import com.callero.wordsearch.functions.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The letter grid of a round. It hides Constants.wordList in a Constants.dimension square when it
 * is inflated, lets the player drag along a row, column or diagonal, and marks the words found.
 */
public class WordGridView extends View {
    // Across, down, and the two diagonals.
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}};

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * n is read once per view, so letters and marked keep the size Constants.dimension had when
     * this grid was made.
     */
    final int n = Constants.dimension;
    /**
     * A cell holding 0 is still empty while words are being placed.
     */
    final char[][] letters = new char[n][n];
    private final boolean[][] marked = new boolean[n][n];
    /**
     * Holds only the words that fit; the round is complete when all of them are found.
     */
    final List<String> hidden = new ArrayList<>();
    private final List<String> found = new ArrayList<>();
    /**
     * startRow -1 means no press is in progress; the other three matter only while it is 0 or
     * more.
     */
    private int startRow = -1, startCol, endRow, endCol;

    public WordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Longest first, while the grid is emptiest, so that as many words as possible fit.
        String[] words = Constants.wordList.clone();
        Arrays.sort(words, (a, b) -> b.length() - a.length());
        for (String word : words) {
            if (hide(word)) {
                hidden.add(word);
            }
        }
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                if (letters[r][c] == 0) {
                    letters[r][c] = (char) ('A' + random.nextInt(26));
                }
            }
        }
        // The count sent is of words placed, which can be fewer than Constants.wordList holds.
        WordSearchPlaingActivity.setSize(hidden.size());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Tries every start cell and direction in random order; a letter may be shared only where it
     * matches.
     */
    private boolean hide(String word) {
        // Every start cell is paired with every direction, so 9 by 9 gives 324 candidates and a
        // word fails only if none of them fits.
        List<int[]> places = new ArrayList<>();
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                for (int[] d : DIRECTIONS) {
                    places.add(new int[]{row, col, d[0], d[1]});
                }
            }
        }
        Collections.shuffle(places, random);
        for (int[] p : places) {
            if (fits(word, p[0], p[1], p[2], p[3])) {
                for (int i = 0; i < word.length(); i++) {
                    letters[p[0] + i * p[2]][p[1] + i * p[3]] = word.charAt(i);
                }
                return true;
            }
        }
        return false;
    }

    private boolean fits(String word, int row, int col, int dr, int dc) {
        for (int i = 0; i < word.length(); i++) {
            int r = row + i * dr, c = col + i * dc;
            // A filled cell is accepted only if it already holds this word's letter at that spot,
            // so crossing words share letters.
            if (r < 0 || r >= n || c < 0 || c >= n || (letters[r][c] != 0 && letters[r][c] != word.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height always equals the width, so the grid is square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (float) getWidth() / n;
        // Touches outside the view are clamped to the nearest edge cell.
        int row = Math.min(n - 1, Math.max(0, (int) (event.getY() / cell)));
        int col = Math.min(n - 1, Math.max(0, (int) (event.getX() / cell)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRow = endRow = row;
                startCol = endCol = col;
                break;
            // A move with no press before it, or onto a cell off the start's row, column or
            // diagonals, leaves the end where it was. For example, from a start at (2,2), a finger
            // on (4,3) keeps the last end.
            case MotionEvent.ACTION_MOVE:
                // Only cells in a straight line from the start extend the selection.
                if (startRow >= 0 && (row == startRow || col == startCol
                        || Math.abs(row - startRow) == Math.abs(col - startCol))) {
                    endRow = row;
                    endCol = col;
                }
                break;
            case MotionEvent.ACTION_UP:
                // checkSelection must run before startRow is reset, because it reads the selection
                // that the reset clears.
                checkSelection();
                startRow = -1;
                break;
            default:
                return true;
        }
        // After release the echoed text is empty.
        WordSearchPlaingActivity.enteredText(startRow < 0 ? "" : selectedText());
        invalidate();
        return true;
    }

    /**
     * The selected cells, each as row * n + col, from the start cell to the end cell.
     */
    private List<Integer> selection() {
        List<Integer> cells = new ArrayList<>();
        if (startRow < 0) {
            return cells;
        }
        // Example with n = 9: start (1,1) and end (4,4) give dr = dc = 1 and length 4, so the
        // cells are 10, 20, 30 and 40.
        int dr = Integer.signum(endRow - startRow), dc = Integer.signum(endCol - startCol);
        int length = Math.max(Math.abs(endRow - startRow), Math.abs(endCol - startCol)) + 1;
        for (int i = 0; i < length; i++) {
            cells.add((startRow + i * dr) * n + startCol + i * dc);
        }
        return cells;
    }

    private String selectedText() {
        StringBuilder text = new StringBuilder();
        for (int cell : selection()) {
            text.append(letters[cell / n][cell % n]);
        }
        return text.toString();
    }

    private void checkSelection() {
        String word = selectedText();
        // A drag from a word's last letter to its first reads reversed and does not match, and a
        // word found again adds nothing.
        if (!hidden.contains(word) || found.contains(word)) {
            return;
        }
        found.add(word);
        for (int cell : selection()) {
            marked[cell / n][cell % n] = true;
        }
        Constants.FOUND_COUNT++;
        // The game screen reacts to a changed value only, so each write differs from the last.
        signal("key_found");
        if (found.size() == hidden.size()) {
            signal("key_game_completed");
        }
    }

    private void signal(String key) {
        // Each call stores one more than the last value, or 1 if there was none.
        Utils.putLong(getContext(), key,
                PreferenceManager.getDefaultSharedPreferences(getContext()).getLong(key, 0) + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / n;
        paint.setTextSize(cell * 0.6f);
        List<Integer> selection = selection();
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                boolean selected = selection.contains(r * n + c);
                if (selected || marked[r][c]) {
                    // The live selection is grey and is drawn over found cells; found cells
                    // outside it get Constants.selectedColor with white letters.
                    paint.setColor(selected ? Color.LTGRAY : Constants.selectedColor);
                    canvas.drawRect(c * cell, r * cell, (c + 1) * cell, (r + 1) * cell, paint);
                }
                paint.setColor(marked[r][c] && !selected ? Color.WHITE : Color.BLACK);
                // Letters 0.6 of a cell high sit centred across the cell, on a baseline 0.7 of a
                // cell down.
                canvas.drawText(String.valueOf(letters[r][c]), (c + 0.5f) * cell, (r + 0.7f) * cell, paint);
            }
        }
    }
}
