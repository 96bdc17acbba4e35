package com.umeng.analytics.process;

import android.content.Context;

import java.io.File;

/**
 * Where a sub-process keeps its events: one file per process in the app's files folder.
 */
public class SubProcessFileUtil {
    public static String getFilePath(Context context, String processName) {
        return new File(context.getFilesDir(), "um_sub_" + processName).getPath();
    }
}
