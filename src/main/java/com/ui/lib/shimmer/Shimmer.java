package com.ui.lib.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/** Sweeps a ShimmerTextView's reflection across its width, once plus repeatCount times, each in duration ms. */
public class Shimmer {
    public long duration;
    public int repeatCount;
    public ObjectAnimator animator;

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Starts once the view is laid out. */
    public void start(final ShimmerTextView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.shimmering = true;
                animator = ObjectAnimator.ofFloat(view, "gradientX", 0, view.getWidth());
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.shimmering = false;
                        view.invalidate();
                    }
                });
                animator.start();
            }
        });
    }
}
