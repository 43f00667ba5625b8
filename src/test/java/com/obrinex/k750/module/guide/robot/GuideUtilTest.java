/*
 * Lays three sized views out in a plain activity and hands them to GuideUtil on a ScriptGuide: the
 * mode and clean views through attach, and the more view through setMoreView. The guide lays a
 * mask over the window, and the test taps through the mask one step at a time.
 */
package com.obrinex.k750.module.guide.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrinex.k750.module.guide.script.ScriptGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The control screen's guide highlights each attached view in turn and ends when the last is tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideUtilTest {

    @Test
    public void eachStepWaitsForItsTapThenTheGuideFinishes() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(screen);
        View modes = new View(screen);
        View clean = new View(screen);
        View more = new View(screen);
        // Each view gets a fixed size so the guide has real bounds to highlight.
        root.addView(modes, 200, 60);
        root.addView(clean, 120, 120);
        root.addView(more, 40, 40);
        screen.setContentView(root);
        // Running the main looper lets layout finish before the guide reads the views' positions.
        shadowOf(Looper.getMainLooper()).idle();

        boolean[] finished = {false};
        // The guide's end callback only flips this flag, which proves it ran exactly when the last
        // step was tapped.
        ScriptGuide guide = new ScriptGuide(screen, () -> finished[0] = true);
        GuideUtil steps = new GuideUtil(guide);
        // The two null arguments leave those steps out, so the modes, clean and more views give
        // the three steps the loop walks.
        steps.attach(modes, clean, null, null);
        steps.setMoreView(more);
        guide.start();

        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The mask is taken as the decor view's last child, the one the guide adds on start.
        ViewGroup mask = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        for (int step = 0; step < 3; step++) {
            assertTrue(guide.isRunning());
            assertEquals(1, mask.getChildCount());
            // Each step shows exactly one child, and clicking it moves to the next step.
            mask.getChildAt(0).performClick();
        }
        assertTrue(finished[0]);
        assertFalse(guide.isRunning());
        // After the last tap the mask is gone from the decor view.
        assertEquals(-1, decor.indexOfChild(mask));
    }
}
