/*
 * Puts the bundled database file in the app's database folder and opens it through
 * SQLiteOpenHelper. manageDatabase must run before openDataBase. If the file is missing, opening
 * creates an empty database, and onCreate adds no tables to it.
 */
package com.callero.wordsearch.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in assets. manageDatabase copies it into place once, so saved scores
 * and times last across starts.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wordsearch.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void manageDatabase(Context context) throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Only the first call on a device copies; after that the file already exists.
        if (dbFile.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install.
        dbFile.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the asset, which ends the copy after the last chunk.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
