/*
 * Tests LogManager's listener chain with two interceptors that record what they see and pass the
 * input on. At level 4, debug is dropped, while info (4) and error (6) reach first and then
 * second, giving four entries. LogManager is static, so tearDown removes both listeners and
 * restores level 4 for later tests.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import com.elnolor.logger.interceptor.Interceptor;
import com.elnolor.logger.interceptor.LogInput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Log calls reach the listeners in order, and only at or above the level. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogManagerTest {
    private final List<String> seen = new ArrayList<>();
    private final Interceptor first = chain -> {
        LogInput in = chain.request();
        seen.add("first " + in.getLevel() + " " + in.getTag() + ":" + in.getMessage());
        // Passing the input on is what lets the second listener see it.
        return chain.proceed(in);
    };
    private final Interceptor second = chain -> {
        seen.add("second " + chain.request().getMessage());
        return chain.proceed(chain.request());
    };

    @After
    public void tearDown() {
        LogManager.removeListener(first);
        LogManager.removeListener(second);
        // Restores level 4 for later tests.
        LogManager.setLogLevel(4);
    }

    @Test
    public void recordsPassEachListenerInOrderAboveTheLevel() {
        LogManager.addListener(first);
        LogManager.addListener(second);
        LogManager.setLogLevel(4);

        // Below level 4, so neither listener records it.
        LogManager.debug("map", "dropped");
        LogManager.info("map", "loaded");
        LogManager.error("map", "failed", new IllegalStateException());

        // Two records, each seen by two listeners.
        assertEquals(4, seen.size());
        assertEquals("first 4 map:loaded", seen.get(0));
        assertEquals("second loaded", seen.get(1));
        assertEquals("first 6 map:failed", seen.get(2));
    }
}
