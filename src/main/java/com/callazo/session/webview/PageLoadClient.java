/*
 * WebViewClient that forwards each onPageFinished to an optional listener; ScriptInjector
 * registers itself here to release queued script URLs.
 */
package com.callazo.session.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Establishes callback for when page finishes loading.
 */
public final class PageLoadClient extends WebViewClient {

  public interface PageLoadCallback {

    void onLoaded();
  }

  PageLoadCallback listener;

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (this.listener != null) {
      this.listener.onLoaded();
    }
  }
}
