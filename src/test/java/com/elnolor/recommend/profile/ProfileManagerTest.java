/*
 * Each test initialises AdManager with a test channel and user-1 and writes a 512-byte file whose
 * path every resource uses as real_url. The ad helper turns a location, display rule and robot
 * code into AdData with two live resources. That AdData is added to ProfileManager and read back
 * by location, by robot, after the user is cleared, or with a resource that has not started yet.
 */
package com.elnolor.recommend.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.elnolor.recommend.bean.AdData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileManagerTest {

    private String image;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app, "c_test");
        AdManager.getInstance().setUserId("user-1");
        File file = new File(app.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[512]);
        }
        image = file.getAbsolutePath();
    }

    /**
     * ad("ad_main_pop", "1", "k750") gives display_rule "1" and two resources, ad_main_pop-a and
     * ad_main_pop-b. Both run from 0 until an hour ahead, and each lists k750 in robotData.
     */
    private AdData ad(String locId, String rule, String robotCode) {
        long later = System.currentTimeMillis() / 1000 + 3600;
        // Only the resource id goes through String.format; the image path and the times are joined
        // in before formatting.
        String resource = "{\"resource_id\":\"%s\",\"real_url\":\"" + image + "\",\"effective_start_time\":0,"
                + "\"effective_end_time\":" + later + ",\"robotData\":[{\"robotCode\":\"" + robotCode + "\"}]}";
        return new Gson().fromJson("{\"display\":1,\"display_rule\":\"" + rule + "\",\"loc_id\":\"" + locId
                + "\",\"resource\":[" + String.format(resource, locId + "-a") + "," + String.format(resource, locId + "-b")
                + "]}", AdData.class);
    }

    @Test
    public void aShowOnceAdMovesOnToTheNextResourceAfterItIsShown() {
        ProfileManager.getInstance().addAd(ad("ad_main_pop", "1", "k750"));

        AdData first = ProfileManager.getInstance().getAd("ad_main_pop");
        assertEquals("ad_main_pop-a", first.getAvailableResource().getResource_id());
        // After -a is recorded as shown, the next lookup of the same location must give -b.
        ProfileBase.recordShown(first, first.getAvailableResource());

        AdData next = ProfileManager.getInstance().getAd("ad_main_pop");
        assertEquals("ad_main_pop-b", next.getAvailableResource().getResource_id());
    }

    @Test
    public void anAdForARobotIsGivenOnlyToThatRobot() {
        ProfileManager.getInstance().addAd(ad("ad_controler_pop", "0", "k750"));

        assertNotNull(ProfileManager.getInstance().getAdForRobot("ad_controler_pop", "k750"));
        // The same location asked for by another robot code yields null.
        assertNull(ProfileManager.getInstance().getAdForRobot("ad_controler_pop", "u2"));
    }

    @Test
    public void signingOutDropsTheUsersAds() {
        ProfileManager.getInstance().addAd(ad("ad_robotlist_icon", "0", "k750"));
        // Clearing the user must also empty what ProfileManager holds, so the lookup afterwards
        // finds nothing.
        AdManager.getInstance().clearUser();

        assertNull(ProfileManager.getInstance().getAd("ad_robotlist_icon"));
    }

    @Test
    public void anAdWhoseResourcesAreAllNotYetLiveIsNotGiven() {
        long later = System.currentTimeMillis() / 1000 + 3600;
        // The only resource starts an hour from now and ends an hour after that. An ad with no
        // resource live yet must not be given.
        ProfileManager.getInstance().addAd(new Gson().fromJson("{\"display\":1,\"display_rule\":\"0\","
                + "\"loc_id\":\"ad_robotlist_icon\",\"resource\":[{\"resource_id\":\"soon\",\"real_url\":\""
                + image + "\",\"effective_start_time\":" + later + ",\"effective_end_time\":" + (later + 3600)
                + "}]}", AdData.class));

        assertNull(ProfileManager.getInstance().getAd("ad_robotlist_icon"));
    }
}
