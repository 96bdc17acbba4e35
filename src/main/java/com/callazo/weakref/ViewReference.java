package com.callazo.weakref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A weak hold on a {@link View}, so that a session does not keep its view alive.
 *
 * @param <T> The type of view held
 */
public class ViewReference<T extends View> {

  public WeakReference<T> reference;

  public ViewReference(T view) {
    set(view);
  }

  public final void set(T view) {
    this.reference = new WeakReference<>(view);
  }

  public final boolean contains(T view) {
    return this.reference.get() == view;
  }

  public final boolean isEmpty() {
    return this.reference.get() == null;
  }
}
