package com.quaravia.libs.notify.manage.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.quaravia.libs.notify.manage.R;

/**
 * A list row that follows a sideways drag; let go past a third of its width it slides out and tells its listener.
 * Its (invisible) child {@code swipe_delete_txt} is drawn behind the dragged content.
 */
public class SwipeItemLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwiped(SwipeItemLayout itemLayout);
    }

    public int scrollOffset;
    private SwipeListener listener;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View delete = findViewById(R.id.swipe_delete_txt);
        if (scrollOffset != 0 && delete != null) {
            canvas.save();
            canvas.translate(delete.getLeft(), delete.getTop());
            delete.draw(canvas);
            canvas.restore();
        }
        canvas.save();
        canvas.translate(scrollOffset, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (track(ev)) {
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }

    /** Follows the drag; true while it is one. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollOffset = (int) dx;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(Math.abs(scrollOffset) > getWidth() / 3 ? Integer.signum(scrollOffset) * getWidth() : 0);
                    return true;
                }
                break;
        }
        return dragging;
    }

    private void settle(final int target) {
        ValueAnimator animator = ValueAnimator.ofInt(scrollOffset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != 0 && listener != null) {
                    listener.onSwiped(SwipeItemLayout.this);
                }
            }
        });
        animator.start();
    }
}
