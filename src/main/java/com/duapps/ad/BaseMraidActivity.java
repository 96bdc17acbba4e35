/*
 * Hosts the content view a subclass builds inside an MraidCloseableLayout, and finishes the
 * activity when that layout reports a close. onCreate reads an optional broadcast id from the
 * launching intent, sets up the window, then wraps the content. onDestroy detaches the wrapped
 * views.
 */
package com.duapps.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.duapps.ad.mraid.banner.utils.MraidCloseableLayout;

public abstract class BaseMraidActivity extends Activity {
    public MraidCloseableLayout closeableLayout;
    public Long broadcastId;

    public abstract View createContentView();

    protected BaseMraidActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // broadcastId stays null when the intent has no such extra, so readers must null-check it.
        this.broadcastId = intent.hasExtra("broadcastIdentifier") ? Long.valueOf(intent.getLongExtra("broadcastIdentifier", -1L)) : null;
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        View contentView = createContentView();
        this.closeableLayout = new MraidCloseableLayout(this);
        this.closeableLayout.setOnCloseListener(new MraidCloseableLayout.OnCloseListener() {
            public final void onClose() {
                BaseMraidActivity.this.finish();
            }
        });
        this.closeableLayout.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(this.closeableLayout);
    }

    public void onDestroy() {
        if (this.closeableLayout != null) {
            this.closeableLayout.removeAllViews();
        }
        super.onDestroy();
    }
}
