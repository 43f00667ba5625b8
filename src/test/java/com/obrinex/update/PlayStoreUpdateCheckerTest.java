/*
 * Runs an update check that the user asked for against a local CloudServer stub, with ApiFactory
 * pointed at that stub. It then waits until the completion callback has counted once and checks
 * that no activity was started. The wait loop advances both real time for the network reply and
 * the Robolectric main looper for anything posted to it.
 */
package com.obrinex.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asked by the user, the update checker reads the cloud's version check; with no newer release it
 * ends the check (its callback runs once) and offers no update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayStoreUpdateCheckerTest {

    @Test
    public void theCheckEndsWhenTheAppIsTheLatest() throws Exception {
        // server.url() supplies the address that the Retrofit setup below is pointed at.
        CloudServer server = new CloudServer(0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ApiFactory.initRetrofit(activity, Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
            AtomicInteger completed = new AtomicInteger();

            // completed::incrementAndGet counts each run of the callback, so the final check for
            // exactly 1 also catches a second run.
            BaseUpdateChecker.Companion.getChecker().checkUpdateWithOptions(activity, completed::incrementAndGet, true, false);
            // Up to 100 rounds of 50 ms each, about five seconds in all, and the loop ends as soon
            // as the callback has run.
            for (int wait = 0; wait < 100 && completed.get() == 0; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }

            assertEquals(1, completed.get());
            // No started activity means no update was offered.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
