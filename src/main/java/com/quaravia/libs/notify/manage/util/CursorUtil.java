/*
 * Closes a cursor when non-null and does nothing for null.
 */
package com.quaravia.libs.notify.manage.util;

import android.database.Cursor;

public final class CursorUtil {
	
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
