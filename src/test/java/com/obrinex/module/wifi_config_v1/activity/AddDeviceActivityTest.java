/*
 * Checks that the route "wifiConfig/addDevice" starts AddDeviceActivity and that the started
 * screen inflates rv_machine. The test first fixes the language, gives ConfigFacade a host bridge
 * and initialises the Router on the Robolectric application. Navigating only records the intent on
 * the shadow application, so the test reads that intent back, checks its target class and builds
 * the activity from it.
 */
package com.obrinex.module.wifi_config_v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.route.router.Router;

import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The route "wifiConfig/addDevice" opens the add-device screen on its robot list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddDeviceActivityTest {

    @Test
    public void opensOnTheRobotList() {
        MultiLangBuilder.init("en", "US");
        // The bridge's openAppPage does nothing, and getConfigValue answers "CN" for the key
        // "area" and "zh" for any other key, so the screen gets its settings without a host app.
        ConfigFacade.setHostBridge(new ConfigFacade.HostBridge() {
            @Override
            public void openAppPage(Activity activity, String page) {
            }

            @Override
            public String getConfigValue(String key) {
                return "area".equals(key) ? "CN" : "zh";
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Router.INSTANCE.init(app);
        Router.INSTANCE.build(app, "wifiConfig/addDevice").navigate();
        // getNextStartedActivity returns the intent that navigate() recorded; nothing has run yet,
        // so the activity must be built from it below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs create, start and resume with the routed intent, so the layout holding
        // rv_machine is inflated before the lookup.
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class, started).setup().get();
        assertNotNull(activity.findViewById(R.id.rv_machine));
    }
}
