// Stands in for Umeng's common SDK: UMLogDataProtocol, what a module hands the work dispatcher and the sender.
package com.umeng.commonsdk.framework;

import org.json.JSONObject;

public interface UMLogDataProtocol {
    void removeCacheData(Object msg);

    JSONObject setupReportData(long time);

    void workEvent(Object msg, int event);
}
