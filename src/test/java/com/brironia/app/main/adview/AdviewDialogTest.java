/*
 * Hosts AdviewDialog in a bare AppCompatActivity and points Retrofit at a local CloudServer in
 * setUp. One test checks that the ad on the dialog is still there after recreate(). The other test
 * feeds AdPositionCallback a position whose only ad has an image URL that serves no image. It then
 * records listener calls in order until dismiss is heard.
 */
package com.brironia.app.main.adview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.bean.AdResponse;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The main screen's ad dialog, against the cloud stand-in that takes its impression report and
 * serves (or fails) its image.
 */
@RunWith(RobolectricTestRunner.class)
public class AdviewDialogTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer(0);
        ApiFactory.initRetrofit(RuntimeEnvironment.getApplication(), Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work while the server is still up, before stopping it.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void theShownAdSurvivesTheScreenBeingRecreated() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AdResponse ad = new AdResponse();
        ad.setAdId("ad-7");
        AdviewDialog dialog = AdviewDialog.newInstance();
        // The ad is set on the field directly, then show adds the dialog under the tag used to
        // find it again.
        dialog.adResponse = ad;
        dialog.show(host.get().getSupportFragmentManager(), "AdviewDialog");
        ShadowLooper.idleMainLooper();

        // recreate destroys the activity and builds a new one; the test reads the instance found
        // in the new fragment manager, not the original object.
        host.recreate();
        ShadowLooper.idleMainLooper();
        AdviewDialog shown = (AdviewDialog) host.get().getSupportFragmentManager().findFragmentByTag("AdviewDialog");
        assertEquals("ad-7", shown.adResponse.getAdId());
    }

    @Test
    public void aFailedAdImageDownloadTellsTheListenerTheAdFailedAndIsDone() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        StringBuilder heard = new StringBuilder();
        AdviewDialog dialog = AdviewDialog.newInstance();
        // Each callback appends one word, so the final string records which callbacks ran and in
        // what order; onAdPositionReady is not recorded.
        dialog.setListener(new AdviewDialog.AdviewDialogListener() {
            @Override public void onAdPositionReady(AdPositionResponse response) { }
            @Override public void onAdLoaded(AdPositionResponse response) { heard.append("loaded "); }
            @Override public void onDismiss() { heard.append("dismiss "); }
            @Override public void onLoadFailed() { heard.append("failed "); }
        });
        AdResponse ad = new AdResponse();
        ad.setAdId("ad-8");
        // A path the server has nothing for, so the image download fails.
        ad.setImgUrl(server.url() + "/no-such-ad.png");
        AdPositionResponse position = new AdPositionResponse();
        position.setItems(Collections.singletonList(ad));

        // onSuccess is called directly, skipping the ad-position request itself.
        new AdPositionCallback(dialog, host.get()).onSuccess(position);
        // The image request fails off the main thread, so this polls up to 200 rounds of 25 ms
        // until dismiss appears.
        for (int i = 0; i < 200 && !heard.toString().contains("dismiss"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // loaded comes before the image fails, then failed, then dismiss.
        assertEquals("loaded failed dismiss ", heard.toString());
    }
}
