package com.callazo.session;

import android.content.Context;

import com.callazo.config.AdSessionOptions;

/**
 * Implementation of {@link AdSession} for video creatives shown in a WebView.
 */
public final class VideoAdSession extends WebViewAdSession {

  /**
   * Constructs a new {@link VideoAdSession} with a session type of {@link SessionType#VIDEO}
   * and a creative type of {@link CreativeType#VIDEO}.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content id
   * @param privacyOptions The privacy options
   *
   */
  public VideoAdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    super(context, contentId, privacyOptions);
  }

  /**
   * Both type methods run inside the AdSession constructor, so they return constants and must not
   * depend on fields.
   */
  @Override
  public final SessionType getSessionType() {
    return SessionType.VIDEO;
  }

  @Override
  public final CreativeType getCreativeType() {
    return CreativeType.VIDEO;
  }

}
