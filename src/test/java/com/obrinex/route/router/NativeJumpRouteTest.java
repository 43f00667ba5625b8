/*
 * Robolectric tests that pass a JumpAction to NativeJumpUtil.jumpWithListener and check both the
 * listener's flags and the intent the shadow application records. Before each test, setUp
 * initialises Router against the test application and registers the nested H5PageActivity under
 * the key "h5_v2/robot". A robot H5 URL should report found and open that page with the URL
 * attached. A native URL that has no config should report lost and open nothing.
 */
package com.obrinex.route.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Card, ad and menu jumps to native urls: the native config picks the route that Router opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeJumpRouteTest {

    /** Stands for the H5 robot page that the config's route names. */
    public static class H5PageActivity extends Activity {
    }

    private Application app;
    /**
     * Each flag is a one-element array so the anonymous callback can set it. JUnit 4 builds a new
     * test instance for every test method, so both flags start false in each test.
     */
    private final boolean[] found = {false};
    private final boolean[] lost = {false};
    private final RouterCallback listener = new RouterCallback() {
        @Override
        public void onFound() {
            found[0] = true;
        }

        @Override
        public void onLost() {
            lost[0] = true;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.INSTANCE.init(app);
        // This is the key the first test expects the configured route to open. Without it, no
        // registered class would match.
        Router.routeMap.put("h5_v2/robot", H5PageActivity.class);
    }

    @Test
    public void aRobotH5UrlOpensTheConfiguredRouteWithTheUrl() {
        JumpAction action = new JumpAction();
        // Both tests use the same click action, so only the click URL decides between found and
        // lost.
        action.setClickAction("3");
        action.setClickURL("globalapp://robot_h5_2/index.html");

        NativeJumpUtil.jumpWithListener(app, action, listener);

        assertTrue(found[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), started.getComponent().getClassName());
        // The jump passes the original URL to the page unchanged, in the string extra "robotUrl".
        assertEquals("globalapp://robot_h5_2/index.html", started.getStringExtra("robotUrl"));
    }

    @Test
    public void aNativeUrlWithoutConfigIsLost() {
        JumpAction action = new JumpAction();
        action.setClickAction("3");
        action.setClickURL("noSuchPage");

        NativeJumpUtil.jumpWithListener(app, action, listener);

        assertTrue(lost[0]);
        assertFalse(found[0]);
        // A lost route must not start any activity, not even a fallback page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
