/*
 * Drives the measurement script inside a WebView held through WebViewReference. setWebView swaps
 * the target and resets started. Once AdScript is available and a view is held, start injects the
 * script, sends the session start and the deferred ready call, flushes events queued while
 * unstarted, then tells the listener, which AdSession uses to recompute its active flag. Until
 * then, publishEvent queues events.
 */
package com.callazo.session.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.callazo.AdScript;
import com.callazo.session.SessionContext;
import com.callazo.util.ScriptBuilder;
import com.callazo.weakref.WebViewReference;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Manages communication with an {@link android.webkit.WebView}.
 */
public final class SessionBridge {

  public interface BridgeListener {

    void onBridgeUpdate();
  }

  public BridgeListener listener;

  public boolean started;

  public boolean readyDeferred;

  private final ArrayList<PendingEvent> pendingEvents;

  private final SessionContext context;

  private WebViewReference webViewHolder;

  public SessionBridge(SessionContext context) {
    this.pendingEvents = new ArrayList<>();
    this.context = context;
    this.webViewHolder = new WebViewReference(null);
  }

  public final void start() {
    // With no WebView held, start leaves started false, so events keep queuing.
    if (this.webViewHolder.isEmpty()) {

    } else {
      this.started = true;
      this.webViewHolder.injectJavaScript(AdScript.source);

      publishSessionStart();
      publishDeferredReady();
      // Flushing after the session start keeps queued events in publish order and after the start
      // script.
      flushPendingEvents();
      notifyListener();
    }
  }

  public final void setWebView(WebView webView) {
    // The same view, including null twice, is ignored, so repeat calls do not restart the session.
    if (this.webViewHolder.reference.get() == webView) {
    } else {
      this.webViewHolder.set(webView);
      // Reset before start so a new view gets a fresh start sequence; if AdScript is not
      // available, the bridge stays unstarted.
      this.started = false;

      if (AdScript.isAvailable()) {
        start();
      }
    }
  }

  public final void evaluateScript(String script) {
    this.webViewHolder.callJavaScript(script);
  }

  public final void publishEvent(String eventName, JSONObject eventData) {
    if (this.started) {
      dispatchEvent(eventName, eventData);
    } else {
      this.pendingEvents.add(new PendingEvent(eventName, eventData));
    }
  }

  public final void publishDeferredReady() {
    if (this.started && this.readyDeferred) {
      this.evaluateScript(
          ScriptBuilder.callBridge("publishReadyEventForDeferredAdSession()"));
    }
  }

  public final void publishSessionEvent(String eventName) {
    this.evaluateScript(ScriptBuilder.setAppState(eventName));
  }

  private void dispatchEvent(String eventName, JSONObject eventData) {
    // Null data or an empty serialization falls back to the empty-event script.
    final String serializedData = (eventData != null ? eventData.toString() : null);
    String script;
    if (!TextUtils.isEmpty(serializedData)) {
      script = ScriptBuilder.publishEvent(eventName, serializedData);
    } else {
      script = ScriptBuilder.publishEmptyEvent(eventName);
    }
    this.evaluateScript(script);
  }

  private void publishSessionStart() {
    this.evaluateScript(ScriptBuilder.startSession(context.getStartContext().toString()));
  }

  private void notifyListener() {
    if (this.listener != null) {
      this.listener.onBridgeUpdate();
    }
  }

  private void flushPendingEvents() {
    for (PendingEvent event : this.pendingEvents) {
      dispatchEvent(event.eventName, event.eventData);
    }
    this.pendingEvents.clear();
  }

}
