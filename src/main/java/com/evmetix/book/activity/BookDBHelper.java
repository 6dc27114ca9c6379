/*
 * Opens the app's SQLite file book.db at schema version 1 and creates its single books table the
 * first time the file is opened. Every book screen makes its own helper on this same file.
 */
package com.evmetix.book.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database on the phone that the four book screens share: one table of books, each with an
 * id, a name and an author.
 */
public class BookDBHelper extends SQLiteOpenHelper {

    public BookDBHelper(Context context) {
        super(context, "book.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table books(id integer primary key autoincrement, name text, author text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
