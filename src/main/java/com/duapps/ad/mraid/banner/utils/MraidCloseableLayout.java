package com.duapps.ad.mraid.banner.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/** Holds an ad's view under a close button in its top right corner. */
public class MraidCloseableLayout extends FrameLayout {
    private final ImageButton closeButton;

    public interface OnCloseListener {
        void onClose();
    }

    public MraidCloseableLayout(Context context) {
        super(context);
        this.closeButton = new ImageButton(context);
        this.closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        this.closeButton.setBackgroundColor(0);
        addView(this.closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
    }

    public void setOnCloseListener(final OnCloseListener listener) {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != this.closeButton) {
            this.closeButton.bringToFront();
        }
    }
}
