package com.quaravia.ui.guide.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import com.example.permission.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideDialogTest {
    private final ActivityController<PermissionGuideDialog> controller = Robolectric.buildActivity(PermissionGuideDialog.class);
    private final PermissionGuideDialog dialog = controller.get();

    /** Runs the main looper for ms, a frame every 50 ms. */
    private static void frames(int ms) {
        for (int t = 0; t < ms; t += 50) ShadowLooper.idleMainLooper(50, MILLISECONDS);
    }

    @Test
    public void showsTheTipFadesInAndLoopsTheSwitchAnimation() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, as on a device
        View content = controller.create().get().findViewById(R.id.content_container);
        assertEquals(0f, content.getAlpha(), 0f);
        controller.start().resume().visible();
        assertEquals("Find Pepa Pig Puzzle in the list and turn its switch on",
                ((TextView) dialog.findViewById(R.id.guide_text_tips)).getText().toString());
        View list = dialog.findViewById(R.id.guide_list_items);
        View point = dialog.findViewById(R.id.switch_anim_circle_point);
        frames(600);
        assertEquals(1f, content.getAlpha(), 0f);
        frames(900);
        assertTrue(list.getTranslationY() < 0);
        assertEquals(0f, point.getTranslationX(), 0f);
        frames(2300);
        assertEquals(17.5f * Resources.getSystem().getDisplayMetrics().density, point.getTranslationX(), 0.01f);
        frames(1800);
        assertEquals(0f, point.getTranslationX(), 0f);
        assertTrue(list.getTranslationY() < 0);
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void knowButtonCloses() {
        controller.setup();
        dialog.findViewById(R.id.know_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void tapOutsideCloses() {
        controller.setup();
        dialog.findViewById(R.id.content_container).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void finishesOnPause() {
        controller.setup().pause();
        assertTrue(dialog.isFinishing());
    }
}
