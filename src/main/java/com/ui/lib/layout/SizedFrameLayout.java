package com.ui.lib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout whose children may be given a fixed height in pixels, whatever their content. */
public class SizedFrameLayout extends FrameLayout {

    public SizedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        if (child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.fixedHeight > 0) {
                lp.height = (int) lp.fixedHeight;
            }
        }
        super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public float fixedHeight;

        public LayoutParams(int width) {
            super(width, WRAP_CONTENT);
        }
    }
}
