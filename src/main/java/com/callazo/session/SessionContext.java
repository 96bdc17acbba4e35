package com.callazo.session;

import android.content.Context;

import com.callazo.config.AdSessionOptions;
import com.callazo.util.Clock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the measurement script is told about an {@link AdSession}.
 */
public final class SessionContext {

  private final String bundleId;
  private final String contentId;
  private final String sessionType;
  private final String creativeType;
  private final AdSessionOptions options;

  public SessionContext(Context context, String contentId, String sessionType, String creativeType,
      AdSessionOptions options) {
    this.bundleId = context.getPackageName();
    this.contentId = contentId;
    this.sessionType = sessionType;
    this.creativeType = creativeType;
    this.options = options;
  }

  /**
   * The context handed to the page when it asks for it.
   */
  public final JSONObject getJsContext() {
    JSONObject json = new JSONObject();
    try {
      json.put("contentId", contentId);
      json.put("bundleId", bundleId);
      json.put("sessionType", sessionType);
      json.put("creativeType", creativeType);
      json.put("deferred", options.deferred);
    } catch (JSONException e) {
    }
    return json;
  }

  /**
   * The context the session is started with: the page's context and the start time.
   */
  public final JSONObject getStartContext() {
    JSONObject json = getJsContext();
    try {
      json.put("startTime", Clock.currentTime());
    } catch (JSONException e) {
    }
    return json;
  }
}
