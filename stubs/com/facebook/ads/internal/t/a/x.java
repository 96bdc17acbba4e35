// Stands in for Audience Network's view utilities (com.facebook.ads.internal.t.a.x): density, backgrounds, text
// styles, view ids and delayed transitions.
package com.facebook.ads.internal.t.a;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class x {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;

    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static void a(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void a(TextView view, boolean bold, int sp) {
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static void a(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root);
    }

    public static void a(ViewGroup root, Transition transition) {
        TransitionManager.beginDelayedTransition(root, transition);
    }

    /** Takes the view off its parent. */
    public static void b(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void c(ViewGroup root) {
        TransitionManager.endTransitions(root);
    }
}
