package com.facebook.ads.internal.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.ads.internal.view.a_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportContainerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final a_2 ad = new a_2(app);
    private ReportContainer flow;

    @Before
    public void openMenu() {
        app.getSharedPreferences("com.facebook.ads.adreporting", 0).edit().putString("why_url", "https://example.com/why")
                .putString("hide_options", "{description:'Why hide it?',options:[{id:1,label:'Irrelevant'},{id:2,label:'Repetitive',options:[{id:21,label:'Seen too often'}]}]}")
                .commit();
        flow = ad.a(new com.facebook.ads.internal.o.c(), "p1");
        flow.showMenu();
    }

    @Test
    public void menuShowsTheRowsWithOptionsAndWhyOpensItsAddress() {
        assertEquals(Arrays.asList("Hide ad", "See fewer ads like this", "Why am I seeing this ad?"), texts(flow));
        tap(flow, "Why am I seeing this ad?");
        assertEquals("https://example.com/why", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(flow.getParent());
        assertTrue(logged().startsWith("ad_reporting p1 {user_journey=why_am_i_seeing_this, options_selected=,"));
    }

    @Test
    public void reasonWithSubReasonsOpensThemAndBackReturns() {
        tap(flow, "Hide ad");
        assertEquals(Arrays.asList("Hide ad", "Why hide it?", "Irrelevant", "Repetitive"), texts(flow));
        tap(flow, "Repetitive");
        assertEquals(Arrays.asList("Hide ad", "Seen too often"), texts(flow));
        ((ViewGroup) ((ViewGroup) flow.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("Hide ad", "Why hide it?", "Irrelevant", "Repetitive"), texts(flow));
    }

    @Test
    public void finalReasonOpensThePanelWhoseCloseEndsTheFlow() {
        tap(flow, "Hide ad");
        tap(flow, "Irrelevant");
        ReportPanelView panel = (ReportPanelView) flow.getChildAt(0);
        assertEquals(Arrays.asList("Ad hidden", "Thanks for your feedback. We'll use it to improve the ads you see.", "Irrelevant", "Manage ad preferences"), texts(panel));
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 480, 800);
        assertTrue(panel.getChildAt(1).getTop() >= panel.getChildAt(0).getBottom());
        assertTrue(panel.getChildAt(1).getBottom() <= panel.getChildAt(2).getTop());
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        assertNull(flow.getParent());
        assertTrue(logged().startsWith("ad_reporting p1 {user_journey=hide_1,hide_end, options_selected=1,"));
    }

    @Test
    public void tapOutsideClosesTheFlowAndLogsTheChoice() {
        tap(flow, "Hide ad");
        tap(flow, "Repetitive");
        flow.performClick();
        assertNull(flow.getParent());
        assertTrue(logged().startsWith("ad_reporting p1 {user_journey=hide_1,hide_2, options_selected=2,"));
    }

    private static String logged() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FBAudienceNetwork");
        assertEquals(1, logs.size());
        return logs.get(0).msg;
    }

    /** The texts shown under the view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Taps the row or chip that shows the text. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
