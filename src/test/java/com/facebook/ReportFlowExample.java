package com.facebook;

import static com.facebook.ads.internal.view.a.ReportContainerTest.tap;
import static com.facebook.ads.internal.view.a.ReportContainerTest.texts;

import android.app.Activity;
import android.view.ViewGroup;
import com.facebook.ads.internal.view.a.ReportContainer;
import com.facebook.ads.internal.view.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Audience Network's "report ad" flow over an ad, through to its final panel: mvn -q test -Dtest=ReportFlowExample */
@RunWith(RobolectricTestRunner.class)
public class ReportFlowExample {
    @Test
    public void reportAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's part: the settings its server sends, the ad view, and the ad choices tap that opens the flow.
        activity.getSharedPreferences("com.facebook.ads.adreporting", 0).edit()
                .putString("hide_options", "{options:[{id:1,label:'Not relevant to me'}]}")
                .putString("report_options", "{description:'Why are you reporting this ad?',options:[{id:10,label:'Misleading',"
                        + "options:[{id:11,label:'Fake offer'},{id:12,label:'Scam'}]},{id:20,label:'Offensive'}]}")
                .commit();
        a_2 ad = new a_2(activity);
        activity.setContentView(ad);
        ReportContainer flow = ad.a(new com.facebook.ads.internal.o.c(), "example_placement");
        flow.showMenu();
        System.out.println("menu: " + texts(flow));
        tap(flow, "Report ad");
        System.out.println("reasons: " + texts(flow));
        tap(flow, "Misleading");
        System.out.println("sub-reasons: " + texts(flow));
        tap(flow, "Scam");
        System.out.println("final panel (" + flow.getChildAt(0).getClass().getSimpleName() + "): " + texts(flow));
        ((ViewGroup) ((ViewGroup) flow.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        System.out.println("closed; flow still shown: " + (flow.getParent() != null) + "; ad paused: " + ad.paused);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FBAudienceNetwork")) System.out.println("logger received: " + item.msg);
    }
}
