package com.umeng.analytics.process;

import android.content.Context;

import com.umeng.commonsdk.utils.FileLockUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONArray;

/**
 * Writes a sub-process's events to that process's file, one JSON line each, under the file's lock.
 */
public class SubProcessLogger {
    private static SubProcessLogger instance;
    public final Context context;
    public final FileLockUtil fileLock = new FileLockUtil();
    public final FileLockUtil.FileLockCallback appendOperation = (file, events) -> {
        try (Writer out = new FileWriter(file, true)) {
            for (int i = 0; i < ((JSONArray) events).length(); i++) {
                out.write(((JSONArray) events).opt(i) + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    };

    private SubProcessLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SubProcessLogger getInstance(Context context) {
        if (instance == null) {
            instance = new SubProcessLogger(context);
        }
        return instance;
    }

    public void saveEvents(String processName, JSONArray events) {
        fileLock.doFileOperateion(new File(SubProcessFileUtil.getFilePath(context, processName)), appendOperation, events);
    }
}
