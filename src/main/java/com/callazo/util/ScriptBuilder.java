package com.callazo.util;

import org.json.JSONObject;

/**
 * Builds the JavaScript commands sent to the measurement script's {@code avidbridge}.
 */
public final class ScriptBuilder {

  public static String callBridge(String command) {
    return "javascript: if(window.avidbridge!==undefined){avidbridge." + command + "}";
  }

  public static String startSession(String context) {
    return callBridge("setAvidAdSessionContext(" + context + ")");
  }

  public static String endSession(String data) {
    return callBridge("endSession(" + data + ")");
  }

  public static String setAppState(String state) {
    return callBridge("setAppState(" + JSONObject.quote(state) + ")");
  }

  public static String publishEvent(String eventName, String data) {
    return callBridge("publishVideoEvent(" + JSONObject.quote(eventName) + "," + data + ")");
  }

  public static String publishEmptyEvent(String eventName) {
    return callBridge("publishVideoEvent(" + JSONObject.quote(eventName) + ")");
  }
}
