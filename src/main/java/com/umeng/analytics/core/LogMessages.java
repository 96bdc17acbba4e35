package com.umeng.analytics.core;

/**
 * The SDK's coded log texts, "code|text", printed by UMLog.aq.
 */
public final class LogMessages {
    public static final String ON_PAUSE_NULL_CONTEXT = "A_10|onPause: the context is null";
    public static final String ON_PAUSE_NOT_ACTIVITY = "A_11|onPause: the context is not an Activity";
    public static final String ON_RESUME_NULL_CONTEXT = "A_12|onResume: the context is null";
    public static final String ON_RESUME_NOT_ACTIVITY = "A_13|onResume: the context is not an Activity";
    public static final String ILLEGAL_EVENT_KEY = "A_20|onEvent: the event id is a reserved key";
    public static final String INVALID_EVENT_ID = "A_21|onEvent: invalid event id (1 to 128 letters, digits, '_', '.', '-')";
    public static final String EMPTY_PAGE_START = "A_30|onPageStart: the page name is empty";
    public static final String EMPTY_PAGE_END = "A_31|onPageEnd: the page name is empty";
}
