package com.callazo.util;

/**
 * The time given to the measurement script.
 */
public final class Clock {

  /**
   * @return The current time in milliseconds
   */
  public static double currentTime() {
    return System.nanoTime() / 1000000.0;
  }
}
