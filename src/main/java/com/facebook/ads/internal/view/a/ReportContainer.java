/*
 * Runs a multi-step hide-or-report flow, keeping at most one child panel at a time, pinned to its
 * bottom. showMenu builds the first panel; choosing hide or report sets action and opens a
 * ReasonListView. Taps on that list come back through flowListener, which opens a nested list,
 * goes back, or shows a ReportPanelView for an option with no children. Each step appends entries
 * to reportLog, and flushReport hands them to eventTracker when the backdrop is tapped or the why
 * item is chosen.
 */
package com.facebook.ads.internal.view.a;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.t.a.x;

public final class ReportContainer extends RelativeLayout {

    private final static int padding = (int) (8f * x.b);

    /**
     * Passed with each flushed report and to each URL opened from the flow.
     */
    private final String placement;
    private final com.facebook.ads.internal.o.c eventTracker;
    public final com.facebook.ads.internal.view.a_2 panel;
    private final com.facebook.ads.internal.view.a_2.a_3 panelConfig;
    private final ReportFlowListener flowListener;
    /**
     * Assigned by the caller, not the constructor; it must be set before showMenu, flushReport or
     * any flow callback runs, since each of them dereferences it.
     */
    public com.facebook.ads.internal.c.b reportLog;

    /**
     * Navigation depth: each menu choice and each chip tap adds one, each back tap subtracts one,
     * and showReasonList appends the value to its log entry.
     */
    private int outstandingRequests;
    /**
     * The branch chosen from the menu. It stays NONE until the hide or report item is tapped, and
     * while it is NONE showReportPanel does nothing.
     */
    private com.facebook.ads.internal.c.b.a_2 action;

