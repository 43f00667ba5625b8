/*
 * Builds an ad request through RecommendManager's builder for one placement and the image type,
 * with a callback that sets flags, then loads it. With no ad service answering, onEmpty must run
 * and onAdShown must not. The flags are AtomicBooleans because the callback may run on another
 * thread than the test.
 */
package app.recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.Type;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import app.recommend.callback.CallbackAdapter;

/** An ad asked for a screen's place when no ad service answers: the caller hears there is none to show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendManagerTest {

    @Test
    public void anAdThatCannotBeFetchedIsReportedEmpty() throws Exception {
        AtomicBoolean empty = new AtomicBoolean();
        AtomicBoolean shown = new AtomicBoolean();
        // The builder is given the application context and then one placement key.
        RecommendManager.create(RuntimeEnvironment.getApplication())
                .withLocations("brironia_ad_robot_consumable_top")
                .withType(Type.IMAGE)
                .withCallback(new CallbackAdapter() {
                    @Override
                    public void onEmpty() {
                        empty.set(true);
                    }

                    @Override
                    public boolean onAdShown(AdListenerHost adview, Data data) {
                        shown.set(true);
                        return true;
                    }
                })
                .load();
        // Waits on a condition; the assertion after it fails if empty never turned true.
        BoundRobot.await(empty::get);
        assertTrue(empty.get());
        // An empty answer must not also report a shown ad.
        assertFalse(shown.get());
    }
}
