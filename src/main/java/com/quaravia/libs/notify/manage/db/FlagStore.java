/*
 * Stores an on/off flag per package name in the c_f_t table. queryFlags splits all stored names
 * into enabled and disabled sets. setFlag updates the existing row first and inserts a row only
 * when no row was updated. Database errors are caught, so reads return partial or empty sets and
 * writes return false.
 */
package com.quaravia.libs.notify.manage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.quaravia.libs.notify.manage.util.DeviceUtil;

import java.util.HashSet;

public final class FlagStore {
	private final NotifyDbHelper dbHelper;

	public FlagStore(Context context) {
		this.dbHelper = new NotifyDbHelper(context);
	}

	/** Returns the package names whose flag is set (first) and those whose flag is cleared (second). */
	public final Pair<HashSet<String>, HashSet<String>> queryFlags() {
		String[] columns = { "c_p_n", "c_e_b" };
		HashSet<String> enabled = new HashSet<String>(20);
		HashSet<String> disabled = new HashSet<String>(20);
		SQLiteDatabase database = this.dbHelper
				.getReadableDatabase();
		if ((database != null) && (database.isOpen())) {
			Cursor cursor = null;
			try {
				cursor = database.query("c_f_t", columns,
						null, null, null, null, null, null);
				if (cursor != null) {
					cursor.getCount();
					while (cursor.moveToNext()) {
						String packageName = cursor.getString(0);
						// setFlag stores the Boolean as 1 or 0, so any positive value counts as
						// enabled.
						if (cursor.getInt(1) > 0) {
							enabled.add(packageName);
							continue;
						}
						disabled.add(packageName);
					}
				}
			} catch (Exception e) {
			} finally {
				DeviceUtil.closeCursorQuietly(cursor);
			}
		}
		// If the database is unavailable or the query fails, the pair holds the rows read before
		// that point, which may mean two empty sets.
		return new Pair<HashSet<String>, HashSet<String>>(enabled, disabled);
	}

	public final boolean setFlag(String packageName, boolean enabled) {
		ContentValues values = new ContentValues();
		values.put("c_p_n", packageName);
		values.put("c_e_b", Boolean.valueOf(enabled));
		long result;
		try {
			SQLiteDatabase database = this.dbHelper
					.getWritableDatabase();
			if ((database != null) && (database.isOpen()))
				result = database.update("c_f_t", values,
						"c_p_n=? ", new String[] { packageName });
			else
				result = 0L;
		} catch (Exception e) {
			result = 0L;
		}
		// Nothing was updated, so the row is inserted instead
		if (0L == result) {
			try {
				SQLiteDatabase database = this.dbHelper
						.getWritableDatabase();
				if ((database != null) && (database.isOpen()))
					result = database.insert("c_f_t", null,
							values);
			} catch (Exception e) {
			}
		}
		// update returns the number of changed rows and insert returns the new row id or -1, so a
		// failed insert also gives false.
		return result > 0L;
	}
}
