/*
 * Persists notification records in the m_g_t table and identifies each record by its notification
 * id, group key and tag. As a BatchWriter, it receives batches in flush and saves the items in one
 * transaction and deletes the others in a second one. loadRecords reads every stored row back as
 * NotifyItem objects, and deleteOlderThan prunes rows by timestamp. Database errors are caught
 * throughout and reported as false or as an empty or partial list.
 */
package com.quaravia.libs.notify.manage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.quaravia.libs.notify.manage.bean.NotifyItem;
import com.quaravia.libs.notify.manage.util.CursorUtil;
import com.quaravia.libs.notify.manage.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class RecordStore extends BatchWriter<NotifyItem> {
	public final NotifyDbHelper dbHelper;

	public RecordStore(Context context, Looper looper) {
		super(looper);
		this.dbHelper = new NotifyDbHelper(context);
	}

	/** Values bound to the placeholders of the group key and tag conditions. */
	private static String[] whereArgs(NotifyItem item) {
		// Order matters: the group key condition comes before the tag condition in every query, so
		// its value must come first. A null field gets an "is null" condition with no placeholder,
		// because "= ?" never matches NULL in SQL. For example, groupKey "g" with a null tag gives
		// the args {"g"}.
		ArrayList<String> args = new ArrayList<String>(2);
		if (item.groupKey != null)
			args.add(String.valueOf(item.groupKey));
		if (item.tag != null)
			args.add(String.valueOf(item.tag));
		return args.toArray(new String[0]);
	}

	/** Updates the matching record if one is stored, otherwise inserts it. */
	private boolean saveRecord(NotifyItem item) {
		// A failed or unavailable lookup leaves exists false, so the item is inserted rather than
		// updated.
		boolean exists = false;
		try {
			SQLiteDatabase database = this.dbHelper.getReadableDatabase();
			if ((database != null) && (database.isOpen())) {
				// Only the first matching row id is fetched, since the query just decides between
				// an update and an insert.
				Cursor cursor = database
						.rawQuery(
								"select _id from m_g_t where n_id ="
										+ item.notificationId
										+ " and n_group_key"
										+ (item.groupKey == null ? " is null"
												: " =?")
										+ " and n_tag"
										+ (item.tag == null ? " is null"
												: " =?")
										+ " order by _id limit 1", whereArgs(item));
				exists = (cursor != null) && (cursor.getCount() > 0);
				DeviceUtil.closeCursorQuietly(cursor);
			}
		} catch (Exception e) {
		}
		long result;
		try {
			if (exists) {
				SQLiteDatabase database = this.dbHelper.getWritableDatabase();
				if ((database != null)
						&& (database.isOpen()))
					result = database.update("m_g_t",
							item.toContentValues(), "n_id = " + item.notificationId
									+ " and n_group_key"
									+ (item.groupKey == null ? " is null"
											: " =?")
									+ " and n_tag"
									+ (item.tag == null ? " is null"
											: " =?"),
							whereArgs(item));
				else
					result = 0L;
			} else {
				SQLiteDatabase database = this.dbHelper.getWritableDatabase();
				if ((database != null)
						&& (database.isOpen()))
					result = database.insert("m_g_t", null,
							item.toContentValues());
				else
					result = 0L;
			}
		} catch (Exception e) {
			result = 0L;
		}
		// A positive value means at least one row was updated or a row was inserted; insert
		// reports failure as -1.
		return result > 0L;
	}

	private boolean deleteRecord(NotifyItem item) {
		try {
			SQLiteDatabase database = this.dbHelper
					.getWritableDatabase();
			if ((database != null) && (database.isOpen())
					&& (database
					.delete("m_g_t",
							"n_id = " + item.notificationId
									+ " and n_group_key"
									+ (item.groupKey == null ? " is null"
											: " =?")
									+ " and n_tag"
									+ (item.tag == null ? " is null"
											: " =?"),
							whereArgs(item)) > 0)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public final List<NotifyItem> loadRecords() {
		String[] columns = { "_id", "n_id", "n_user_id", "n_group_key",
				"n_tag", "n_pkg", "n_title", "n_text", "n_sub_text",
				"n_info_text", "n_text_lines", "n_b_title", "n_b_text",
				"n_summery", "n_style", "t_stamp" };
		List<NotifyItem> records = new ArrayList<NotifyItem>();
		SQLiteDatabase database;
		try {
			database = this.dbHelper
					.getReadableDatabase();
			if ((database == null) || (!database.isOpen()))
				return records;
		} catch (Exception e) {
			return records;
		}
		Cursor cursor = null;
		try {
			try {
				cursor = database.query("m_g_t", columns,
						null, null, null, null, null);
				if (cursor != null) {
					// Positions the cursor before the first row so the loop's first moveToNext
					// lands on row 0.
					cursor.moveToPosition(-1);
					while (cursor.moveToNext())
						records.add(new NotifyItem(cursor));
				}
			} catch (Exception e) {
			} finally {
				CursorUtil.closeCursor(cursor);
			}
		} catch (Exception e) {
		}
		// If the query or a row conversion throws, the records read up to that point are returned.
		return records;
	}

	@Override
	protected final void flush(HashSet<NotifyItem> adds,
			HashSet<NotifyItem> removes) {
		SQLiteDatabase database;
		// An empty set skips its block entirely, so no database is opened for it.
		if (adds.size() > 0) {
			database = this.dbHelper.getWritableDatabase();
			if ((database != null) && (database.isOpen())) {
				// saveRecord and deleteRecord catch their own exceptions. One failing item
				// therefore does not stop the loop, and the transaction is still marked successful
				// and committed.
				database.beginTransaction();
				Iterator<NotifyItem> addIterator = adds.iterator();
				while (addIterator.hasNext()) {
					saveRecord(addIterator.next());
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}
		if ((removes.size() > 0) && (dbHelper != null)) {
			database = this.dbHelper.getWritableDatabase();
			if ((database != null) && (database.isOpen())) {
				database.beginTransaction();
				Iterator<NotifyItem> removeIterator = removes.iterator();
				while (removeIterator.hasNext()) {
					deleteRecord(removeIterator.next());
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}
	}

	public final boolean deleteOlderThan(long selTime) {
		SQLiteDatabase database = this.dbHelper
				.getWritableDatabase();
		int deleted;
		if (database != null) {
			try {
				if (database.isOpen())
					deleted = database.delete("m_g_t", "t_stamp < "
							.concat(String.valueOf(selTime)), null);
				else
					deleted = 0;
			} catch (Exception e) {
				deleted = 0;
			}
		} else {
			deleted = 0;
		}
		return deleted > 0;
	}
}
