package com.callazo.deferred;

import com.callazo.session.AdSession;
import com.callazo.session.bridge.SessionBridge;

/**
 * Holds a deferred {@link AdSession} back until its ad is published as ready.
 */
public final class DeferredSessionTracker {

  private AdSession session;

  private SessionBridge bridge;

  public DeferredSessionTracker(AdSession session, SessionBridge bridge) {
    this.session = session;
    this.bridge = bridge;
  }

  /**
   * Publishes that the ad is ready: the script is told once the bridge has started, and the
   * session is enabled.  Does nothing after the session has ended.
   */
  public final void publishReady() {
    if (this.session != null) {
      this.bridge.readyDeferred = true;
      this.bridge.publishDeferredReady();
      this.session.enabled = true;
      this.session.updateState();
    }
  }

  public final void destroy() {
    this.session = null;
    this.bridge = null;
  }
}
