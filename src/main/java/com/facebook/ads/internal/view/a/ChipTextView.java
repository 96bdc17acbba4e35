/*
 * Draws a rounded, padded text chip whose background and text colors follow a selected flag.
 * updateStyle rebuilds the background from that flag, so any code that flips selected must call
 * updateStyle afterwards, as ReasonListView's chip click handler does.
 */
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.facebook.ads.internal.t.a.x;

public final class ChipTextView extends TextView {

    private final static int horizontalPadding = (int) (16f * x.b);
    private final static int verticalPadding = (int) (12f * x.b);

    /**
     * Package-visible so ReasonListView can flip it directly; updateStyle reads it on each call.
     */
    boolean selected;

    public ChipTextView(Context context) {
        super(context);
        selected = false;
        updateStyle();
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    final void updateStyle() {
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(selected ? 0xff3578e5 : 0xffebedf0);
        drawable.setCornerRadius(50f);

        x.a(this, drawable);
        setTextColor(selected ? 0xffffffff : 0xff606770);
    }
}
