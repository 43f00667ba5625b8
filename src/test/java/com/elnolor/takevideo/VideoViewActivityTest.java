/*
 * The active network is set to Wi-Fi or mobile through ConnectivityManager's shadow.
 * VideoViewActivity is then opened with a file URL and the main looper drained. On Wi-Fi the
 * VideoView gets the URL at once. On mobile data nothing plays until a dialog is answered, and its
 * negative button finishes the page. An error reported by the VideoView removes the "videoShowing"
 * fragment.
 */
package com.elnolor.takevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewActivityTest {

    private static final String URL = "file:///sdcard/clip.mp4";

    @Before
    public void chooseLanguage() {
        MultiLangBuilder.init("en", "US");
    }

    private static void useNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state CONNECTED, the given type, subtype 0, available, and state
        // CONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static VideoViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("url", URL);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // Draining the looper runs work posted during setup, so the checks see the state after
        // startup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String playing(VideoViewActivity activity) {
        // The shadow reports the URI last set on the VideoView, or null when none has been set.
        return shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString();
    }

    @Test
    public void overWifiTheVideoPlaysAtOnce() {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(URL, playing(open()));
    }

    @Test
    public void overMobileDataItAsksFirstAndCancelLeaves() {
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        VideoViewActivity activity = open();
        // On mobile data nothing is set to play before the user answers the dialog.
        assertNull(playing(activity));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is taken as the cancel, and after the looper drains it must have
        // finished the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoThatFailsToPlayTakesTheLoadingDialogAway() {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        VideoViewActivity activity = open();
        // The fragment tagged "videoShowing" is present once the page opens, before any error.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("videoShowing"));

        shadowOf((VideoView) activity.findViewById(R.id.videoView)).getOnErrorListener()
                .onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // The fragment's removal is done on the main looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("videoShowing"));
    }
}
