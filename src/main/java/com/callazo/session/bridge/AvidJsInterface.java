/*
 * Exposed to page JavaScript: when the page asks for the session context, it returns the context
 * JSON and posts a one-shot ready callback to the Handler of the thread that built this object.
 */
package com.callazo.session.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.callazo.session.SessionContext;

/**
 * Manages JavaScript interactions with an {@link android.webkit.WebView}.
 */
public final class AvidJsInterface {

  private final SessionContext context;

  private final Handler handler = new Handler();

  ReadyCallback session;

  public AvidJsInterface(SessionContext context) {
    this.context = context;
  }

  @JavascriptInterface
  public final String getAvidAdSessionContext() {
    // Posting defers onReady until after this call returns; run clears session, so later requests
    // do not fire it again.
    handler.post(new ReadyTask());
    return context.getJsContext().toString();
  }

  final class ReadyTask implements Runnable {

    @Override
    public final void run() {
      if (session != null) {
        session.onReady();

        session = null;
      }
    }
  }

  /**
   * Interface for callback for when session is ready.
   */
  public interface ReadyCallback {

    void onReady();
  }
}
