package com.callazo.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data sent with a session event.
 */
public final class EventData {

  /**
   * @return A new event's data: its time
   */
  public static JSONObject create() {
    JSONObject json = new JSONObject();
    try {
      json.put("timestamp", Clock.currentTime());
    } catch (JSONException e) {
    }
    return json;
  }
}
