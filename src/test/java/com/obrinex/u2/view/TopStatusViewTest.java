/*
 * Checks the top bar's battery display on a Robolectric application context. After two battery
 * updates it reads the charging arrow's visibility and the battery view's tag, which holds the
 * level as text.
 */
package com.obrinex.u2.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obrinex.core.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The robot screen's top bar: the charging arrow shows only while the battery blinks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopStatusViewTest {

    @Test
    public void chargingArrowShowsOnlyWhenBlinking() {
        MultiLangBuilder.init("en", "US");
        TopStatusView view = new TopStatusView(RuntimeEnvironment.getApplication());
        View arrow = view.findViewById(R.id.battery_charging_icon);

        // The third argument is false, so the arrow stays GONE even though the second argument is
        // true, and the level 50 is stored on the tag as the string "50".
        view.updateBattery(50, true, false);
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals("50", view.findViewById(R.id.deebot_battery_statues).getTag());

        // With the third argument true the arrow turns VISIBLE, and the tag follows the new level.
        view.updateBattery(60, true, true);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals("60", view.findViewById(R.id.deebot_battery_statues).getTag());
    }
}
