package com.quaravia.libs.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The lock screen's surface: a swipe (a third of its width) right or up, or a tap on its left or right half, is
 * told to the listener. A drag is taken from the children; a tap only when no child takes it.
 */
public class LockerActionLayout extends FrameLayout {
    public interface LockerActionListener {
        void onSwipeUp();

        void onSwipeRight();

        void onRightTap();

        void onLeftTap();
    }

    private final int touchSlop;
    private LockerActionListener listener;
    private float downX;
    private float downY;

    public LockerActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setActionListener(LockerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            float swipe = getWidth() / 3f;
            if (dx > swipe && dx > Math.abs(dy)) {
                listener.onSwipeRight();
            } else if (-dy > swipe && -dy > Math.abs(dx)) {
                listener.onSwipeUp();
            } else if (Math.hypot(dx, dy) <= touchSlop) {
                if (downX > getWidth() / 2f) {
                    listener.onRightTap();
                } else {
                    listener.onLeftTap();
                }
            }
        }
        return true;
    }
}
