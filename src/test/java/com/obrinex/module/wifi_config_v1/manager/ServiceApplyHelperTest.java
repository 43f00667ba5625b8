/*
 * Checks that ServiceApplyHelper counts failed set-ups under the info's first argument in
 * CacheManager and offers help only on the third failure for an info whose last argument is 3. The
 * first two calls store a count of 2 and show no dialog; the third shows a dialog whose phone
 * field holds the info's second argument and sets the count back to 0.
 */
package com.obrinex.module.wifi_config_v1.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.ConfigFailInfo;
import com.obrinex.module.wifi_config_v1.util.CacheManager;

import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A failed Wi-Fi setup offers a person's help once it has failed as often as the robot allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceApplyHelperTest {

    @Test
    public void helpIsOfferedOnTheThirdFailureWithThePhoneNumber() {
        MultiLangBuilder.init("en", "US");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "mid-1" is the key under which CacheManager keeps the count, as the asserts below read
        // it back.
        ConfigFailInfo info = new ConfigFailInfo("mid-1", "13800000000", "sn-1", "home", 3);

        ServiceApplyHelper.showApplyIfNeeded(activity, info);
        ServiceApplyHelper.showApplyIfNeeded(activity, info);
        // Both calls fall short of the offer: ShadowDialog has seen no dialog and the stored count
        // is 2.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, CacheManager.getInstance(activity).getInt("mid-1", 0));

        // The third call reaches the count at which the dialog shows, filled in with the info's
        // phone number.
        ServiceApplyHelper.showApplyIfNeeded(activity, info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText phone = dialog.findViewById(R.id.mobile_phone_number);
        assertEquals("13800000000", phone.getText().toString());
        // The count starts again after the offer.
        assertEquals(0, CacheManager.getInstance(activity).getInt("mid-1", 0));
    }
}
