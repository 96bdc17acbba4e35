/*
 * A GestureDetector tied to one view and the ViewGestureListener built for it, with long-press
 * detection off so a held touch is not reported as a long press. isEventInside tests an event's
 * position against the view's size.
 */
package com.duapps.ad;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ViewGestureDetector extends GestureDetector {
    public Callback callback;
    public ViewGestureListener gestureListener;
    public final View view;

    public interface Callback {
        void onGesture();
    }

    public ViewGestureDetector(Context context, View view) {
        this(context, view, new ViewGestureListener(view));
    }

    private ViewGestureDetector(Context context, View v, ViewGestureListener listener) {
        super(context, listener);
        this.gestureListener = listener;
        this.view = v;
        setIsLongpressEnabled(false);
    }

    public static boolean isEventInside(MotionEvent event, View view) {
        if (event == null || view == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Bounds are inclusive and relative to the view: with width 100, x = 100 is inside and x =
        // 100.5 is not.
        if (x >= 0.0f && x <= ((float) view.getWidth()) && y >= 0.0f && y <= ((float) view.getHeight())) {
            return true;
        }
        return false;
    }
}
