package com.callazo.config;

/**
 * The options a session is created with.
 */
public final class AdSessionOptions {

  /**
   * A deferred session is measured only once its ad is published as ready.
   */
  public final boolean deferred;

  public AdSessionOptions(boolean deferred) {
    this.deferred = deferred;
  }
}
