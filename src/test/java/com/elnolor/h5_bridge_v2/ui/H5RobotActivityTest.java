package com.elnolor.h5_bridge_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.elnolor.h5_bridge_v2.R;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.google.gson.Gson;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.route.router.Router;
import com.tencent.mmkv.MMKV;
import android.widget.Gallery;
import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.utils.ActivityStack;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import platform.module.ModuleManager;

/**
 * The v2 H5 robot screen opened by its route as the device list opens it: it loads its bundle's
 * page from the assets (h5v2/NAME) with the robot's did, and the page's calls through the bridge
 * are answered under their ids; a robot page's url opens another screen on that page; offline, a
 * robot call is answered with an error at once; an HTTP call is answered with the server's reply;
 * the back key asks the page first.
 */
@RunWith(RobolectricTestRunner.class)
public class H5RobotActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen the tests build, so tearDown can destroy them all.
     */
    private final List<ActivityController<H5RobotActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // MMKV and the router need the application before any route is built; tearDown nulls
        // MMKV's statics, so each test initializes them again.
        MMKV.initialize(app);
        Router.INSTANCE.init(app);
    }

    @After
    public void tearDown() throws Exception {
        // the pages' presenters leave the module launcher (a singleton) when their screens go
        for (ActivityController<H5RobotActivity> screen : screens) {
            screen.destroy();
        }
        ModuleManager.getInstance(app).destroy();
        // the device list's tap (below) leaves the IoT client, the robots, the screens and MMKV's context set
        ActivityStack.getInstance().finishAllActivities();
        NgIotManager.disconnect();
        DeviceFactory.getInstance().clearRobots();
        // MMKV is in the list for its appContext field, which the name check covers besides the
        // own-type check.
        resetSingletons(IOTClient.class, NetRequestUtil.class, IotClientManager.class, IotDeviceCache.class, DeviceFactory.class, MMKV.class);
    }

    private static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Only static fields holding the class's own instance, or named appContext, are
                // cleared; set(null, …) on a static field needs no object.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getType() == c || f.getName().equals("appContext"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Static cached host, cleared so the next test resolves its own.
        DataParseUtil.iotDynamicHost = null;
    }

    private H5RobotActivity open(Router.RouteBuilder route) {
        route.navigate();
        return started();
    }

    private H5RobotActivity started() {
        // Takes the next intent recorded by the shadow application and fails if it is not for this
        // activity, e.g. when navigation opened some other screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5RobotActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume; idling the main looper afterwards lets posted work
        // run before the test reads the url.
        ActivityController<H5RobotActivity> screen = Robolectric.buildActivity(H5RobotActivity.class, started).setup();
        screens.add(screen);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    /**
     * extra_customParams ends up at the end of the page url, which is why the tests expect
     * &did=d1&status=1 there; the device info travels as a Gson JSON string, not as the object.
     */
    private H5RobotActivity openRobot() {
        IOTDeviceInfo robot = new IOTDeviceInfo();
        robot.did = "d1";
        robot.mid = "z2";
        robot.resource = "r1";
        robot.nickName = "Kitchen";
        robot.appLogicId = "Z2_WW_H_z2h5";
        return open(Router.INSTANCE.build(app, "h5_v2/robot").withString("extra_did", "d1").withString("extra_bundleName", "z2h5")
                .withString("extra_customParams", "did=d1&status=1").withSerializable("extra_deviceInfo", new Gson().toJson(robot)));
    }

    private static WebView started(H5RobotActivity screen) {
        // A loaded url in a shadow WebView fires no callbacks, so page start and finish are called
        // by hand before any messages are fed in.
        WebView page = screen.findViewById(R.id.bridgeWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        return page;
    }

    /** The page's queue, handed over when the app fetches it; returns what the app loads next. */
    private static String fromPage(WebView page, String messages) throws Exception {
        // The first url tells the client the page has queued messages; the second hands over the
        // URL-encoded queue as the reply to the app's fetch, and idling lets the app load its
        // answer.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://return/_fetchQueue/" + URLEncoder.encode(messages, "UTF-8"));
        ShadowLooper.idleMainLooper();
        // Answers are JSON inside a javascript url with escaped quotes; dropping backslashes lets
        // tests match "responseId":"JS_CB_1" directly.
        return shadowOf(page).getLastLoadedUrl().replace("\\", "");
    }

    /**
     * A one-element queue for the H5SendMsgToNative handler whose data is the message as a string,
     * so its quotes are escaped: {"a":1} becomes "{\"a\":1}".
     */
    private static String call(String id, String message) {
        return "[{\"handlerName\":\"H5SendMsgToNative\",\"callbackId\":\"" + id + "\",\"data\":\"" + message.replace("\"", "\\\"") + "\"}]";
    }

    @Test
    public void aTappedRobotOfAnArch3ModelOpensThisScreenWithItsBundle() throws Exception {
        // Cleared first so the login below builds clients against this test's server.
        resetSingletons(IOTClient.class, NetRequestUtil.class, IotClientManager.class, IotDeviceCache.class);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        CloudServer cloud = new CloudServer(0);
        try {
            ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
            // The OkHttp client keeps its own base url and is pointed at the same server.
            OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
            for (IOTLB lb : IOTLB.values()) {
                for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                    host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
                }
            }
            // Lists model z2 in the server's products; the tap is expected to open bundle z2h5.
            cloud.products.add("Vacuums", "z2", "Z2", "Z2_WW_h_z2h5", "3.0");
            // Registers a user straight over HTTP, then binds device d7 of class z2 to it with the
            // returned uid and token.
            JSONObject user = new JSONObject(com.obrinex.module.BoundRobot.http(cloud.url() + "/v1/user/registerByEmail?email=h@a.in&password=pw", null)).getJSONObject("data");
            com.obrinex.module.BoundRobot.http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                    + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d7\",\"class\":\"z2\",\"resource\":\"r1\",\"nick\":\"Hall robot\"}");
            // Saves the registered user as the session and starts the app's login, as after a
            // sign-in.
            UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
            ((GlobalApplication) app).login(app, false);
            BrironiaMainActivity main = Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
            Gallery gallery = null;
            // Polls for up to 40 s, 50 ms apart, idling the main looper, until the device gallery
            // exists and shows at least one robot.
            for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && (gallery == null || gallery.getChildCount() == 0); ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                gallery = main.findViewById(com.obrinex.robot.robot_list.R.id.gl_device);
            }
            // Drops intents started while the main screen loaded, so started() sees the one the
            // tap opens.
            shadowOf(app).clearNextStartedActivities();
            gallery.performItemClick(gallery.getChildAt(0), 0, 0);
            H5RobotActivity screen = started();
            assertEquals("z2h5", screen.getIntent().getStringExtra("extra_bundleName"));
            String url = shadowOf((WebView) screen.findViewById(R.id.bridgeWebView)).getLastLoadedUrl();
            // The url carries the bound device's did d7.
            assertTrue(url, url.startsWith("file:///android_asset/h5v2/z2h5/index.html#/?language=") && url.contains("&did=d7&status=1"));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void theRouteOpensTheBundlesPageAndItsCallsAreAnswered() throws Exception {
        H5RobotActivity screen = openRobot();
        WebView page = screen.findViewById(R.id.bridgeWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The custom params come last, after the language.
        assertTrue(url, url.startsWith("file:///android_asset/h5v2/z2h5/index.html#/?language=") && url.endsWith("&did=d1&status=1"));

        started(screen);
        // A Self module call for robot info; the answer must come back under the same callback id,
        // with the nickname set in openRobot.
        String answer = fromPage(page, call("JS_CB_1", "{\"type\":\"Module\",\"data\":{\"name\":\"Self\",\"requestKey\":\"GetRobotInfo\",\"params\":{\"did\":\"d1\"}}}"));
        assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_1\"") && answer.contains("\"nickName\":\"Kitchen\""));
    }

    @Test
    public void aRobotPagesUrlOpensItsPageWithItsRouteAndDid() throws Exception {
        WebView page = started(openRobot());
        // A Router message with a robot_h5_2 url; its bundle z2h5, path home and did=d2 make up
        // the new screen's page url.
        fromPage(page, call("JS_CB_1", "{\"type\":\"Router\",\"data\":{\"url\":\"globalapp://robot_h5_2/z2h5/home?did=d2\"}}"));
        H5RobotActivity next = started();
        String url = shadowOf((WebView) next.findViewById(R.id.bridgeWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/h5v2/z2h5/index.html#/home?") && url.endsWith("&did=d2"));
    }

    @Test
    public void offlineARobotCallIsAnsweredWithAnError() throws Exception {
        WebView page = started(openRobot());
        // Clearing the active network makes the next robot call see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String answer = fromPage(page, call("JS_CB_2", "{\"type\":\"MQTT\",\"data\":{\"name\":\"getBattery\",\"did\":\"d1\",\"params\":{}}}"));
        // The answer must carry the error text and no success code 0.
        assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_2\"") && answer.contains("network not connect")
                && !answer.contains("\"code\":0"));
    }

    @Test
    public void registeringNoTopicsIsAnswered() throws Exception {
        WebView page = started(openRobot());
        // An empty topics list is expected to be answered with code -1 rather than left pending.
        String answer = fromPage(page, call("JS_CB_6", "{\"type\":\"Module\",\"data\":{\"name\":\"Self\",\"requestKey\":\"RegisterMQTopics\",\"params\":{\"did\":\"d1\",\"mid\":\"z2\",\"res\":\"r1\",\"topics\":[]}}}"));
        assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_6\"") && answer.contains("\"code\":-1"));
    }

    @Test
    public void anHttpCallIsAnsweredWithTheServersReplyOrItsStatus() throws Exception {
        CloudServer cloud = new CloudServer(0);
        try {
            WebView page = started(openRobot());
            // An HTTP call to the server's lookup with area de; the answer for JS_CB_3 should hold
            // dc eu and code 0.
            String get = "{\"type\":\"HTTP\",\"data\":{\"url\":\"" + cloud.url() + "/api/basis/dc/get-by-area\",\"params\":{\"area\":\"de\"}}}";
            fromPage(page, call("JS_CB_3", get));
            // HTTP answers arrive later than the call, so waitForAnswer polls until the id
            // appears.
            assertTrue(waitForAnswer(page, "JS_CB_3"), waitForAnswer(page, "JS_CB_3").contains("\"dc\":\"eu\"") && waitForAnswer(page, "JS_CB_3").contains("\"code\":0"));
            // The same call to a path the server lacks; the answer carries the HTTP status 404 as
            // its code.
            fromPage(page, call("JS_CB_4", get.replace("/get-by-area", "/nothing-here")));
            assertTrue(waitForAnswer(page, "JS_CB_4"), waitForAnswer(page, "JS_CB_4").contains("\"code\":404"));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aSavedFileTheServerDoesNotHaveIsAnsweredAsAFailure() throws Exception {
        CloudServer cloud = new CloudServer(0);
        try {
            // Storage permission is granted so the failure comes from the missing file.
            shadowOf(app).grantPermissions(com.obrinex.utils.permission.PermissionGroups.STORAGE);
            WebView page = started(openRobot());
            fromPage(page, call("JS_CB_5", "{\"type\":\"Module\",\"data\":{\"name\":\"Self\",\"requestKey\":\"SaveMedia\",\"params\":{\"url\":\""
                    + cloud.url() + "/nothing-here.mp4\",\"type\":\"video\",\"ts\":\"0\"}}}"));
            String answer = waitForAnswer(page, "JS_CB_5");
            assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_5\"") && !answer.contains("\"code\":0"));
        } finally {
            cloud.stop();
        }
    }

    private static String waitForAnswer(WebView page, String id) throws InterruptedException {
        // Up to 200 tries, 25 ms apart (about 5 s), until the last loaded url mentions the id; it
        // returns the last url either way, so a timeout shows in the caller's assertion message.
        for (int i = 0; i < 200 && !shadowOf(page).getLastLoadedUrl().contains(id); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(page).getLastLoadedUrl().replace("\\", "");
    }

    @Test
    public void theBackKeyAsksThePageFirstAndClosesWhenItDoesNotAnswer() throws Exception {
        H5RobotActivity screen = openRobot();
        WebView page = started(screen);
        // The back press sends the page a call of its own, under a JAVA_CB_ id, naming
        // AndroidBackPressed.
        screen.onBackPressed();
        Matcher asked = Pattern.compile("\"callbackId\":\"(JAVA_CB_[^\"]+)\"").matcher(shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl(), asked.find() && shadowOf(page).getLastLoadedUrl().contains("AndroidBackPressed"));
        // the page keeps the key ("true"): the screen stays
        fromPage(page, "[{\"responseId\":\"" + asked.group(1) + "\",\"responseData\":\"true\"}]");
        // Idling 2 s covers the one-second wait; the page kept the key, so the screen must not
        // finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        // no answer within a second: the screen closes
        screen.onBackPressed();
        // This second request gets no reply, so after the wait the screen is finishing.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }
}
