/*
 * Drives two activity-bound permission helpers through a camera request that is refused. refuse()
 * plays the refusal by hand: it flushes the fragment manager, finds the request fragment by its
 * "permission_request" tag and delivers a denied camera result to it. The legacy helper should
 * then open app settings for a result, and count a grant only if the camera is really granted on
 * return. The exit helper should finish its activity.
 */
package com.obrinex.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obrinex.permissions.utils.LegacyPermissionHelper;
import com.obrinex.permissions.utils.PermissionExitHelper;
import com.obrinex.permissions.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The activity-bound permission helpers: a refusal for good sends the user to the app's settings and
 * the grant made there is taken on return; the exit helper closes its screen on a refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelperTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private static void refuse(Activity activity) {
        // The request fragment is added through a fragment transaction. Executing pending
        // transactions first lets findFragmentByTag see it instead of returning null.
        activity.getFragmentManager().executePendingTransactions();
        PermissionUtils.RequestFragment asking = (PermissionUtils.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("permission_request");
        asking.onRequestPermissionsResult(0x7e01, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void aGrantMadeInSettingsIsTakenOnReturn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda below increment the count, since a lambda can only
        // capture effectively final locals.
        int[] granted = {0};
        LegacyPermissionHelper helper = new LegacyPermissionHelper(activity);
        helper.setCallback(() -> granted[0]++);
        helper.requestPermissions(CAMERA);
        refuse(activity);

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(0, granted[0]);
        // Both returns from settings carry RESULT_CANCELED. So the count staying at 0 here and
        // reaching 1 after the grant shows the helper decides on the permission's state, not on
        // the result code.
        helper.onActivityResult(LegacyPermissionHelper.REQUEST_SETTINGS, Activity.RESULT_CANCELED, null);
        assertEquals(0, granted[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper.onActivityResult(LegacyPermissionHelper.REQUEST_SETTINGS, Activity.RESULT_CANCELED, null);
        // After the camera is granted, the same return raises the count to exactly 1.
        assertEquals(1, granted[0]);
    }

    @Test
    public void theExitHelperClosesItsScreenOnARefusal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionExitHelper(activity).requestPermissions(CAMERA);
        refuse(activity);
        assertTrue(activity.isFinishing());
    }
}
