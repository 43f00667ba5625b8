/*
 * Opens the add-a-robot screen against a local cloud server whose product catalogue each test
 * fills. setUp starts the server and saves its host as the dynamic gateway; tearDown clears that
 * static and stops the server. open builds the activity and steps the main looper until a chosen
 * panel shows. The catalogue test checks the merged group list, the camera request from the scan
 * entry, and the no-Wi-Fi dialog. The empty-catalogue test checks that the error panel replaces
 * the list.
 */
package com.obrinex.robot.netconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.AppResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The add-a-robot screen lists the cloud's robot models, all groups in one; its scan entry asks for the camera. */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceActivityTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        IOTDynamicHost hosts = new IOTDynamicHost();
        hosts.maGw = cloud.url().substring("http://".length());
        DataParseUtil.saveDynamicHost(RuntimeEnvironment.getApplication(), hosts);
    }

    @After
    public void tearDown() {
        // The hosts are kept in a static: the next test must not reach this stopped server.
        DataParseUtil.iotDynamicHost = null;
        cloud.stop();
    }

    /**
     * It polls up to 200 rounds of 25 ms, idling the main looper each time. It returns even if the
     * view never showed, so each caller asserts visibility itself.
     */
    private static SelectDeviceActivity open(int view) throws InterruptedException {
        SelectDeviceActivity activity = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.findViewById(view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsEveryModelOfTheCatalogue() throws Exception {
        // These are three models in two groups. The later checks of one group row holding three
        // models show that all groups are merged into one.
        cloud.products.add("Vacuums", "yna5xi", "T8");
        cloud.products.add("Vacuums", "9rft3c", "N9");
        cloud.products.add("Windows", "w1", "W2");
        SelectDeviceActivity activity = open(AppResources.id.ll_robot);
        assertEquals(View.GONE, activity.findViewById(AppResources.id.ll_error).getVisibility());
        // the scan entry, under a finger, asks the system for the camera
        Finger.tap(activity, activity.findViewById(AppResources.id.tv_scan_top));
        // Robolectric records the permission request as a started intent. Its names extra must
        // hold CAMERA and nothing else.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        RecyclerView groups = activity.findViewById(AppResources.id.rv_right);
        assertEquals(1, groups.getAdapter().getItemCount());
        // Layout creates the group's child row; without it getChildAt(0) would be null.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        RecyclerView models = groups.getChildAt(0).findViewById(AppResources.id.rv_inner_robot);
        assertEquals(3, models.getAdapter().getItemCount());

        // A model tapped with no Wi-Fi asks for it; a finger on Close shuts the dialog.
        activity.getWindow().getDecorView().requestLayout();
        // The model is found by its visible text in the window's whole view tree rather than by
        // id.
        Finger.tap(activity, text(activity.getWindow().getDecorView(), "T8"));
        Dialog noWifi = ShadowDialog.getLatestDialog();
        Finger.tap(noWifi.findViewById(AppResources.id.close_dialog_img));
        assertFalse(noWifi.isShowing());
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly, or null. It does not check visibility.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anEmptyCatalogueShowsTheRetry() throws Exception {
        // Waiting on the error panel is needed because no products were added, so the catalogue
        // comes back empty.
        SelectDeviceActivity activity = open(AppResources.id.ll_error);
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.id.ll_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(AppResources.id.ll_robot).getVisibility());
    }
}
