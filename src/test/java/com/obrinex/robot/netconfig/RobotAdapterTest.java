/*
 * Builds a RobotAdapter over two models and creates a single row holder. The holder is bound to
 * position 0 and then to position 1, as recycling would do. The row must then show the second
 * model's name, and a click must report position 1 and the same list that was given to the
 * adapter.
 */
package com.obrinex.robot.netconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.robot.netconfig.adapter.RobotAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The robot models of one group on the add-a-robot screen: a tapped row names its model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotAdapterTest {
    /**
     * Only the group name and the icon are set. The group name is what the row's tv_robot shows
     * after binding.
     */
    private static RobotInfo model(String name) {
        RobotInfo info = new RobotInfo();
        info.setGroupName(name);
        info.setIcon("");
        return info;
    }

    @Test
    public void aRecycledRowReportsTheModelItNowShows() {
        Application app = RuntimeEnvironment.getApplication();
        // Rows are inflated from the application context, so that context is given an AppCompat
        // theme first.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<RobotInfo> models = new ArrayList<>();
        models.add(model("T8"));
        models.add(model("N9"));
        RobotAdapter adapter = new RobotAdapter(app, models);
        // One-element arrays let the lambda record its arguments, since captured locals must be
        // effectively final.
        final int[] tapped = {-1};
        final List<?>[] list = new List<?>[1];
        adapter.setOnItemClickListener((view, robots, position) -> {
            tapped[0] = position;
            list[0] = robots;
        });

        RobotAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding the same holder twice stands in for recycling. A click listener that kept the
        // first position would report 0 instead of 1.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("N9", ((TextView) row.itemView.findViewById(com.obrinex.robot.R.id.tv_robot)).getText().toString());
        row.itemView.performClick();
        assertEquals(1, tapped[0]);
        // assertSame requires the listener to receive the very list passed to the constructor, not
        // a copy.
        assertSame(models, list[0]);
    }
}
