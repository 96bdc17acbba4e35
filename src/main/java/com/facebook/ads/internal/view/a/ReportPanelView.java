/*
 * Builds the full-height confirmation panel shown at the end of the flow: a close button row at
 * the top, a footer link at the bottom, and between them a circular colored icon, a title, a
 * description and a rounded label with a check mark. Its text, icon and circle color come from a
 * PanelConfig the caller fills before constructing the view. The close button and the footer only
 * forward taps to the listener, as onClose and onManagePreferences.
 */
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.internal.t.a.x;

public final class ReportPanelView extends RelativeLayout {

    private final static int margin = (int) ((16f * x.b));
    private final static int paddingVertical = (int) ((12f * x.b));
    private final static int paddingSmall = (int) ((8f * x.b));
    private final static int closeSize = (int) (x.b * 44f);
    private final static int headerPadding = (int) (x.b * 10f);
    /**
     * Close-box margin. With headerPadding inside the box, the close bitmap ends up margin away
     * from the panel edge: for x.b of 1, that is 6 plus 10, or 16.
     */
    private final static int headerInset = margin - headerPadding;
    /**
     * A 75-unit circle minus 25 of padding on each side leaves 25 for the icon bitmap.
     */
    private final static int iconSize = (int) (x.b * 75f);
    private final static int iconPadding = (int) (x.b * 25f);
    private final static int checkSize = (int) (x.b * 16f);

    private final ReportFlowListener listener;

    /**
     * Config fields are read once while the children are built, so changing the config afterwards
     * has no effect on the panel.
     */
    ReportPanelView(PanelConfig panelConfig) {
        super(panelConfig.context);
        listener = panelConfig.listener;

        // white background
        x.a(this, 0xffffffff);
        // Consumes taps so they don't fall through to ReportContainer's backdrop listener, which
        // would close the flow.
        setClickable(true);

        View header = getHeaderView();

        ImageView icon = new ImageView(getContext());
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        icon.setImageBitmap(com.facebook.ads.internal.t.b.c.a(panelConfig.icon));
        // Tints the icon with the same color the check mark and action label use, over the
        // config's circle color.
        icon.setColorFilter(0xffffffff);
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        final GradientDrawable iconBackground = new GradientDrawable();
        iconBackground.setShape(GradientDrawable.OVAL);
        iconBackground.setColor(panelConfig.backgroundColor);
        x.a(icon, iconBackground);
        iconParams.gravity = Gravity.CENTER;
        // There is no top margin; the space above comes from the content being centered between
        // header and footer.
        iconParams.setMargins(margin, 0, margin, margin);

        TextView title = new TextView(getContext());
        x.a(title, true, 20);
        title.setTextColor(0xff1c1e21);
        title.setText(panelConfig.title);
        title.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(margin, 0, margin, margin);

        TextView description = new TextView(getContext());
        x.a(description, false, 16);
        description.setTextColor(0xff606770);
        description.setText(panelConfig.description);
        description.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams reasonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reasonParams.setMargins(margin, 0, margin, margin);
        ImageView checkMark = new ImageView(getContext());
        checkMark.setImageBitmap(com.facebook.ads.internal.t.b.c.a(com.facebook.ads.internal.t.b.b.CHECKMARK));
        checkMark.setColorFilter(0xffffffff);
        final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(checkSize, checkSize);
        checkParams.gravity = Gravity.CENTER;
        TextView actionLabel = new TextView(getContext());
        // ReportContainer passes the chosen option's label here, the same text its chip showed.
        actionLabel.setText(panelConfig.actionText);
        actionLabel.setPadding(paddingSmall, 0, 0, 0);
        actionLabel.setTextColor(0xffffffff);
        x.a(actionLabel, false, 16);
        final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setPadding(margin, paddingVertical, margin, paddingVertical);
        final GradientDrawable actionBackground = new GradientDrawable();
        actionBackground.setShape(GradientDrawable.RECTANGLE);
        actionBackground.setColor(0xff3578e5);
        actionBackground.setCornerRadius(100f);
        x.a(actionLayout, actionBackground);
        final LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER;
        actionParams.setMargins(margin, 0, margin, 0);
        actionLayout.addView(checkMark, checkParams);
        actionLayout.addView(actionLabel, labelParams);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(icon, iconParams);
        contentLayout.addView(title, titleParams);
        contentLayout.addView(description, reasonParams);
        contentLayout.addView(actionLayout, actionParams);

        View footer = getFooterView();

        // x.a runs on the header, content and footer before header.getId() and footer.getId() are
        // read for the BELOW and ABOVE rules; the cast selects the View overload for
        // contentLayout.
        x.a(header);
        x.a((View) contentLayout);
        x.a(footer);

        final LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(ALIGN_PARENT_TOP);

        // The content fills the space between header and footer and centers its own children
        // there.
        final LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(CENTER_IN_PARENT);
        menuParams.addRule(BELOW, header.getId());
        menuParams.addRule(ABOVE, footer.getId());

        final LayoutParams footerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(ALIGN_PARENT_BOTTOM);
        // Side and bottom margins keep the footer off the panel edges; the header gets its spacing
        // from headerInset instead.
        footerParams.setMargins(margin, 0, margin, margin);

        addView(header, headerParams);
        addView(contentLayout, menuParams);
        addView(footer, footerParams);
    }

    /**
     * Builds the footer: a small settings icon and the a_2.i label in matching colors. A tap
     * anywhere on the whole row, not just on the label, is forwarded as onManagePreferences.
     */
    private View getFooterView() {
        final ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(com.facebook.ads.internal.t.b.c.a(com.facebook.ads.internal.t.b.b.SETTINGS));
        icon.setColorFilter(0xff3578e5);
        final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(checkSize, checkSize);
        iconParams.gravity = Gravity.CENTER;
        final TextView label = new TextView(getContext());
        x.a(label, false, 16);
        label.setTextColor(0xff3578e5);
        label.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        label.setText(com.facebook.ads.internal.c.a_2.i(getContext()));
        final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onManagePreferences();
            }
        });

        layout.addView(icon, iconParams);
        layout.addView(label, labelParams);
        return layout;
    }

    /**
     * Builds the top row with a single close button of closeSize, inset by headerInset on every
     * side; a tap on it is forwarded as onClose.
     */
    private View getHeaderView() {
        final ImageView icon = new ImageView(getContext());
        icon.setPadding(headerPadding, headerPadding, headerPadding, headerPadding);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageBitmap(com.facebook.ads.internal.t.b.c.a(com.facebook.ads.internal.t.b.b.INTERSTITIAL_CLOSE));
        icon.setContentDescription("Close");
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });

        final LinearLayout topBar = new LinearLayout(getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        headerParams.setMargins(headerInset, headerInset, headerInset, headerInset);

        topBar.addView(icon, headerParams);
        return topBar;
    }

    /**
     * Mutable holder read by the ReportPanelView constructor. Only context and listener are set
     * here, so callers must fill title, description, actionText, icon and backgroundColor first,
     * or those stay null or 0.
     */
    public final static class PanelConfig {
        Context context;
        int backgroundColor;
        ReportFlowListener listener;
        com.facebook.ads.internal.t.b.b icon;

        String title;
        String description;
        String actionText;

        public PanelConfig(Context context, ReportFlowListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }
}
