package com.callazo.session;

import android.content.Context;

import com.callazo.config.AdSessionOptions;
import com.callazo.video.VideoTracker;

/**
 * Implementation of {@link HtmlAdSession} for managed video creatives.
 */
public final class ManagedVideoAdSession extends HtmlAdSession {

  public VideoTracker videoTracker;

  /**
   * Constructs a new {@link ManagedVideoAdSession} with a session type of
   * {@link SessionType#MANAGED_VIDEO}.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content id
   * @param privacyOptions The privacy options
   *
   */
  public ManagedVideoAdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    super(context, contentId, privacyOptions);
    // Created after super returns, so the tracker does not exist yet while the base constructor
    // and onStart run.
    this.videoTracker = new VideoTracker(this, this.bridge);
  }

  @Override
  public final SessionType getSessionType() {
    return SessionType.MANAGED_VIDEO;
  }

  @Override
  public final CreativeType getCreativeType() {
    return CreativeType.VIDEO;
  }

  @Override
  public final void end() {
    // The tracker is destroyed first, so it stops before the bridge is detached and the listener
    // hears that the session ended.
    this.videoTracker.destroy();
    super.end();
  }
}
