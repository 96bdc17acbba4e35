package com.quaravia.ui.guide.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quaravia.ui.guide.view.GuidePanel;
import com.example.permission.R;

/**
 * Guide screen shown above a settings page. It closes on back, on a tap on the content or the
 * button, and as soon as it is paused.
 */
public class PermissionGuideDialog extends Activity implements View.OnClickListener {

    private GuidePanel guidePanel;
    private String tipContent;
    private boolean monitorOutside;
    private String monitorPermission = "c_notification_p";

    @Override
    public void onBackPressed() {
        // Setting dismissed stops GuidePanel's replay loop from scheduling another cycle.
        guidePanel.dismissed = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.content_container || id == R.id.know_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_notification_activity);
        String permission = getIntent().getStringExtra("extra_monitor_permission");
        if (!TextUtils.isEmpty(permission)) {
            monitorPermission = permission;
        }

        // The default tip is formatted with the app name. A non-empty "extra_monitor_tip_content"
        // extra replaces it.
        tipContent = getString(R.string.notify_permission_guide_txt, getString(R.string.app_name));

        String tip = getIntent().getStringExtra("extra_monitor_tip_content");
        if (!TextUtils.isEmpty(tip)) {
            tipContent = tip;
        }

        guidePanel = findViewById(R.id.guide_list_item_view);

        this.findViewById(R.id.know_btn).setOnClickListener(this);
        this.findViewById(R.id.content_container).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.guide_text_tips)).setText(tipContent);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.content_container),"alpha",0,1);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        // The animation needs measured heights, so it starts on the first layout pass. The
        // listener then removes itself so it runs once. The removal method was renamed at API 16.
        guidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                guidePanel.playGuideAnimation();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    guidePanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    guidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        monitorOutside = getIntent().getBooleanExtra("extra_monitor_outside", false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, e.g. when the user taps through to settings, stops the animation
        // loop and finishes the activity so the guide never stays behind.
        guidePanel.dismissed = true;
        finish();
    }
}
