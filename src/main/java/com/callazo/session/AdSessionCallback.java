package com.callazo.session;

/**
 * Callback listener for {@link AdSession}.
 */
public interface AdSessionCallback {

  /**
   * Called when the session is active.
   */
  void onActivated();

  /**
   * Called when the session is not active.
   */
  void onDeactivated();

  /**
   * Called when the session has ended.
   *
   * @param session ended
   */
  void onSessionEnded(AdSession session);
}
