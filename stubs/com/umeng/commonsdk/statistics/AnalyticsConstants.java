// Stands in for Umeng's common SDK: AnalyticsConstants, whether sub-processes keep their events (in their own files).
package com.umeng.commonsdk.statistics;

public class AnalyticsConstants {
    public static boolean SUB_PROCESS_EVENT = true;
}
