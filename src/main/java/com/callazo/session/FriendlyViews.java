package com.callazo.session;

import android.view.View;

import com.callazo.weakref.ViewReference;

import java.util.ArrayList;

/**
 * A class for listing any views that should be friendly to the session.
 */
public final class FriendlyViews {

  /**
   * Duplicates are kept: adding a view twice lists it twice, and nothing here removes entries.
   */
  public final ArrayList<ViewReference> views;

  /**
   * Constructs a new {@link FriendlyViews}.
   */
  public FriendlyViews() {
    this.views = new ArrayList<>();
  }


  /**
   * Adds a friendly view to the session.
   *
   * @param v The view that should be friendly
   */
  public final void addView(View v) {
    // Wraps the view in a ViewReference rather than storing it directly.
    this.views.add(new ViewReference(v));
  }

}
