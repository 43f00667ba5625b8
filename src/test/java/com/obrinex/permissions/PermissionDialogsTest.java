/*
 * Checks the dialog PermissionDialogs shows for permissions that must be granted in settings. It
 * is asked for camera and microphone while only the microphone is granted, so a single row should
 * remain, titled with the translated camera text. Clicking the go-to-settings button must dismiss
 * the dialog and start the app-details settings screen, which the shadow activity records.
 */
package com.obrinex.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.permissions.dialog.PermissionDialogs;
import com.obrinex.permissions.dialog.PermissionListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The dialog that asks the user to grant in settings lists only what is still refused, and its
 * settings button opens the app's settings page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogsTest {

    @Test
    public void theDialogListsWhatIsRefusedAndOpensSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageManager.getInstance().init(activity.getApplicationContext(), null);
        // The microphone is granted and the camera is not. Of the two permissions passed below,
        // only the camera should get a row.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        PermissionListDialog dialog = PermissionDialogs.showPermissions(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        LinearLayout items = dialog.findViewById(R.id.ll_content);
        assertEquals(2, items.getChildCount()); // the camera's row and the divider below it
        TextView title = items.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(PermissionDialogs.translate("camera_permission"), title.getText().toString());

        // performClick runs the button's listener synchronously, so the dismissal and the started
        // intent can be checked right after it.
        dialog.findViewById(R.id.btn_two_gosetting).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity gives the intent the activity asked to start, or null if none. In
        // that case getAction would throw and fail the test.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
