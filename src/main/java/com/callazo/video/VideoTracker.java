package com.callazo.video;

import com.callazo.session.AdSession;
import com.callazo.session.bridge.SessionBridge;

import org.json.JSONObject;

/**
 * Publishes the playback events of a managed video ad to its session's script.
 */
public final class VideoTracker {

  private SessionBridge bridge;

  public VideoTracker(AdSession session, SessionBridge bridge) {
    this.bridge = bridge;
  }

  /**
   * Publishes a video event, such as "AdStarted"; events published before the session starts are
   * sent when it starts.  Does nothing after the session has ended.
   *
   * @param eventName The event's name
   * @param eventData The event's data, or {@code null}
   */
  public final void recordEvent(String eventName, JSONObject eventData) {
    if (this.bridge != null) {
      this.bridge.publishEvent(eventName, eventData);
    }
  }

  public final void destroy() {
    this.bridge = null;
  }
}
