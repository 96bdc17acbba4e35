package com.quaravia.libs.notify.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quaravia.libs.notify.manage.R;

/**
 * A dialog showing one content layout, set up through its Builder.
 */
public class CommonDialog extends Dialog {
    public View contentView;

    CommonDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class Builder {
        private final Context context;
        public CommonDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder init() {
            dialog = new CommonDialog(context);
            return this;
        }

        public Builder setContentLayout(int layout) {
            dialog.contentView = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(dialog.contentView);
            return this;
        }

        public Builder setText(int viewId, String text) {
            ((TextView) dialog.contentView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            dialog.contentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
