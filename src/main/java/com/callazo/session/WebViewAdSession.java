package com.callazo.session;

import android.content.Context;
import android.webkit.WebView;

import com.callazo.config.AdSessionOptions;

/**
 * Abstract implementation of {@link AdSession} that renders HTML and
 * supports {@link android.webkit.WebView}.
 */
public abstract class WebViewAdSession extends AdSession<WebView> {

  /**
   * Constructor for subclasses.
   *
   * See {@link AdSession#AdSession} for details.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content ID associated with this session
   * @param privacyOptions The privacy options for this session
   */
  public WebViewAdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    super(context, contentId, privacyOptions);
  }

  @Override
  protected final void onInit() {
    super.onInit();

    // The registered view is the WebView itself, and registerView stores it before onInit. As a
    // result, getWebView returns the new view and the interface attaches to it.
    registerWebView();
  }

  @Override
  public final WebView getWebView() {
    return getView();
  }
}
