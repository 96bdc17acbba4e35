/*
 * Reads the current process name from /proc/self/cmdline, decoded as UTF-8, returning null on
 * empty input or any exception and closing the stream afterwards.
 */
package com.dorroro;

import java.io.FileInputStream;

public final class ProcessNameReader {
    public static String getProcessName() {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            while (true) {
                int read = stream.read();
                // A zero byte ends argv[0] and -1 means end of file; names longer than 256 bytes
                // are cut at 256.
                if (read <= 0 || len >= 256) {
                    break;
                }
                buffer[len] = (byte) read;
                ++len;
            }
            if (len > 0) {
                return new String(buffer, 0, len, "UTF-8");
            }
            return null;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
