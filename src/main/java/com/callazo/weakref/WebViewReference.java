package com.callazo.weakref;

import android.webkit.WebView;

/**
 * A weak hold on a {@link WebView} that runs JavaScript in it while it is there.
 */
public final class WebViewReference extends ViewReference<WebView> {

  public WebViewReference(WebView webView) {
    super(webView);
  }

  /**
   * Runs a script's source in the page.
   */
  public final void injectJavaScript(String script) {
    callJavaScript("javascript: " + script);
  }

  /**
   * Runs a {@code javascript:} command in the page.
   */
  public final void callJavaScript(String script) {
    WebView webView = this.reference.get();
    if (webView != null) {
      webView.loadUrl(script);
    }
  }
}
