/*
 * Thin data access over the bankname table that DBHelper creates. Each method opens a database
 * through the shared helper, does one insert or query, and closes the database before it returns,
 * so callers need no set-up or order of calls.
 */
package com.calvatec.one.step.city.distribution.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvatec.one.step.city.distribution.bean.json.BankNameData;

import java.util.HashSet;
import java.util.Set;

public class DBDao {
    private DBHelper helper;

    public DBDao(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * 增加数据
     */
    public long add(BankNameData data) {
        // Returns the row id from insert, or -1 if SQLite rejects the row, e.g. when either name
        // is null, since both columns are not null.
        long count = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("bankNameEnglish", data.getBankNameEnglist());
        values.put("bankNameChinese", data.getBankNameChinese());
        count = db.insert("bankname", null, values);
        if (db != null) {
            db.close();
        }
        return count;
    }

    /**
     * 获取所有名称,并且去重
     */
    public Set<String> getAll() {
        // The HashSet drops repeated Chinese names and keeps no order, so two rows with the same
        // name yield one entry.
        Set<String> sets = new HashSet<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        cursor = db.query("bankname", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("bankNameChinese"));
            sets.add(name);
        }

        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }

        return sets;
    }


    /**
     * 得到表总数
     */
    public Long getCount() {
        Cursor cursor;
        SQLiteDatabase db = helper.getReadableDatabase();
        // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
        // and the result is then 0.
        cursor = db.rawQuery("select count(*)from bankname", null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        db.close();
        return count;
    }
}
