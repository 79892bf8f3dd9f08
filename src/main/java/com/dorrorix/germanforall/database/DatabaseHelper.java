package com.dorrorix.germanforall.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The course database, built from the script in assets when it is first created: one table per
 * topic, each row a sentence. Every screen makes its own helper, so the table that a menu names
 * is kept in a static field, where the helper of ShowDerSatz reads it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "german_for_all.db";
    private static final String DATABASE_SCRIPT = "german_for_all.sql";
    private static String table_Name;
    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        mContext = context;
    }

    public void setTable_Name(String table_Name) {
        DatabaseHelper.table_Name = table_Name;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One statement per line of the script, each ending with a semicolon.
        try (Scanner script = new Scanner(mContext.getAssets().open(DATABASE_SCRIPT), "UTF-8")) {
            script.useDelimiter(";\\s*\\n");
            while (script.hasNext()) {
                db.execSQL(script.next());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATABASE_SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The sentences of the named table, in the order of their ids.
     */
    public List<String> getSatze() {
        List<String> satze = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table_Name, new String[]{"satz"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                satze.add(cursor.getString(0));
            }
        }
        return satze;
    }
}
