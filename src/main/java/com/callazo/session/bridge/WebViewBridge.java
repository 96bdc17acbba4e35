package com.callazo.session.bridge;

import android.webkit.WebView;

import com.callazo.session.SessionContext;
import com.callazo.weakref.WebViewReference;

/**
 * Manages the lifecycle between the owning {@code AdSession} and its {@link WebView} and interface
 * system.
 */
public final class WebViewBridge implements AvidJsInterface.ReadyCallback {

  private final WebViewReference webViewHolder;

  private AvidJsInterface jsInterface;

  private final SessionContext context;

  private final SessionBridge bridge;

  public WebViewBridge(SessionContext context, SessionBridge bridge) {
    this.webViewHolder = new WebViewReference(null);
    this.context = context;
    this.bridge = bridge;
  }

  /**
   * Unlinks the current {@link AvidJsInterface} from this bridge and drops it.
   */
  private void detach() {
    if (this.jsInterface != null) {
      this.jsInterface.session = null;
      this.jsInterface = null;
    }
  }

  @Override
  public final void onReady() {
    // Hands the WebView to the session bridge only after the page has asked for its context, which
    // may start the bridge.
    this.bridge.setWebView(this.webViewHolder.reference.get());
  }

  /**
   * Attaches a {@link AvidJsInterface} to the target {@link WebView}.
   *
   * @param webView The {@link WebView} affected
   */
  public final void attach(WebView webView) {
    if (webViewHolder.reference.get() == webView) {
    } else {
      // Stops the bridge and unlinks the old interface first, so a late ready from the old page
      // cannot start the bridge on the new WebView.
      bridge.setWebView(null);

      detach();

      webViewHolder.set(webView);

      if (webView != null) {
        jsInterface = new AvidJsInterface(context);
        jsInterface.session = this;

        // Page script sees this object as "avid", and its getAvidAdSessionContext call leads to
        // onReady.
        webView.addJavascriptInterface(jsInterface, "avid");
      }
    }
  }
}
