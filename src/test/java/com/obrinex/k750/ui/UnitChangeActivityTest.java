/*
 * Sets the area unit through UnitChangeActivity and reads it back through AreaUtils. Its static
 * areaUnit is reset to METER before and after each test, since every test shares it. The second
 * test taps the title bar's back with Finger and checks the page finishes.
 */
package com.obrinex.k750.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The area unit screen ticks the unit in use and keeps the one tapped for its robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitChangeActivityTest {

    /**
     * Both annotations on one method: each test starts on METER and none leaves FOOT behind for
     * others.
     */
    @Before
    @After
    public void reset() {
        AreaUtils.areaUnit = AreaUtils.METER;
    }

    @Test
    public void tappingSquareFeetKeepsItForTheRobot() {
        Application app = RuntimeEnvironment.getApplication();
        // English strings are loaded before the screen is built.
        MultiLangBuilder.init("en", "US");
        MultiLangBuilder.loadOrFallback(app);
        Intent intent = new Intent(app, UnitChangeActivity.class).putExtra("robotModel", "k750");
        UnitChangeActivity screen = Robolectric.buildActivity(UnitChangeActivity.class, intent).setup().get();
        // The reset left METER in use, so the square metre tick shows first.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_m2).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_sqin).getVisibility());

        screen.findViewById(R.id.layout_sqin).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_sqin).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_m2).getVisibility());
        // Model "other" gives METER and "k750" gives FOOT, so the tapped unit was kept for the
        // k750 model only.
        AreaUtils.update(app, "CN", "other");
        assertEquals(AreaUtils.METER, AreaUtils.areaUnit);
        AreaUtils.update(app, "CN", "k750");
        assertEquals(AreaUtils.FOOT, AreaUtils.areaUnit);
    }

    /** The title bar's back, hidden until a page names it, reads "Back" here and closes the page. */
    @Test
    public void theTitleBarsBackClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UnitChangeActivity.class).putExtra("robotModel", "k750");
        UnitChangeActivity screen = Robolectric.buildActivity(UnitChangeActivity.class, intent).setup().get();
        TextView back = screen.findViewById(R.id.title_back);
        assertEquals("Back", back.getText().toString());

        Finger.tap(screen, back);
        assertTrue(screen.isFinishing());
    }
}
