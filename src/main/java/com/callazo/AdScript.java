package com.callazo;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The measurement script injected into the ad's {@link android.webkit.WebView} when a session
 * starts.  Its source is read from the file named by the system property {@code callazo.script}.
 */
public final class AdScript {

  public static String source;

  /**
   * Returns whether the measurement script is there, reading its file the first time.
   *
   * @return {@code true} when the script's source is known
   */
  public static boolean isAvailable() {
    String path = System.getProperty("callazo.script");
    if (source == null && path != null) {
      File file = new File(path);
      byte[] bytes = new byte[(int) file.length()];
      try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
        in.readFully(bytes);
        source = new String(bytes, "UTF-8");
      } catch (IOException e) {
      }
    }
    return !TextUtils.isEmpty(source);
  }
}
