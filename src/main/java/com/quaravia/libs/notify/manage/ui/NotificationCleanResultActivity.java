/*
 * Shows the screen displayed after a notification clean finishes, with a title bar whose back icon
 * closes it and whose right icon opens NotificationSettingActivity. The static start method
 * launches it through DeviceUtil.startActivitySafely, and onCreate binds the layout and sends both
 * icon clicks to onClick.
 */
package com.quaravia.libs.notify.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.libs.notify.manage.R;
import com.quaravia.libs.notify.manage.util.DeviceUtil;

public class NotificationCleanResultActivity extends Activity implements View.OnClickListener {
    private ImageView backIcon;
    private ImageView rightIcon;

    /**
     * NotificationManageActivity calls this after a clean when no interstitial is shown, and again
     * when an interstitial is closed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NotificationCleanResultActivity.class);
        DeviceUtil.startActivitySafely(context, starter);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; any other id does nothing.
        int id = view.getId();
        if (id == R.id.back_icon) {
            finish();
        } else if (id == R.id.right_icon) {
            Intent intent = new Intent(this, NotificationSettingActivity.class);
            DeviceUtil.startActivitySafely(this, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_result_activity);

        backIcon = (ImageView) findViewById(R.id.back_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        backIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        TextView title = ((TextView) findViewById(R.id.title));
        title.setText(getString(R.string.notification_manage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
