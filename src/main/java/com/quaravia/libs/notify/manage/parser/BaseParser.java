/*
 * Holds a single fixed tag string and defines no other behavior.
 */
package com.quaravia.libs.notify.manage.parser;

import android.annotation.SuppressLint;

@SuppressLint("LongLogTag")
public class BaseParser{
	private final String tag ;
	public BaseParser() {
		this.tag = "NF--CommonNotificationDataParser";
	}
}
