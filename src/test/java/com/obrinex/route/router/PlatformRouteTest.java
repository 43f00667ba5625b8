/*
 * Tests the "platform" route from navigation through to the module's own screen. setUp builds an
 * IOTDeviceInfo whose cfg JSON lists two native modules and loads it into the ModuleManager
 * singleton through RobotSimpleApi. open() navigates to "platform" and checks that
 * PlatformRouterActivity was started. It then runs that activity through its lifecycle, so its
 * routing happens before the test inspects what it started. tearDown destroys the ModuleManager
 * state so each setUp loads its config into a fresh manager.
 */
package com.obrinex.route.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.obrinex.module.rename_v1.ModuleLauncher;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.router.PlatformRouterActivity;
import com.obrinex.module_sdk.bean.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.module.ModuleManager;

/**
 * The "platform" route: PlatformRouterActivity finds the module that route_name names among the
 * robot's modules, wires its launcher to the robot's data sender and opens the module's route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformRouteTest {

    /** Stands for the rename screen, which is not built yet. */
    public static class RenamePage extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.INSTANCE.init(app);
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.did = "did-1";
        info.vendor = Vendor.ng;
        // the robot's module config as the cloud hands it: its modules and its more-list
        info.cfg = "{\"module\":[{\"name\":\"rename\",\"version\":\"1\",\"type\":\"native\",\"routePath\":\"rename\"},"
                + "{\"name\":\"more_list\",\"version\":\"1\",\"type\":\"native\",\"routePath\":\"more_list\",\"options\":\"\"}],"
                + "\"morelist\":[]}";
        // The module list that PlatformRouterActivity searches by route_name comes from this
        // info's cfg. Here that is "rename" and "more_list".
        ModuleManager.getInstance(app).initFromConfig(null, new RobotSimpleApi(app, info));
    }

    @After
    public void tearDown() {
        // ModuleManager is shared per application. Without destroy, one test's loaded config would
        // still be present in the next test.
        ModuleManager.getInstance(app).destroy();
    }

    private Activity open(String routeName) {
        // The module name travels as the string extra "route_name" on the intent that opens
        // PlatformRouterActivity.
        Router.INSTANCE.build(app, "platform").withString("route_name", routeName).navigate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlatformRouterActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume. Any activity the router starts while starting up
        // is therefore recorded before the tests read it.
        return Robolectric.buildActivity(PlatformRouterActivity.class, intent).setup().get();
    }

    @Test
    public void aModuleNameOpensTheModulesRouteWithItsLauncherWired() {
        // "rename" is the routePath of the rename module in the cfg, so registering it gives the
        // module's route a class to open.
        Router.routeMap.put("rename", RenamePage.class);

        Activity router = open("rename");

        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(RenamePage.class.getName(), next.getComponent().getClassName());
        // The matched module itself reaches the target page as the serializable extra "module".
        Module module = (Module) next.getSerializableExtra("module");
        assertEquals("rename", module.getName());
        // assertSame checks identity: the launcher must hold the very data sender object that
        // ModuleManager owns.
        assertSame(ModuleManager.getInstance(app).getDataSender(), ModuleLauncher.getInstance().getDataConnector());
        // The router screen closes itself after handing off, so it does not stay in the back
        // stack.
        assertTrue(router.isFinishing());
    }

    @Test
    public void anUnknownModuleFallsBackToTheCacheRouteAndCloses() {
        Activity router = open("no_such_module");

        // The name matches neither configured module. The router starts no activity of its own
        // here, yet it still finishes.
        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }
}
