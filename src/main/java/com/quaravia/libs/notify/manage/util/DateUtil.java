/*
 * Turns timestamps into whole-day counts and short display strings. Each SimpleDateFormat is held
 * per thread because that class is not thread-safe to share.
 */
package com.quaravia.libs.notify.manage.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date related method
 *
 */
public final class DateUtil {

	/**
	 * The millisecond gap is truncated to whole days and floored at 1, so 36 hours (129,600,000 /
	 * 86,400,000 = 1.5) gives 1, and a same-day or reversed range also gives 1.
	 */
	public static int daysBetween(long fromTimestamp, long toTimestamp) {
		int days = (int) ((toTimestamp - fromTimestamp) / (24 * 60 * 60 * 1000));
		if (days > 0) {
			return days;
		}
		return 1;
	}

	public static String formatTimestamp(long timeStamp) {
		Date expire = new Date(timeStamp);
		Date now = new Date();
		// Compares calendar dates in the device time zone as yyyy-MM-dd strings. The same day
		// yields HH:mm such as 14:05, and any other day yields MM/dd such as 03/17.
		if (dayFormat.get().format(now).equals(dayFormat.get().format(expire))) {
			Date date = new Date(timeStamp);
			return timeFormat.get().format(date);
		}
		return shortDateFormat.get().format(new Date(timeStamp));
	}
	
	public static ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
		
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		}
		
	};
	
	public static ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
		
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("HH:mm", Locale.US);
		}
		
	};

	private static final ThreadLocal<DateFormat> shortDateFormat = new ThreadLocal<DateFormat>() {

		@Override
		protected DateFormat initialValue() {
			return new SimpleDateFormat("MM/dd", Locale.US);
		}

	};
}
