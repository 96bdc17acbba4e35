// Stands in for Umeng's common SDK: FileLockUtil, runs a file operation while it holds a lock on that file.
package com.umeng.commonsdk.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLockUtil {
    public interface FileLockCallback {
        boolean onFileLock(File file, Object obj);
    }

    public boolean doFileOperateion(File file, FileLockCallback callback, Object obj) {
        try (FileChannel channel = new RandomAccessFile(file, "rw").getChannel(); FileLock lock = channel.lock()) {
            return callback.onFileLock(file, obj);
        } catch (IOException e) {
            return false;
        }
    }
}
