/*
 * SQLite store for the single logged-in user, used by App. saveUserInfo clears the table and
 * inserts the new row in one transaction, getUserInfo reads the first row back through fastjson,
 * and deleteUserInfo removes a row by id. There is one helper per process.
 */
package com.alveno.salesman.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alveno.salesman.ui.login.bean.UserInfo;

/**
 * Stores the logged-in user as JSON, keyed by sm_saleman_id. The table holds at most one row: the
 * current user.
 */
public class UserDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "user.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "user_info";
    private static final String COLUMN_ID = "saleman_id";
    private static final String COLUMN_JSON = "json";

    private static UserDbHelper instance;

    private UserDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized UserDbHelper getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton never holds on to an activity passed
            // in.
            instance = new UserDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // saleman_id is the primary key, so two rows with the same id cannot coexist. saveUserInfo
        // empties the table first anyway.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " TEXT PRIMARY KEY, " + COLUMN_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored user with this one.
     */
    public void saveUserInfo(UserInfo userInfo) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, userInfo.sm_saleman_id);
        // The whole user goes into the json column; the id column serves only deleteUserInfo's
        // lookup.
        values.put(COLUMN_JSON, JSON.toJSONString(userInfo));
        db.beginTransaction();
        try {
            // Delete and insert share one transaction. An exception before
            // setTransactionSuccessful rolls both back, so the previous user stays stored rather
            // than none.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored user, or null when none is stored.
     */
    public UserInfo getUserInfo() {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON}, null, null, null, null, null);
        try {
            // The query sets no order, but the table holds at most one row after saveUserInfo. An
            // empty table gives null.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), UserInfo.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // The id is compared as text. A user whose id differs from the stored row deletes
            // nothing.
            getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{String.valueOf(userInfo.sm_saleman_id)});
        }
    }
}
