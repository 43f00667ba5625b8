package com.brironia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's merged resources reach Robolectric: an activity of ours inflates a layout by its R id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void activityInflatesLayoutByItsId() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.abc_screen_simple, null);
        assertNotNull(view.findViewById(R.id.action_bar_activity_content));
        assertEquals("Brironia", activity.getString(R.string.app_name));
    }
}
