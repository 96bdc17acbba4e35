/*
 * Extends BaseParser with a static table of three name triples, each listing a title, a content or
 * summary, and a thumbnail entry.
 */
package com.quaravia.libs.notify.manage.parser;

import android.annotation.SuppressLint;

@SuppressLint("LongLogTag")
public final class WeiboParser extends BaseParser {
	private static String titleColumns[][] = {
			{ "notification_title", "notification_content", "thumbnail_view" },
			{ "hottopic_title", "hottopic_summary", "hottopic_thumbnail_view" },
			{ "hottopic_title", "hottopic_placeholder",
					"hottopic_thumbnail_view" } };

}
