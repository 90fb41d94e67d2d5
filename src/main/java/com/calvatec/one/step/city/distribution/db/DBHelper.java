/*
 * Opens the bankname.db SQLite file at version 1 and creates its single bankname table the first
 * time it is opened; DBDao gets its databases through this helper.
 */
package com.calvatec.one.step.city.distribution.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASENAME = "bankname.db";
    private static final int VERSION = 1;


    public DBHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both name columns are not null, and SQLite assigns the id.
        String sql = "create table bankname(id integer primary key autoincrement,bankNameEnglish varchar(50) not null,bankNameChinese varchar(50) not null)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and recreates it empty, so all stored rows are
        // lost.
        db.execSQL("drop table if exists bankname");
        onCreate(db);
    }
}
