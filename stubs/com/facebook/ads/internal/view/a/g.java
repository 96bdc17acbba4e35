// Stands in for Audience Network's chip flow layout (com.facebook.ads.internal.view.a.g): its children in rows,
// wrapping to a new row when one is full.
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.t.a.x;

public class g extends ViewGroup {
    private static final int gap = (int) (8f * x.b);

    public g(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, resolveSize(rows(width, false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows(r - l, true);
    }

    /** Places the children row by row within the width; gives the height they take. */
    private int rows(int width, boolean layout) {
        int left = getPaddingLeft(), right = width - getPaddingRight(), cx = left, cy = getPaddingTop(), row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (cx > left && cx + w > right) {
                cx = left;
                cy += row + gap;
                row = 0;
            }
            if (layout) child.layout(cx, cy, cx + w, cy + h);
            cx += w + gap;
            row = Math.max(row, h);
        }
        return cy + row + getPaddingBottom();
    }
}
