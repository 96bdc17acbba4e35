package com.callazo.session;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.callazo.config.AdSessionOptions;
import com.callazo.session.webview.ScriptInjector;

/**
 * Abstract implementation of {@link AdSession} for any {@link View}, measured through an
 * internal {@link android.webkit.WebView}.
 */
public abstract class HtmlAdSession extends AdSession<View> {

  private final WebView webView;

  public ScriptInjector scriptInjector;

  /**
   * Constructor for subclasses.
   *
   * See {@link AdSession#AdSession} for details.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content ID associated with this session
   * @param privacyOptions The privacy options for this session
   */
  public HtmlAdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    super(context, contentId, privacyOptions);
    // The WebView uses the application context rather than the Context passed in.
    this.webView = new WebView(context.getApplicationContext());
    this.scriptInjector = new ScriptInjector(webView);
    // Called here rather than by AdSession because webView is still null during the super
    // constructor. It attaches the JS interface and starts the blank-page load.
    onStart();
  }

  @Override
  public final void onStart() {
    super.onStart();
    registerWebView();
    ScriptInjector injector = this.scriptInjector;
    WebView view = injector.webViewHolder.reference.get();
    // Load a blank page once; its page-finished callback releases the queued scripts.
    if (view != null && injector.state == 0) {
      // State 1 marks the load as in progress so that a second onStart does not reload;
      // ScriptInjector sets 2 when the page finishes.
      injector.state = 1;
      view.loadData("<html><body></body></html>", "text/html", null);
    }
  }

  @Override
  public final WebView getWebView() {
    return webView;
  }
}
