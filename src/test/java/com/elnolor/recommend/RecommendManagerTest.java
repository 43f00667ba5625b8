/*
 * Before each test, RecommendManager is initialised with a local base URL and signed in as user-1.
 * A 512-byte file is written to the cache directory, and an AdData for LOC is saved into
 * AdCacheManager. That AdData has one resource, r1, whose real_url is the file's path and which
 * stays live until an hour from now. The tests ask RecommendManager for the view of a location and
 * drive AdCacheManager's per-resource counters.
 */
package com.elnolor.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.cache.AdCacheManager;
import com.elnolor.recommend.widget.AdHorizontalView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendManagerTest {

    private static final String LOC = "ad_appointment_horizontal";

    @Before
    public void signInWithAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecommendManager.getInstance().init(app, "http://127.0.0.1/");
        RecommendManager.getInstance().onItLogin("user-1");
        File image = new File(app.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Only the file's existence at the path in real_url matters, so its bytes are all
            // zero.
            out.write(new byte[512]);
        }
        // This is in seconds, as the resource times are: a clock of 5_000_000 ms gives 5_000 +
        // 3600 = 8_600. effective_start_time 0 with this end keeps r1 live during the test.
        long later = System.currentTimeMillis() / 1000 + 3600;
        AdCacheManager.getInstance().saveAd(new Gson().fromJson("{\"display\":1,\"display_rule\":\"0\",\"loc_id\":\"" + LOC
                + "\",\"loc_display_category\":\"3\",\"resource\":[{\"resource_id\":\"r1\",\"real_url\":\""
                + image.getAbsolutePath() + "\",\"effective_start_time\":0,\"effective_end_time\":" + later + "}]}", AdData.class));
    }

    @Test
    public void aHorizontalAdGetsAHorizontalViewAndAnUnknownPlaceNone() {
        assertTrue(RecommendManager.getInstance().getAdView(LOC) instanceof AdHorizontalView);
        // A location with no saved ad yields null, not an empty view.
        assertNull(RecommendManager.getInstance().getAdView("ad_nowhere"));
    }

    @Test
    public void showsAndClosesAreCountedOnTheCachedResource() {
        AdCacheManager.getInstance().removeRecord(LOC, "r1");
        // Each call is made once, and the resource is looked up afresh for each assertion, so both
        // counters must read exactly 1.
        AdCacheManager.getInstance().updateRecord(LOC, "r1");

        assertEquals(1, AdCacheManager.getInstance().findResource(LOC, "r1").getShow_count());
        assertEquals(1, AdCacheManager.getInstance().findResource(LOC, "r1").getClose_count());
    }
}
