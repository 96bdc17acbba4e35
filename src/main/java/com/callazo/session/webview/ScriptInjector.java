/*
 * Queues script URLs until the WebView's page finishes loading, then adds each one as a script
 * element. The constructor enables JavaScript and installs a PageLoadClient that points back here.
 * HtmlAdSession moves state from 0 to 1 when it loads a blank page, and onLoaded sets 2 and drains
 * the queue.
 */
package com.callazo.session.webview;

import android.webkit.WebView;

import com.callazo.weakref.WebViewReference;

import java.util.ArrayList;

/**
 * Handles the required injection of JavaScript within an {@link WebView}
 */
public final class ScriptInjector implements ScriptQueue, PageLoadClient.PageLoadCallback {

  public final WebViewReference webViewHolder;

  private final PageLoadClient client;

  private final ArrayList<String> pendingScripts = new ArrayList<>();

  /**
   * 0 means no load requested, 1 means load started, 2 means page loaded; only 2 injects
   * immediately.
   */
  public int state = 0;

  public ScriptInjector(WebView webView) {
    this.webViewHolder = new WebViewReference(webView);

    webView.getSettings().setJavaScriptEnabled(true);

    this.client = new PageLoadClient();
    this.client.listener = this;

    webView.setWebViewClient(this.client);
  }

  private void injectScript(String scriptUrl) {
    String script = "(function () {\n"
        + "var script=document.createElement('script');"
        + "script.setAttribute(\"type\",\"text/javascript\");"
        + "script.setAttribute(\"src\",\"%SCRIPT_SRC%\");"
        + "document.body.appendChild(script);\n"
        + "})();";

    // The URL is substituted verbatim into a JavaScript string literal.
    script = script.replace("%SCRIPT_SRC%", scriptUrl);

    this.webViewHolder.injectJavaScript(script);
  }

  @Override
  public final void onLoaded() {
    this.state = 2;
    for (String script : this.pendingScripts) {
      injectScript(script);
    }
    this.pendingScripts.clear();
  }

  @Override
  public final void enqueueScript(String scriptUrl) {
    if (this.state == 2) {
      injectScript(scriptUrl);
    } else {
      this.pendingScripts.add(scriptUrl);
    }
  }
}
