/*
 * Maps package names to parser objects in a static table: the null key holds a BaseParser, and one
 * app package maps to WeiboParser.
 */
package com.quaravia.libs.notify.manage.parser;

import java.util.HashMap;

public final class ParserRegistry {
	private static final HashMap<String, Object> parsers;

	static {
		parsers = new HashMap<String, Object>(11);
		parsers.put(null, new BaseParser());
		parsers.put("com.sina.weibo", new WeiboParser());
	}
}
