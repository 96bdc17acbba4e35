/*
 * Two creative kinds whose toString gives the label AdSession hands to SessionContext.
 */
package com.callazo.session;

/**
 * Creative types for {@link AdSession}.
 */
public enum CreativeType {
  DISPLAY("display"), VIDEO("video");

  private final String value;

  CreativeType(String str) {
    value = str;
  }

  @Override public final String toString() {
    return value;
  }
}
