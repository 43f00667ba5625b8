/*
 * Checks, under Robolectric, that the H5 robot page opened after a full sign-in loads a url
 * carrying the IoT token and user id. JUnit builds a new test instance per test, so each test gets
 * its own CloudServer from the field. The test points the account API and every IoT country domain
 * at that server, registers an account, saves the session, logs the IoT client in, and then routes
 * to the robot screen. Static singletons of the IoT client classes are cleared before the test and
 * again in tearDown, so state tied to one Application does not reach the next test.
 */
package com.elnolor.h5_bridge.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnolor.h5_bridge.h5robot.H5RobotActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.route.router.Router;
import com.obrinex.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import platform.module.ModuleManager;

/** The H5 robot page of a user signed in as the app signs in: its url carries the IoT session of that sign-in. */
@RunWith(RobolectricTestRunner.class)
public class H5RobotPresenterTest {
    /**
     * One server per test instance; its url() is the base every request in the test is sent to,
     * and tearDown stops it last.
     */
    private final CloudServer cloud = new CloudServer(0);
    private final Application app = RuntimeEnvironment.getApplication();

    public H5RobotPresenterTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the global state the test leaves: the modules, the saved login, the static client
        // singletons, and then the server they talked to.
        ModuleManager.getInstance(app).destroy();
        UserSessionManager.logout(app);
        resetIotClient();
        cloud.stop();
    }

    /** The IoT client is one a process, on the first Application it saw: it starts anew. */
    private static void resetIotClient() throws IllegalAccessException {
        // Each class holds its instance in a field of its own type; nulling every such field makes
        // the next access build a fresh one against the current Application.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Static cached host, cleared so a host saved by an earlier test is not reused.
        DataParseUtil.iotDynamicHost = null;
    }

    @Test
    public void thePageUrlCarriesTheIotSessionOfTheSignIn() throws Exception {
        // Cleared at the start too, in case an earlier test in the same process left a client
        // bound to its own Application.
        resetIotClient();
        // The account signs in, then the IoT client with the account's auth code (IotClientManager).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        // Points the account API at the local server.
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        for (IOTLB lb : IOTLB.values()) {
            for (Field field : IOTCountryDomain.class.getFields()) {
                field.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        // Registers a new account on the server and blocks for the first response; its data is the
        // login bean saved as the session.
        UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "h5@example.org", "secret1", "N")
                .toBlocking().first().getData();
        UserSessionManager.saveLoginSession(app, user);
        // -1 means no answer yet; the login callback stores the value it reports, and the test
        // expects 1.
        AtomicInteger signedIn = new AtomicInteger(-1);
        IotClientManager.getInstance().login(app, false, signedIn::set);
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper so callbacks
        // posted to it can run, and stops as soon as the callback has fired.
        for (int i = 0; i < 200 && signedIn.get() < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, signedIn.get());

        IOTDeviceInfo robot = new IOTDeviceInfo();
        robot.did = "d1";
        robot.mid = "yna5xi";
        robot.resource = "r1";
        robot.vendor = Vendor.ng;
        robot.appLogicId = "y2_ww_h_h5robot";
        // Navigation only records the started intent on the shadow application; the next line
        // builds the activity from that intent and runs setup (create, start, resume).
        Router.INSTANCE.build(app, "robot_h5").withString("pageName", "h5robot")
                .withString("appLogicId", robot.appLogicId).withSerializable("deviceinfo", robot).navigate();
        H5RobotActivity screen = Robolectric.buildActivity(H5RobotActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The page's WebView is the first child of the content view, and its last loaded url is
        // the one the presenter built.
        String url = shadowOf((WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        // The token is read back from where the IoT login saved it, and the uid comes from the
        // registered user; the surrounding & signs make both appear as whole, adjacent query
        // parameters.
        assertTrue(url, url.contains("&iottoken=" + SpUtils.getString2(app, "IOT_TOKEN") + "&iotuserid=" + user.getUid() + "&"));
    }
}
