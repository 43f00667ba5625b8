/*
 * Inflates six generated bindings for the device list's cards and popups against the bare
 * Application. A generated binding's inflate throws if a view it binds is missing from its layout.
 * Reaching a non-null root therefore means the layout and binding agree.
 */
package com.obrinex.robot.robot_list;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;

import com.obrinex.robot.robot_list.databinding.DevicePopupLayoutBinding;
import com.obrinex.robot.robot_list.databinding.DevicelistItemAddBrironiaBinding;
import com.obrinex.robot.robot_list.databinding.DevicelistItemBrironiaBinding;
import com.obrinex.robot.robot_list.databinding.DevicelistItemNetErrorBrironiaBinding;
import com.obrinex.robot.robot_list.databinding.DevicelistItemPermissionDisableBrironiaBinding;
import com.obrinex.robot.robot_list.databinding.FooterPopWindowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each card of the device list inflates, and its binding finds every view it needs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceListLayoutsTest {
    @Test
    public void deviceListCardsBind() {
        Application app = RuntimeEnvironment.getApplication();
        // The Config replaces the app with a plain Application, which brings none of the app's
        // themes. An AppCompat theme is set so that theme attributes the layouts resolve have
        // values.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The inflater comes from the application context, so it picks up the theme just set.
        LayoutInflater inflater = LayoutInflater.from(app);
        // The main device card; the add, network-error, permission-disabled, popup and footer
        // layouts follow under the same check.
        assertNotNull(DevicelistItemBrironiaBinding.inflate(inflater).getRoot());
        assertNotNull(DevicelistItemAddBrironiaBinding.inflate(inflater).getRoot());
        assertNotNull(DevicelistItemNetErrorBrironiaBinding.inflate(inflater).getRoot());
        assertNotNull(DevicelistItemPermissionDisableBrironiaBinding.inflate(inflater).getRoot());
        assertNotNull(DevicePopupLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(FooterPopWindowBinding.inflate(inflater).getRoot());
    }
}
