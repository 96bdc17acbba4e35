package com.umeng.analytics.core;

/**
 * Names an event id may not take: the event record holds its id as a key beside these.
 */
public final class ReservedKeys {
    public static final String[] EVENT_KEYS = {"id", "ts", "du", "ds", "pn", "duration", "token", "launch", "terminate", "__t", "__i", "_$sp", "$st_fl"};
}
