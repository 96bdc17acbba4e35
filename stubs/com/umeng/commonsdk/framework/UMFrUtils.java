// Stands in for Umeng's common SDK: UMFrUtils, the short name of the current sub-process ("locker" for "<package>:locker").
package com.umeng.commonsdk.framework;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;

public class UMFrUtils {
    public static String getSubProcessName(Context context) {
        String name = UMGlobalContext.getInstance().getProcessName(context);
        return name == null ? null : name.substring(name.indexOf(':') + 1);
    }
}
