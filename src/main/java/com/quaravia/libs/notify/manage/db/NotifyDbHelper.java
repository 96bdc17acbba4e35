/*
 * Opens the version-1 SQLite database that holds the flag table c_f_t and the notification record
 * table m_g_t, and creates both tables on first use. Creation and upgrades both run through
 * upgradeTo, one version step at a time.
 */
package com.quaravia.libs.notify.manage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NotifyDbHelper extends SQLiteOpenHelper {

	public NotifyDbHelper(Context context) {
		super(context, "notify.db.ft", null, 1);
	}

	private static void createFlagTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(512);
		sql
				.append("CREATE TABLE IF NOT EXISTS c_f_t (_id INTEGER PRIMARY KEY,c_p_n TEXT,c_e_b");
		sql.append("  INTEGER  NOT NULL DEFAULT 0 )");
		db.execSQL(sql.toString());
	}

	private static void createRecordTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder(512);
		sql
				.append("CREATE TABLE IF NOT EXISTS m_g_t (_id INTEGER PRIMARY KEY AUTOINCREMENT,n_id INTEGER,n_user_id");
		sql
				.append(" INTEGER,n_group_key TEXT,n_tag TEXT,n_pkg TEXT NOT NULL,n_title");
		sql
				.append(" TEXT,n_text TEXT,n_sub_text TEXT,n_info_text TEXT,n_text_lines");
		sql
				.append(" TEXT,n_b_title TEXT,n_b_text  TEXT,n_summery  TEXT,n_style");
		sql
				.append(" INTEGER NOT NULL DEFAULT 0,t_stamp BIGINT);");
		db.execSQL(sql.toString());
	}

	/**
	 * Only step 1 does any work, and both statements use IF NOT EXISTS, so running it on a
	 * database that already has the tables leaves them as they are.
	 */
	private static void upgradeTo(SQLiteDatabase db, int version) {
		if (version == 1) {
			createFlagTable(db);
			createRecordTable(db);
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		upgradeTo(db, 1);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Applies each step from oldVersion+1 up to newVersion. For example, going from 1 to 3
		// runs steps 2 and 3, which change nothing here. An exception in one step is caught, so
		// the later steps still run.
		while (++oldVersion <= newVersion) {
			try {
				upgradeTo(db, oldVersion);
			} catch (Exception e) {
				new StringBuilder("onUpgrade error : to ").append(oldVersion)
						.append(e.getMessage());
			}
		}
	}
}
