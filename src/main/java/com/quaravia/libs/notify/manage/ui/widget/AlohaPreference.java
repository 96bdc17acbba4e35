package com.quaravia.libs.notify.manage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quaravia.libs.notify.manage.R;

/**
 * A settings row whose child {@code switch1} is its switch.
 */
public class AlohaPreference extends LinearLayout {
    public CompoundButton switchButton;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public AlohaPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchButton = (CompoundButton) findViewById(R.id.switch1);
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /** Sets the switch without telling its listener. */
    public void setCheckedSilent(boolean checked) {
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