    public ReportContainer(Context context, com.facebook.ads.internal.o.c eventTracker, com.facebook.ads.internal.view.a_2 panel, com.facebook.ads.internal.view.a_2.a_3 panelConfig, String placement) {
        super(context);
        this.outstandingRequests = 0;
        this.action = com.facebook.ads.internal.c.b.a_2.NONE;
        this.flowListener = new ReportFlowListener() {
            @Override
            public final void onOptionChosen(final com.facebook.ads.internal.c.c option) {
                // Depth rises before the next panel is shown, so showReasonList logs the new
                // value: from depth 1, picking an option that has children logs the action with
                // _2.
                outstandingRequests ++;
                reportLog.b.add(String.valueOf(option.a));
                // An option with no children ends the flow on the confirmation panel; otherwise
                // its children are listed.
                if(option.d.isEmpty()) {
                    showReportPanel(ReportContainer.this, option);
                } else {
                    showReasonList(ReportContainer.this, option);
                }
            }

            @Override
            public final void onBack(final com.facebook.ads.internal.c.c option) {
                outstandingRequests --;
                // option.e picks the destination. Null returns to the top menu; otherwise the list
                // for option.e is rebuilt and logged with the lowered depth, for example _1 after
                // leaving a depth-2 list.
                if(option.e == null) {
                    showMenu();
                } else {
                    showReasonList(ReportContainer.this, option.e);
                }
            }

            @Override
            public final void onManagePreferences() {
                // The URI is opened only when a_2.o returns non-empty text, but the entry is
                // logged either way; the flow stays open and nothing is flushed here.
                if (!TextUtils.isEmpty(com.facebook.ads.internal.c.a_2.o(ReportContainer.this.getContext()))) {
                    com.facebook.ads.internal.t.c.g.a(new com.facebook.ads.internal.t.c.g(), ReportContainer.this.getContext(), Uri.parse(com.facebook.ads.internal.c.a_2.o(getContext())), ReportContainer.this.placement);
                }
                reportLog.a.add("manage_ad_preferences");
            }

            @Override
            public final void onClose() {
                // Unlike the backdrop tap, this neither clears the children nor flushes reportLog.
                panelConfig.a("com.facebook.ads.adreporting.FINISH_AD_REPORTING_FLOW");
            }
        };
        this.eventTracker = eventTracker;

        this.panel = panel;
        this.panelConfig = panelConfig;
        this.placement = placement;

        x.a(this, 0x99000000);

        // A tap on the backdrop outside any panel closes everything. The panels are all clickable,
        // so taps on them stop there and never reach this listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearContents(ReportContainer.this);
                panel.b(true);

                flushReport();
            }
        });
    }

    /**
     * Every panel is full width and pinned to the bottom. Only the confirmation panel passes true
     * to take the full height; the menu and the lists wrap their content.
     */
    private static LayoutParams layoutParams(boolean expanded) {
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, expanded ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        return layoutParams;
    }

    static void showReasonList(ReportContainer _this, com.facebook.ads.internal.c.c option) {
        // logs the current action together with the navigation depth
        _this.reportLog.a.add(_this.action.d + "_" + _this.outstandingRequests);
        final boolean reportAd = (_this.action == com.facebook.ads.internal.c.b.a_2.REPORT);
        final ReasonListView reasonList = new ReasonListView(
            _this.getContext(),
            option,
            _this.flowListener,
            reportAd ? com.facebook.ads.internal.c.a_2.f(_this.getContext()) : com.facebook.ads.internal.c.a_2.c(_this.getContext()),
            reportAd ? com.facebook.ads.internal.t.b.b.REPORT_AD : com.facebook.ads.internal.t.b.b.HIDE_AD
        );
        reasonList.setClickable(true);
        x.a(reasonList, Color.WHITE);
        reasonList.setPadding(padding * 2, padding, padding * 2, padding);

        // Called before the old children are removed and the new one is added, so the swap comes
        // after the transition is handed to x.a.
        _this.animateLayout();

        _this.removeAllViews();
        _this.addView(reasonList, layoutParams(false));
    }

    static void showReportPanel(ReportContainer _this, com.facebook.ads.internal.c.c option) {
        // With action NONE nothing changes on screen, while the depth and log updates already made
        // by onOptionChosen remain.
        if(_this.action != com.facebook.ads.internal.c.b.a_2.NONE) {
            _this.reportLog.a.add(_this.action.d + "_end");
            final boolean reportAd = (_this.action == com.facebook.ads.internal.c.b.a_2.REPORT);
            final ReportPanelView.PanelConfig panelConfig = new ReportPanelView.PanelConfig(_this.getContext(), _this.flowListener);
            panelConfig.title = reportAd ? com.facebook.ads.internal.c.a_2.k(_this.getContext()) : com.facebook.ads.internal.c.a_2.j(_this.getContext());
            panelConfig.description = com.facebook.ads.internal.c.a_2.l(_this.getContext());
            panelConfig.actionText = option.b;
            panelConfig.icon = reportAd ? com.facebook.ads.internal.t.b.b.REPORT_AD : com.facebook.ads.internal.t.b.b.HIDE_AD;
            panelConfig.backgroundColor = reportAd ? 0xfff7923b : 0xff3578e5;

            final ReportPanelView panel = new ReportPanelView(panelConfig);


            x.a(_this);
            _this.removeAllViews();
            _this.addView(panel, layoutParams(true));
        }
    }

    private void animateLayout() {
        if(Build.VERSION.SDK_INT >= 21) {
            final TransitionSet transitionSet = new TransitionSet();
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

            transitionSet.addTransition(new ChangeBounds()).addTransition(new Explode());

            x.a(this, transitionSet);
        } else {
            x.a(this);
        }
    }

    static void clearContents(ReportContainer _this) {
        x.c(_this);
        _this.removeAllViews();
        x.b(_this);
    }

    /**
     * Sends only when reportLog.c() is true, using placement and the result of reportLog.b(), and
     * then calls reportLog.d().
     */
    public final void flushReport() {
        if (reportLog.c()) {
            eventTracker.j(placement, reportLog.b());
            reportLog.d();
        }
    }

    public final void showMenu() {
        // Runs each time the menu is shown, including when a back tap returns here from a
        // top-level list.
        reportLog.a();
        final com.facebook.ads.internal.c.c hideOption = com.facebook.ads.internal.c.a_2.e(getContext());
        final MenuItemView hide = new MenuItemView(getContext());
        hide.bind(com.facebook.ads.internal.t.b.b.HIDE_AD, com.facebook.ads.internal.c.a_2.c(getContext()), com.facebook.ads.internal.c.a_2.d(getContext()));
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both branch handlers set action before raising the depth to 1, so the first list
                // logs the action with _1.
                action = com.facebook.ads.internal.c.b.a_2.HIDE;
                outstandingRequests ++;
                showReasonList(ReportContainer.this, hideOption);
            }
        });

        final com.facebook.ads.internal.c.c reportOption = com.facebook.ads.internal.c.a_2.h(getContext());
        final MenuItemView report = new MenuItemView(getContext());
        report.bind(com.facebook.ads.internal.t.b.b.REPORT_AD, com.facebook.ads.internal.c.a_2.f(getContext()), com.facebook.ads.internal.c.a_2.g(getContext()));
        report.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                action = com.facebook.ads.internal.c.b.a_2.REPORT;
                outstandingRequests ++;
                showReasonList(ReportContainer.this, reportOption);
            }
        });
        final MenuItemView why = new MenuItemView(getContext());
        // The empty description makes this row use MenuItemView's larger single-line padding.
        why.bind(com.facebook.ads.internal.t.b.b.INTERSTITIAL_AD_CHOICES, com.facebook.ads.internal.c.a_2.m(getContext()), "");
        // This item leaves the flow at once: it clears the panels, calls panel.b(true), opens the
        // a_2.n URI when that text is non-empty, then logs and flushes, so its own entry is part
        // of the flush.
        why.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                clearContents(ReportContainer.this);
                panel.b(true);


                if (!TextUtils.isEmpty(com.facebook.ads.internal.c.a_2.n(ReportContainer.this.getContext()))) {
                    com.facebook.ads.internal.t.c.g.a(new com.facebook.ads.internal.t.c.g(), ReportContainer.this.getContext(), Uri.parse(com.facebook.ads.internal.c.a_2.n(getContext())), ReportContainer.this.placement);
                }
                reportLog.a.add("why_am_i_seeing_this");

                flushReport();
            }
        });

        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout reportMenu = new LinearLayout(getContext());
        reportMenu.setClickable(true);
        reportMenu.setOrientation(LinearLayout.VERTICAL);
        reportMenu.setPadding(padding * 2, padding, padding * 2, padding);
        x.a(reportMenu, Color.WHITE);
        // Hide and report appear only when their option has children; the why item is always
        // added.
        if(hideOption.d.size() > 0) reportMenu.addView(hide, itemParams);
        if(reportOption.d.size() > 0) reportMenu.addView(report, itemParams);
        reportMenu.addView(why, itemParams);

        animateLayout();

        removeAllViews();
        addView(reportMenu, layoutParams(false));
    }
}
