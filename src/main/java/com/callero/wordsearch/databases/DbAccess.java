/*
 * Holds one shared SQLite helper and its read and write handles in static fields, and runs the
 * category and word-list queries and updates against them. initDB must run before any other
 * method, because every query and update goes through wdb, which stays null until then. Any
 * failure is caught and printed, and the method then returns an empty result or false. Category
 * rows are read by column position, so the table's column order decides which field each value
 * fills.
 */
package com.callero.wordsearch.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.callero.wordsearch.data.Category;

import java.util.ArrayList;
import java.util.List;

public class DbAccess {
    public static DbHelper myDbHelper = null;

    public static SQLiteDatabase rdb = null;
    public static SQLiteDatabase wdb = null;

    public static DbHelper getDatabaseHelper(){
        return myDbHelper;
    }

    /**
     * Synchronized and guarded by the null check, so repeated or concurrent calls create and open
     * the helper only once, and later calls keep the first Context.
     */
    public synchronized static final void initDB(Context context) throws Exception
    {
        if(myDbHelper == null)
        {
            myDbHelper = new DbHelper(context);
            myDbHelper.openDataBase();
            rdb = myDbHelper.getReadableDatabase();
            wdb = myDbHelper.getWritableDatabase();
        }
    }

    public static ArrayList<Category> getCategory() {
        ArrayList<Category> categoryList = new ArrayList<>();
        try {
            String selectQuery = "SELECT *from category";

            Cursor cursor = wdb.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                Category category = new Category();
                // Columns 0 to 5 map to id, name, score, colour, image and time. Numeric columns
                // are read as strings and parsed, so a null or non-numeric value throws, ends the
                // loop, and returns the categories read so far.
                category.setId(Integer.parseInt(cursor.getString(0)));
                category.setCategory(cursor.getString(1));
                category.setScore(Integer.parseInt(cursor.getString(2)));
                category.setColor(cursor.getString(3));
                category.setImage(cursor.getString(4));
                category.setTime(Integer.parseInt(cursor.getString(5)));

                categoryList.add(category);
            }
            cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return categoryList;
    }

    public static String[] getWordList(String category) {
        List<String> wordLst = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Doubling single quotes keeps a category name with an apostrophe inside one SQL
            // string literal.
            String selectQuery = "Select distinct word from word_list where category='" + category.replace("'", "''") + "'";

            cursor = wdb.rawQuery(selectQuery, null);

            while (cursor.moveToNext()) {
                // Words are upper-cased and any shorter than 3 characters are skipped, so "it" is
                // dropped and "cat" becomes "CAT". Because distinct runs before upper-casing,
                // "Cat" and "cat" both end up as "CAT".
                String word = cursor.getString(0).toUpperCase();
                if(!TextUtils.isEmpty(word) && word.length() >= 3) wordLst.add(word);
            }
            if(cursor != null){
                cursor.close();
                cursor = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Gives an empty array, not null, when there are no rows or the query fails.
        return wordLst.toArray(new String[wordLst.size()]);
    }

    /**
     * Sets time on every row whose category column equals the name. It returns true whenever the
     * update call does not throw, even if no row matched.
     */
    public static boolean updateTime(String category, int time) {
        boolean update = false;
        try {
            category = category.replace("'", "''");
            ContentValues cv = new ContentValues();
            cv.put("time", time);
            wdb.update("category", cv, "category = '" + category + "'", null);
            update = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return update;
    }
    /**
     * Works like updateTime but writes score, and its result likewise does not show how many rows
     * changed.
     */
    public static boolean updateScore(String category, int score) {
        boolean update = false;
        try {
            category = category.replace("'", "''");
            ContentValues cv = new ContentValues();
            cv.put("score", score);
            wdb.update("category", cv, "category = '" + category + "'", null);
            update = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return update;
    }

    /**
     * With no where clause, this zeroes both time and score on every category row.
     */
    public static boolean resetTime() {
        boolean update = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("time", 0);
            cv.put("score", 0);
            wdb.update("category", cv, null, null);
            update = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return update;
    }
}
