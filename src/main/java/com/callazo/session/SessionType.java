package com.callazo.session;

/**
 * Session types for {@link AdSession}.
 */
public enum SessionType {
  DISPLAY("display"), VIDEO("video"), MANAGED_VIDEO("managedVideo");

  private final String value;

  SessionType(String str) {
    value = str;
  }

  @Override public final String toString() {
    return value;
  }
}
