/*
 * Builds a horizontal menu row: a fixed-size tinted icon, then a vertical text column with a title
 * and, when bind gets a non-empty description, a smaller second line beneath it. The constructor
 * builds the empty structure and bind fills it in, choosing the row's vertical padding by whether
 * that second line exists. ReportContainer.showMenu creates one row per menu entry and binds each
 * one once.
 */
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.t.a.x;

public final class MenuItemView extends LinearLayout {

    /**
     * One shared instance is handed to textColumn, to title and to every description line in every
     * row, so changing its fields changes them all.
     */
    public final static LayoutParams matchWrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    private final static int padding = (int) (8f * x.b);
    private final static int iconSize = (int) (20f * x.b);
    private final static int emptyPadding = (int) (x.b * 14.5);
    private final ImageView icon;
    private final LinearLayout textColumn;
    private final TextView title;

    public MenuItemView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setColorFilter(0xff606770);
        final LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconParams);

        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Left padding of twice padding puts the gap between the icon and the text.
        textColumn.setPadding(padding * 2, 0, 0, 0);
        textColumn.setLayoutParams(matchWrapParams);

        title = new TextView(context);
        x.a(title, true, 16);
        title.setTextColor(0xff1c1e21);
        textColumn.addView(title, matchWrapParams);

        setOrientation(LinearLayout.HORIZONTAL);
        addView(icon);
        addView(textColumn);
    }

    public final void bind(com.facebook.ads.internal.t.b.b icon_, String title_, String description) {
        icon.setImageBitmap(com.facebook.ads.internal.t.b.c.a(icon_));
        title.setText(title_);

        final int top;
        final int bot;

        // With a description the row is padded 8 above and 8 below. Without one it is padded 14.5
        // on each side, which is 13 more in total, in x.b-scaled units.
        if(!TextUtils.isEmpty(description)) {
            final TextView desc = new TextView(getContext());
            x.a(desc, false, 14);
            desc.setTextColor(0xff606770);
            desc.setText(description);
            textColumn.addView(desc, matchWrapParams);
            top = padding;
            bot = padding;
        } else {
            top = emptyPadding;
            bot = emptyPadding;
        }

        setPadding(0, top, 0, bot);
    }


}
