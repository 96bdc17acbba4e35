package com.callazo.session;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.callazo.config.AdSessionOptions;
import com.callazo.deferred.DeferredSessionTracker;
import com.callazo.session.bridge.SessionBridge;
import com.callazo.session.bridge.SessionBridge.BridgeListener;
import com.callazo.session.bridge.WebViewBridge;
import com.callazo.util.Clock;
import com.callazo.util.EventData;
import com.callazo.util.ScriptBuilder;
import com.callazo.weakref.ViewReference;

/**
 * An abstract class representing an {@code AdSession}.
 *
 * @param <T> A {@link android.view.View} supported by this {@code AdSession}
 */
public abstract class AdSession<T extends View> implements BridgeListener {

  /**
   * Notified of activation changes and of the session ending. It may be null, and every call site
   * checks for that.
   */
  public AdSessionCallback listener;

  /**
   * The {@link SessionContext} for this {@code AdSession}.
   */
  public final SessionContext context;

  /**
   * The {@link SessionBridge} for this {@code AdSession}.
   */
  public SessionBridge bridge;
  private WebViewBridge webViewManager;

  private ViewReference<T> viewHolder;

  /**
   * A {@code boolean} indicating whether this {@code AdSession} is enabled.  It starts out
   * disabled for deferred sessions and is cleared when the session ends.
   */
  public boolean enabled;

  /**
   * A {@code boolean} indicating whether the state of this {@code AdSession} is active, that is
   * the bridge has started, the session is enabled and a view is registered.
   */
  public boolean active;


  /**
   * The tracker created for deferred sessions, or {@code null}.
   */
  public DeferredSessionTracker tracker;

  /**
   * The holder of friendly views.
   */
  public final FriendlyViews friendlyViews;

  /**
   * {@code AdSession} state.  Reset whenever a new view is registered.
   */
  public int state;

  /**
   * Holds Clock.currentTime() from construction, reset each time a different view is registered.
   */
  public double startTime;

  /**
   * Constructs a new {@code AdSession}.
   *
   * @param context A {@link Context} to use for this {@code AdSession}
   * @param contentId The content ID associated with this session
   * @param privacyOptions The privacy options for this session
   */
  public AdSession(Context context, String contentId, AdSessionOptions privacyOptions) {
    // getSessionType and getCreativeType run here, before subclass constructors finish, so
    // overrides must return constants and not read subclass fields.
    this.context = new SessionContext(context, contentId, getSessionType().toString(),
        getCreativeType().toString(), privacyOptions);
    bridge = new SessionBridge(this.context);
    bridge.listener = this;
    webViewManager = new WebViewBridge(this.context, bridge);
    viewHolder = new ViewReference<>(null);
    this.enabled = !privacyOptions.deferred;

    if (this.enabled) {
      this.tracker = null;
    } else {
      // Only deferred sessions get a tracker, and end() destroys it.
      this.tracker = new DeferredSessionTracker(this, this.bridge);
    }

    this.friendlyViews = new FriendlyViews();

    // Sets startTime and state now; registerView resets them again for each new view.
    initialize();
  }

  /**
   * Returns the {@link SessionType} for this {@code AdSession}.
   *
   * @return The {@link SessionType} for this {@code AdSession}.
   */
  public abstract SessionType getSessionType();

  /**
   *
   * Returns the {@link CreativeType} for this {@code AdSession}.
   *
   * @return The {@link CreativeType} for this {@code AdSession}.
   */
  public abstract CreativeType getCreativeType();

  public abstract WebView getWebView();

  /**
   * Registers the view of this {@code AdSession}.  Registering the view that is already
   * registered does nothing.
   *
   * @param v The {@link View} to be registered (must be the same type supported by this
   *     {@code AdSession})
   */
  @SuppressWarnings("unchecked")
  public final void registerView(T v) {
    // Re-registering the same view keeps startTime and state and skips onInit.
    if (this.viewHolder.contains(v)) {

    } else {
      // The reset comes before storing the view, so onInit and updateState see the fresh view and
      // state.
      initialize();
      this.viewHolder.set(v);
      onInit();
      // May switch active on at once if the bridge has already started and the session is enabled.
      updateState();
    }
  }

  /**
   * This method should be called when the visibility of the application being advertised within
   * changes.  The change is only published while this {@code AdSession} is active.
   *
   * @param isVisible A {@code boolean} indicating whether or not the application is visible
   */
  public final void setAppActive(boolean isVisible) {
    if (!this.active) {

    } else {
      bridge.publishSessionEvent(isVisible ? "active" : "inactive");
    }
  }

  /**
   * Returns the registered view for this {@code AdSession}.
   *
   * @return The registered view for this {@code AdSession}
   */
  public final T getView() {
    return this.viewHolder.reference.get();
  }

  /**
   * Hook for subclasses; does nothing by default.
   */
  public void onStart() {
  }

  protected void onInit() {
  }

  /**
   * This method should be called when this {@code AdSession} is no longer needed.
   */
  public void end() {
    if (this.active) {
      // The end script is sent only while active, which implies the bridge has started on a
      // WebView.
      bridge.evaluateScript(ScriptBuilder.endSession(EventData.create().toString()));
    }

    if (this.tracker != null) {
      this.tracker.destroy();
    }

    // Detaching makes the bridge drop its WebView and clear started. The manager's own
    // setWebView(null) that follows is then a no-op.
    bridge.setWebView(null);
    webViewManager.attach(null);

    this.enabled = false;

    // With enabled false, this fires onDeactivated (if it was active) before onSessionEnded.
    updateState();

    if (this.listener != null) {
      this.listener.onSessionEnded(this);
    }

  }

  /**
   * Sets up {@code AdSession} state.
   */
  private void initialize() {
    this.startTime = Clock.currentTime();
    this.state = SessionState.STATE_ONE;
  }

  /**
   * Installs the JS interface on the current WebView; the bridge starts only after the page calls
   * back through it.
   */
  protected final void registerWebView() {
    webViewManager.attach(getWebView());
  }

  @Override
  public final void onBridgeUpdate() {
    // The bridge calls this after start(), when started has just become true.
    updateState();
  }

  /**
   * Updates the active flag and notifies the listener.
   *
   * @param active A {@code boolean} indicating whether this {@code AdSession} is active
   */
  private void setActive(boolean active) {
    this.active = active;

    if (this.listener != null) {
      if (active) {
        this.listener.onActivated();
      } else {
        this.listener.onDeactivated();
      }
    }
  }

  /**
   * Determines whether an {@code AdSession} is active and notifies when it changes.
   */
  public final void updateState() {
    boolean active = false;
    // Active needs all three: a started bridge, an enabled session and a registered view.
    if (this.bridge.started && this.enabled && !this.viewHolder.isEmpty()) {
      active = true;
    }

    // The listener hears only real changes, so repeated updateState calls do not repeat callbacks.
    if (this.active != active) {
      setActive(active);
    }
  }


  /**
   * Tracks state of the session.
   */
  public static final class SessionState {

    /**
     * initialize() sets state to STATE_ONE.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    private static final int[] STATES = {STATE_ONE, STATE_TWO, STATE_THREE};

    protected SessionState() {
    }
  }
}
