package com.callazo.session;

import android.content.Context;

import com.callazo.config.AdSessionOptions;

/**
 * Implementation of {@link AdSession} for display creatives shown in a WebView.
 */
public final class DisplayAdSession extends WebViewAdSession {

  /**
   * Constructs a new {@link DisplayAdSession} with a session type of {@link SessionType#DISPLAY}.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content id
   * @param privacyOptions The privacy options
   *
   */
  public DisplayAdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    super(context, contentId, privacyOptions);
  }

  /**
   * Both type methods run inside the AdSession constructor, so they return constants and touch no
   * fields.
   */
  @Override
  public final SessionType getSessionType() {
    return SessionType.DISPLAY;
  }

  @Override
  public final CreativeType getCreativeType() {
    return CreativeType.DISPLAY;
  }
}
