/*
 * Tests Router's route lookup, group interceptors and the RouterActivity result path. Each test
 * re-initialises Router and registers TargetActivity under "test/page". A plain navigate() starts
 * the page directly from the application context. A callback that overrides onTargetBack instead
 * makes the app start RouterActivity, which starts the page for a result and forwards that result
 * to the callback. Interceptors are registered per group, meaning the first path segment: "test"
 * covers "test/page" but not "app/test".
 */
package com.obrinex.route.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import app.robot.message.MessageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opening pages by route key: lookup, app-scheme paths, interceptors, and results handed back
 * through RouterActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    /** A page the tests register under a key. */
    public static class TargetActivity extends Activity {
    }

    /** Stops every route of its group. */
    public static class StopInterceptor implements Interceptor {
        @Override
        public void intercept(Context context, String path, InterceptorCallback callback) {
            // Interrupting both stops the navigation and calls the caller's onInterrupt, so
            // nothing is started.
            callback.onInterrupt();
        }
    }

    /** Lets every route of its group through. */
    public static class PassInterceptor implements Interceptor {
        @Override
        public void intercept(Context context, String path, InterceptorCallback callback) {
            // Continuing lets Router go on and start the route's page as usual.
            callback.onContinue();
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init fills routeMap with the app's own routes, such as "platform", and the app's own
        // interceptor for the "app" group.
        Router.INSTANCE.init(app);
        Router.routeMap.put("test/page", TargetActivity.class);
    }

    @Test
    public void aKeyOpensItsPageWithItsValues() {
        Router.INSTANCE.build(app, "yeediapp://test/page?sn=E123").withInt("count", 2).navigate();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E123", started.getStringExtra("sn"));
        assertEquals(2, started.getIntExtra("count", 0));
        // The page is started from the Application, not from an activity. Android needs
        // FLAG_ACTIVITY_NEW_TASK for that, so Router must set it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anUnknownKeyOpensNothing() {
        // An unregistered key does nothing: no activity is started and no exception is thrown.
        Router.INSTANCE.build(app, "test/missing").navigate();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anInterceptorDecidesForItsGroup() {
        final boolean[] interrupted = {false};
        RouteCallback callback = new RouteCallback() {
            @Override
            public void onInterrupt() {
                interrupted[0] = true;
            }
        };
        // Interceptors are registered by class under their group name.
        Router.interceptors.put("test", StopInterceptor.class);
        Router.INSTANCE.build(app, "test/page").navigateWithCallback(callback);
        assertTrue(interrupted[0]);
        assertNull(shadowOf(app).getNextStartedActivity());

        // "app/test" falls in the "app" group, so the StopInterceptor on "test" does not apply to
        // it.
        Router.routeMap.put("app/test", TargetActivity.class);
        Router.INSTANCE.build(app, "app/test").navigateWithCallback(callback);
        assertEquals("the app's own interceptor, registered at init, lets its routes through",
                TargetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // put replaces the StopInterceptor under "test", so the same route that was stopped above
        // now passes.
        Router.interceptors.put("test", PassInterceptor.class);
        Router.INSTANCE.build(app, "test/page").navigateWithCallback(callback);
        assertEquals(TargetActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageResultComesBackThroughRouterActivity() {
        final MessageHolder[] result = {null};
        RouteCallback callback = new RouteCallback() {
            @Override
            public void onTargetBack(MessageHolder holder) {
                result[0] = holder;
            }
        };
        // This callback overrides onTargetBack, so the app starts RouterActivity rather than the
        // page itself.
        Router.INSTANCE.build(app, "test/page").navigateWithCallback(callback);
        Intent viaRouter = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), viaRouter.getComponent().getClassName());

        // setup() drives RouterActivity's lifecycle, and during it RouterActivity starts the page
        // for a result.
        ActivityController<RouterActivity> controller = Robolectric.buildActivity(RouterActivity.class, viaRouter).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        Intent toTarget = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TargetActivity.class.getName(), toTarget.getComponent().getClassName());

        // The result comes back as a MessageHolder with code 0 and the result intent's extras as
        // its bundle. RESULT_OK is -1, so the code is not the raw result code.
        shadow.receiveResult(toTarget, Activity.RESULT_OK, new Intent().putExtra("picked", "kitchen"));
        assertEquals(0, result[0].getCode());
        assertEquals("kitchen", result[0].getBundle().getString("picked"));
        // RouterActivity finishes once it has handed the result on.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theRouterScreenStartsItsPageOnceWhenItComesBack() {
        Router.INSTANCE.build(app, "test/page").navigateWithCallback(new RouteCallback() {
            @Override
            public void onTargetBack(MessageHolder holder) {
            }
        });
        ActivityController<RouterActivity> controller = Robolectric.buildActivity(RouterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(TargetActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Pausing and resuming mimics the router screen coming back into view. The loop drains
        // every later start-for-result and requires that none of them is the page again.
        controller.pause().resume();
        for (ShadowActivity.IntentForResult again; (again = shadow.getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(TargetActivity.class.getName(), again.intent.getComponent().getClassName());
        }
    }

    @Test
    public void aCallbackOfTheRouteRequestFormGetsTheResultAndArrival() {
        // The first slot gets the returned country code and the second the arrival flag. The
        // second starts as a boxed false.
        final Object[] got = {null, false};
        RouteCallback callback = new RouteCallback() {
            @Override
            public void onTargetBack(com.obrinex.route.router.request.RouteRequest request) {
                got[0] = request.getExtras().getString("countryCode");
            }

            @Override
            public void onArrived() {
                got[1] = true;
            }
        };
        Router.INSTANCE.build(app, "test/page").navigateWithCallback(callback);
        Intent viaRouter = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), viaRouter.getComponent().getClassName());
        // onArrived has already fired once RouterActivity is started, before RouterActivity itself
        // has run.
        assertEquals(true, got[1]);

        ActivityController<RouterActivity> controller = Robolectric.buildActivity(RouterActivity.class, viaRouter).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("countryCode", "DE"));
        assertEquals("DE", got[0]);
    }

    @Test
    public void everyRegisteredKeyOpensItsDeclaredScreen() throws Exception {
        // Iterates over a copy of routeMap taken after init, so it covers every route init
        // registers.
        Router.INSTANCE.init(app);
        Map<String, Class> routes = new HashMap<>(Router.routeMap);
        // Requiring a known app route keeps the loop from passing on an empty map.
        assertTrue(routes.containsKey("platform"));
        for (Map.Entry<String, Class> route : routes.entrySet()) {
            Router.INSTANCE.build(app, route.getKey()).navigate();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The route key is the assertion message, so a failure names the route that opened the
            // wrong class.
            assertEquals(route.getKey(), route.getValue().getName(), started.getComponent().getClassName());
            // throws when the manifest does not declare the screen
            app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        }
    }
}
