package com.duapps.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the prioritised offers, one per package.
 */
public class PriorityDatabase extends SQLiteOpenHelper {

    public PriorityDatabase(Context context) {
        super(context, "du_priority.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE priority (pkg TEXT PRIMARY KEY, id INTEGER, sid INTEGER, logId TEXT, priority INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(AdInfo info) {
        ContentValues values = new ContentValues();
        values.put("pkg", info.pkgName);
        values.put("id", info.id);
        values.put("sid", info.sid);
        values.put("logId", info.logId);
        values.put("priority", info.priority);
        values.put("time", info.time);
        getWritableDatabase().insertWithOnConflict("priority", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    /** An installed package's offer is no longer promoted. */
    public void remove(String pkg) {
        getWritableDatabase().delete("priority", "pkg=?", new String[]{pkg});
        close();
    }
}
