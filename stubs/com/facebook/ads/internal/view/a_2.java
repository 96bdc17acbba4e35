// Stands in for Audience Network's ad view (com.facebook.ads.internal.view.a) and its host's listener (a.a): a plain
// FrameLayout that puts the hide/report flow over the ad, pausing the ad meanwhile, and ends the flow when its final
// panel is closed.
package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.t.a.x;
import com.facebook.ads.internal.view.a.ReportContainer;

public class a_2 extends FrameLayout {
    public interface a_3 {
        void a(String action);
    }

    public boolean paused;
    private ReportContainer report;

    public a_2(Context context) {
        super(context);
    }

    /** The ad choices tap: lays a report container, with a new log, over the ad. */
    public ReportContainer a(com.facebook.ads.internal.o.c logger, String placement) {
        report = new ReportContainer(getContext(), logger, this, new a_3() {
            @Override
            public void a(String action) {
                if ("com.facebook.ads.adreporting.FINISH_AD_REPORTING_FLOW".equals(action)) {
                    report.flushReport();
                    x.b(report);
                    b(true);
                }
            }
        }, placement);
        report.reportLog = new com.facebook.ads.internal.c.b();
        paused = true;
        addView(report, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return report;
    }

    /** Resumes the ad. */
    public void b(boolean byUser) {
        paused = false;
    }
}
