/*
 * Builds a vertical panel for one option: a header row with a back arrow and centered title, a
 * thin divider, an optional description row, then one toggleable chip per child option in
 * content.d. No tap is acted on here; each is forwarded to the ReportFlowListener. The arrow sends
 * onBack with this panel's option, and a chip sends onOptionChosen with its own child option,
 * leaving ReportContainer to decide what to show next.
 */
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.t.a.x;

public final class ReasonListView extends LinearLayout {

    private final static int arrowSize = (int) (40f * x.b);
    private final static int itemIconSize = (int) (20f * x.b);
    private final static int smallGap = (int) (10f * x.b);

    /**
     * The option whose children are listed; its c text fills the optional description row and its
     * d list supplies the chips.
     */
    private final com.facebook.ads.internal.c.c content;
    private final ReportFlowListener listener;

    /**
     * ReportContainer.showReasonList supplies title and titleIcon according to whether the flow is
     * hiding or reporting.
     */
    ReasonListView(Context context, com.facebook.ads.internal.c.c content, ReportFlowListener back, String title, com.facebook.ads.internal.t.b.b titleIcon) {
        super(context);
        this.content = content;
        this.listener = back;
        setOrientation(VERTICAL);

        final LayoutParams reasonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        final ImageView arrow = new ImageView(getContext());
        arrow.setColorFilter(0XFF606770);
        arrow.setImageBitmap(com.facebook.ads.internal.t.b.c.a(com.facebook.ads.internal.t.b.b.BACK_ARROW));
        arrow.setContentDescription("Back");
        // Inside the 40-unit square this leaves a 20 by 20 area for the bitmap, flush left, with
        // 20 of space before the title.
        arrow.setPadding(0, smallGap, smallGap * 2, smallGap);
        final LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowSize, arrowSize);

        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack(content);
            }
        });

        final TextView header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setText(title);
        x.a(header, true, 16);
        header.setTextColor(0xff1c1e21);
        final LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The right margin equals the arrow's width, so the row is balanced on both sides and the
        // centered title sits at the row's middle instead of being shifted right by the arrow.
        textParams.setMargins(0, 0, arrowSize, 0);
        textParams.gravity = Gravity.CENTER;

        final LinearLayout backRow = new LinearLayout(getContext());
        backRow.setOrientation(HORIZONTAL);
        backRow.addView(arrow, arrowParams);
        backRow.addView(header, textParams);
        backRow.setPadding(0, 0, 0, 0);


        final View divider = new View(getContext());
        // Full width and 1 pixel tall.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        x.a(divider, 0XFF606770);
        final View items = buildItems();

        items.setPadding(0, smallGap, 0, 0);
        addView(backRow, reasonParams);
        addView(divider);
        // The description row is added only when content.c is non-empty, and it goes between the
        // divider and the chips.
        if(!TextUtils.isEmpty(content.c)) {
            final String description_ = content.c;

            final ImageView icon = new ImageView(getContext());
            icon.setColorFilter(0xff606770);
            final LayoutParams iconParams = new LayoutParams(itemIconSize, itemIconSize);
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            icon.setImageBitmap(com.facebook.ads.internal.t.b.c.a(titleIcon));

            final TextView description = new TextView(getContext());
            x.a(description, true, 14);
            description.setTextColor(0xff606770);
            final LayoutParams descriptionParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            description.setText(description_);
            description.setPadding(smallGap, 0, 0, 0);

            final LinearLayout descriptionRow = new LinearLayout(getContext());
            descriptionRow.setOrientation(HORIZONTAL);
            descriptionRow.addView(icon, iconParams);
            descriptionRow.addView(description, descriptionParams);
            descriptionRow.setPadding(0, smallGap, 0, smallGap);

            addView(descriptionRow, reasonParams);
        }
        addView(items, reasonParams);
    }

    /**
     * Wraps every child option in a ChipTextView inside a g container; an empty content.d gives an
     * empty container.
     */
    private View buildItems() {
        final g group = new g(getContext());

        for (final com.facebook.ads.internal.c.c option : content.d) {
            final ChipTextView chip = new ChipTextView(getContext());
            chip.setText(option.b);
            x.a(chip, false, 14);

            chip.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Each tap flips and repaints the chip and then notifies the listener, whether
                    // the chip was just selected or deselected.
                    chip.selected = !chip.selected;
                    chip.updateStyle();
                    listener.onOptionChosen(option);
                }
            });
            group.addView(chip);
        }
        return group;
    }

}
