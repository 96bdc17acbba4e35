package com.callazo.session.bridge;

import org.json.JSONObject;

/**
 * Represents an event that was published while the bridge had not yet
 * received the start signal.
 */
public final class PendingEvent {

  private int status;

  String eventName;

  JSONObject eventData;

  public PendingEvent() {

  }

  /**
   * Holds an event published before start(); SessionBridge replays these in insertion order when
   * it starts.
   */
  public PendingEvent(String eventName, JSONObject eventData) {
    this.status = 1;
    this.eventName = eventName;
    this.eventData = eventData;
  }
}
