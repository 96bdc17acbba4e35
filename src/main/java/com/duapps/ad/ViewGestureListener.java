package com.duapps.ad;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Takes a tap that ends inside the view, not a scroll or fling, as handled. */
public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final View view;

    public ViewGestureListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return ViewGestureDetector.isEventInside(e, view);
    }
}
