/*
 * Runs the main screen end to end against a local CloudServer that answers both the REST calls and
 * the robot requests sent over the IoT channel. setUp clears the process-wide singletons, points
 * every network entry point at the server, registers an account and binds robot d1 to it. Each
 * test then saves that session, logs the application in and builds BrironiaMainActivity. Answers
 * arrive on other threads, so tests poll: they idle the main looper, sleep briefly and look again
 * until a deadline. Helpers find shown views by their text, follow started intents through router
 * activities, and send requests to d1.
 */
package com.brironia.app.main.yeedihome;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.brironia.app.main.GlobalApplication;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.NgPayload;
import com.elnolor.ngiot.techbase.bean.NgRequest;
import com.elnolor.ngiot.techbase.enums.PayloadType;
import com.google.gson.Gson;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.obrinex.module.rename_v1.RenameActivity;
import com.obrinex.module_platform.router.PlatformRouterActivity;
import com.obrinex.robot.robot.module.robotshare.RobotShareActivity;
import com.obrinex.robot.robot.module.robotshare.RobotShareAddActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main screen of a signed-in user: once the IoT client has signed in, the robot bound to the
 * account shows as a card, and the robots' cloud channel answers for it; the card's buttons and
 * menu command and delete the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class BrironiaMainActivityTest {

    /**
     * Every endpoint points at this server. Port 0 lets it pick a free port, which is read back
     * through url().
     */
    private CloudServer cloud;
    private Application app;
    /**
     * The account's data from registration or login; its uid and accessToken authorise every
     * direct call to the server.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The IoT client, its request queue, sign-in state and device cache, its API handles (each on the application it
        // was made with) and the cards' command sender are one a process: each test starts them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class, IotDeviceCache.class,
                RobotCtlUtil.class}) {
            // Clears each static field whose type is the class itself, so that each singleton is
            // built anew on this test's application.
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // apiHandles is a static map; left alone, it would keep handles made on an earlier test's
        // application.
        java.lang.reflect.Field handles = IOTClient.class.getDeclaredField("apiHandles");
        handles.setAccessible(true);
        ((java.util.Map<?, ?>) handles.get(null)).clear();
        // The dynamic hosts are cached in a static field; nulling it makes the client fetch them
        // again from this test's server.
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        // Created after the reset, so the command sender is bound to this application.
        RobotCtlUtil.getOrCreateInstance(app);
        // Gives the device a fixed Android id, so anything derived from it is the same in every
        // run.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        // Retrofit and OkHttp both take the server's url as their base, so REST calls from either
        // client reach it.
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        // For every load-balancing region, each public host field of its country domain is set to
        // the server's host and port, without the scheme. Whatever region the client picks, it
        // lands on the same server.
        for (IOTLB lb : IOTLB.values()) {
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        // Registers directly with the server; the returned data object holds the uid and
        // accessToken that the tests reuse.
        user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=m@a.in&password=pw", null)).getJSONObject("data");
        // Binds robot d1, of class yna5xi and resource r1 and named "Kitchen robot", to the
        // account. ask() addresses the robot by these same three values.
        http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Kitchen robot\"}");
    }

    @After
    public void tearDown() {
        // a K750 opened from its card keeps the module launcher (a singleton) on this test's application
        platform.module.ModuleManager.getInstance(app).destroy();
        // Closes the IoT channel before the server stops, so no connection outlives the test.
        NgIotManager.disconnect();
        cloud.stop();
    }

    /** What the sign-in screen does with the account the cloud answers, then the main screen. */
    private BrironiaMainActivity signInAndOpen() {
        // Stores the account as the saved session, then login(app, false) starts the application's
        // signed-in work; setup() then brings the activity to resumed.
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        return Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, for the card's row to fit as it shows
    public void aBoundRobotShowsAsACardAndAnswersOverTheChannel() throws Exception {
        BrironiaMainActivity main = signInAndOpen();
        TextView card = null;
        // The IoT sign-in and the list answer on other threads: a loaded machine takes its time.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && card == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            card = find(main.getWindow().getDecorView(), "Kitchen robot");
        }
        assertNotNull("no card for the bound robot", card);

        // Asked again while the channel is still finding its data centre's hosts.
        Object battery = null;
        // An NgIotError, or no answer at all, means the channel is not ready yet, so the request
        // is repeated for up to 30 seconds; ask() itself waits up to 5 seconds each time.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && (battery == null || battery instanceof NgIotError); ) {
            battery = ask("getBattery");
        }
        // The answer is the JSON payload as text, and its body.data.value holds the battery level
        // the server reports, 100.
        assertEquals(100, new JSONObject(String.valueOf(battery)).getJSONObject("body").getJSONObject("data").getInt("value"));

        // The card's command row shows whole in the card, and a finger on its buttons commands the robot.
        View root = main.findViewById(com.obrinex.robot.robot_list.R.id.rl_device_root);
        // For each of the three command labels, checks two things: the label is tall enough for
        // its laid-out text, and its bottom edge in window coordinates does not pass the bottom of
        // the card root. For example, with the root at y 300 and height 200, a label at y 460
        // passes only if its height is at most 40.
        for (int id : new int[]{com.obrinex.robot.robot_list.R.id.tv_auto_clean, com.obrinex.robot.robot_list.R.id.tv_go_charge,
                com.obrinex.robot.robot_list.R.id.tv_to_robot}) {
            TextView label = main.findViewById(id);
            int[] top = new int[2];
            int[] at = new int[2];
            root.getLocationInWindow(top);
            label.getLocationInWindow(at);
            assertTrue(label.getText() + " is cut off", label.getHeight() >= label.getLayout().getHeight()
                    && at[1] + label.getHeight() <= top[1] + root.getHeight());
        }
        Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.tv_auto_clean));
        // robotSays keeps asking the robot for its state, which gives the tapped command time to
        // reach the server.
        assertTrue("the robot is not cleaning", robotSays("getCleanInfo", "state", "clean"));
        Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.tv_go_charge));
        assertTrue("the robot is not going to charge", robotSays("getChargeState", "isCharging", "1"));

        // A finger on the card's menu icon opens its menu; "Delete", confirmed, unbinds the robot at the stand-in.
        Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.iv_device_more));
        // The menu is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than through the activity's views.
        Finger.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.obrinex.robot.robot_list.R.id.tv_pop_delete));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(com.obrinex.global_common_tools.ui.R.id.tv_positive));
        String devices;
        long end = System.currentTimeMillis() + 20000;
        // The deletion goes out asynchronously after the confirm. The device list is fetched from
        // the server every 50 ms until d1 is gone or 20 seconds pass, and the assertion then needs
        // an empty devices array.
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            devices = http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"GetGlobalDeviceList\",\"auth\":{\"userid\":\""
                    + user.getString("uid") + "\",\"token\":\"" + user.getString("accessToken") + "\"}}");
        } while (devices.contains("\"d1\"") && System.currentTimeMillis() < end);
        assertEquals(0, new JSONObject(devices).getJSONArray("devices").length());
    }

    /** A K750's card menu: Rename opens the rename page (the robot's module config names it), which refuses a blank name and keeps a new one at the stand-in. */
    @Test
    public void aK750CardsRenameOpensTheRenamePageWhichNamesTheRobotAnew() throws Exception {
        // Registers a product entry for class yna5xi on the server, so the robot's module config
        // is found and the card's menu can offer Rename.
        cloud.products.add("Vacuums", "yna5xi", "DEEBOT K750", "DK_750");
        BrironiaMainActivity main = signInAndOpen();
        awaitCard(main);
        // In this test the menu is opened from the device name rather than from the more icon.
        Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.tv_device_name));
        Finger.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.obrinex.robot.robot_list.R.id.tv_pop_rename));
        // The rename page is reached in three hops: the module's MainActivity, then
        // PlatformRouterActivity, then RenameActivity. Each is built from the intent that the one
        // before it started.
        Intent entry = next(main);
        assertEquals(com.obrinex.k750.ui.MainActivity.class.getName(), entry.getComponent().getClassName());
        Intent platform = next(Robolectric.buildActivity(com.obrinex.k750.ui.MainActivity.class, entry).setup().get());
        Intent page = next(Robolectric.buildActivity(PlatformRouterActivity.class, platform).setup().get());
        RenameActivity rename = Robolectric.buildActivity(RenameActivity.class, page).setup().get();
        android.widget.EditText name = rename.findViewById(com.obrinex.module.rename_v1.R.id.cet_rename_edit);
        // The edit field is filled asynchronously with the current name, so the test waits until
        // it is not empty before reading it.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && name.length() == 0; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Kitchen robot", name.getText().toString());

        // Three spaces count as blank: the page shows the toast instead of saving.
        name.setText("   ");
        Finger.tap(rename, rename.findViewById(com.obrinex.module.rename_v1.R.id.right));
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        name.setText("Hall robot");
        Finger.tap(rename, rename.findViewById(com.obrinex.module.rename_v1.R.id.right));
        String devices = "";
        // Keeps reading the server's device list until the new name shows; the assertion then
        // checks it as the exact nick field.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !devices.contains("Hall robot"); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            devices = devices();
        }
        assertTrue(devices, devices.contains("\"nick\":\"Hall robot\""));
    }

    /**
     * The user's own robot's card menu offers Share, which opens the share page that ships in the app; the page's share
     * opens the app's share page, where the robot is shared with another account, kept at the stand-in.
     */
    @Test
    public void theOwnRobotsCardMenuSharesTheRobotWithAnotherAccount() throws Exception {
        // A second account; the robot is shared with its email below.
        http(cloud.url() + "/v1/user/registerByEmail?email=s@a.in&password=pw", null);
        BrironiaMainActivity main = signInAndOpen();
        awaitCard(main);
        Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.tv_device_name));
        Finger.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.obrinex.robot.robot_list.R.id.tv_share));
        Intent page = next(main);
        H5OldProtocolActivity share = Robolectric.buildActivity(H5OldProtocolActivity.class, page).setup().get();
        // The WebView has no id to look it up by, so it is taken as the first child of the content
        // frame.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith("file:///android_asset/robotShare/index.html#/robotShare?did=d1&mid=yna5xi&"));
        // Reads the bundled page's script from assets to prove that it sends the Router message
        // carrying the did, the same message the test hands over below.
        String html = new String(app.getAssets().open("robotShare/index.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("{type: 'Router', data: {url: 'globalapp://robot/ShareRobot?did=' + did}}"));

        // A WebView runs no script here: the page's share button's bridge call is handed over as its script does (queued, then fetched).
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The bridge's message queue as JSON: one H5SendMsgToNative call whose data is itself a
        // JSON string, hence the double escaping.
        String call = "[{\"handlerName\":\"H5SendMsgToNative\",\"data\":"
                + "\"{\\\"type\\\":\\\"Router\\\",\\\"data\\\":{\\\"url\\\":\\\"globalapp://robot/ShareRobot?did=d1\\\"}}\"}]";
        // The first url tells the bridge that a message is queued. The second returns the queue,
        // url-encoded, as the page's script does once it is asked for it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsb://__QUEUE_MESSAGE__/");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsb://return/_fetchQueue/" + java.net.URLEncoder.encode(call, "UTF-8"));
        // next(share) follows the route to com.obrinex.robot.router.RouterActivity, and building
        // that activity gives the intent for the robot share page.
        Intent sharePage = next(Robolectric.buildActivity(com.obrinex.robot.router.RouterActivity.class, next(share)).setup().get());
        assertEquals(RobotShareActivity.class.getName(), sharePage.getComponent().getClassName());
        RobotShareActivity robots = Robolectric.buildActivity(RobotShareActivity.class, sharePage).setup().get();
        // The share page loads its robots from the server asynchronously, so the add button is
        // tapped only once the robot's row is shown.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && find(robots.getWindow().getDecorView(), "Kitchen robot") == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Finger.tap(robots, robots.findViewById(com.obrinex.robot.R.id.btn_add));
        Activity add = Robolectric.buildActivity(RobotShareAddActivity.class, next(robots)).setup().get();
        ((android.widget.EditText) add.findViewById(com.obrinex.robot.R.id.cet_robotshare_name)).setText("s@a.in");
        Finger.tap(add, add.findViewById(com.obrinex.robot.R.id.btn_add_robotshare));
        String shared = "";
        // Polls the server's share list until the second account's email appears, then checks that
        // it is among the share users of the first device.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !shared.contains("s@a.in"); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            shared = http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"GetShareDeviceList\",\"auth\":{\"userid\":\""
                    + user.getString("uid") + "\",\"token\":\"" + user.getString("accessToken") + "\"}}");
        }
        assertTrue(shared, new JSONObject(shared).getJSONArray("devices").getJSONObject(0).getJSONArray("shareUsers").toString()
                .contains("\"nickname\":\"s@a.in\""));
    }

    /**
     * The same 40-second card wait as in the first test, failing with a message if the card never
     * shows.
     */
    private static void awaitCard(BrironiaMainActivity main) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end
                && find(main.getWindow().getDecorView(), "Kitchen robot") == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no card for the bound robot", find(main.getWindow().getDecorView(), "Kitchen robot"));
    }

    /** The user's robots as the stand-in lists them. */
    private String devices() throws Exception {
        // Sends the account's uid and token as auth and returns the raw JSON text.
        return http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"GetGlobalDeviceList\",\"auth\":{\"userid\":\""
                + user.getString("uid") + "\",\"token\":\"" + user.getString("accessToken") + "\"}}");
    }

    /** A voice-assistant push opens its page in the app's web view only when it is an https page of the Alexa host. */
    @Test
    public void anAlexaPushOpensItsPageOnlyOnTheAlexaHost() throws Exception {
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        // The first url is an https page on another host and must open nothing. The second is on
        // the expected host and must open EcoUrlActivity with the url as its "url" extra.
        for (String url : new String[]{"https://example.org/page", "https://alexa.amazon.com/spa/index.html"}) {
            com.obrinex.push.bean.Message push = new com.obrinex.push.bean.Message();
            push.setTitle("alexa");
            push.setContent(url);
            // Each round builds a new main screen whose intent carries the push in its "push"
            // extra.
            BrironiaMainActivity main = Robolectric.buildActivity(BrironiaMainActivity.class,
                    new Intent(app, BrironiaMainActivity.class).putExtra("push", push)).setup().get();
            ShadowLooper.idleMainLooper();
            String opened = null;
            // Drains every started intent, since the screen may start others too; only an
            // EcoUrlActivity intent sets opened.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && com.brironia.app.main.webview.EcoUrlActivity.class.getName().equals(i.getComponent().getClassName())) {
                    opened = i.getStringExtra("url");
                }
            }
            assertEquals(url.startsWith("https://alexa.amazon.com/") ? url : null, opened);
        }
    }

    /** The next screen the activity starts, through the route's own activity where it goes through it. */
    private static Intent next(android.app.Activity from) throws InterruptedException {
        Intent next = null;
        // Up to 400 rounds of 25 ms, about ten seconds, for the activity to start something.
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        // An intent for the route library's RouterActivity is not the destination: that activity
        // is built and followed in turn, recursively, until a screen other than the router is
        // started.
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, next).setup().get());
        }
        return next;
    }

    /** The Me tab shows the stand-in's menu in place of its Help row, and a finger on a row opens its page. */
    @Test
    public void theMePageShowsTheCloudsMenuAndItsRowsOpenTheirPages() throws Exception {
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false); // as the app does once its privacy pages are agreed
        BrironiaMainActivity main = signInAndOpen();
        TextView me = null;
        // Waits for the "Me" tab label to be shown before tapping it.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && me == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            me = find(main.getWindow().getDecorView(), "Me");
        }
        Finger.tap(main, me);
        TextView cardBag = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && cardBag == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            cardBag = find(main.getWindow().getDecorView(), "Card bag");
        }
        // help_item is hidden, yet a row labelled "Help" is found and tapped below, so the Help
        // row on screen comes from the menu the server returns.
        assertEquals(View.GONE, main.findViewById(com.obrinex.global.app.R.id.help_item).getVisibility());
        Finger.tap(main, cardBag);
        assertEquals(com.brironia.app.setting.global.EcoCardBagActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(main, find(main.getWindow().getDecorView(), "Help"));
        assertEquals(com.brironia.app.feedback_help.feedbackv2.FeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the Me tab, a finger on "View profile" opens the profile. */
    @Test
    public void onTheMeTabAFingerOnViewProfileOpensTheProfile() throws Exception {
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false); // as the app does once its privacy pages are agreed
        BrironiaMainActivity main = signInAndOpen();
        TextView me = null;
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && me == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            me = find(main.getWindow().getDecorView(), "Me");
        }
        assertNotNull("no Me tab", me);
        Finger.tap(main, me);
        // id_tv is the label on the Me tab whose tap is expected to open the profile.
        Finger.tap(main, main.findViewById(com.obrinex.global.app.R.id.id_tv));
        assertEquals("com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the robot's answer to {@code name} comes to hold {@code value} at {@code key} within 20 seconds. */
    private static boolean robotSays(String name, String key, String value) throws Exception {
        // Asks repeatedly until the answer holds the value or 20 seconds pass. Error answers are
        // not strings and are skipped; optString gives "" for a missing key, which matches none of
        // the values used here.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Object answer = ask(name);
            if (answer instanceof String && value.equals(new JSONObject((String) answer).getJSONObject("body").getJSONObject("data").optString(key))) {
                return true;
            }
        }
        return false;
    }

    /** The robot's answer over the channel, its error, or null when none came in five seconds. */
    private static Object ask(String name) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Sends the named request to d1 with an empty JSON object as its payload. The callback
        // stores either the payload as text or the error, whichever the channel gives.
        NgIotManager.sendRequest(new ClientId("d1", "yna5xi", "r1"), new NgRequest(name,
                        new NgPayload(PayloadType.PayloadTypeJson, "{}".getBytes(StandardCharsets.UTF_8))),
                (data, error) -> answer.set(data != null ? new String(data.getPayload().getData(), StandardCharsets.UTF_8) : error));
        // Up to 100 rounds of 50 ms, five seconds, idling the main looper in case the callback is
        // delivered there.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return answer.get();
    }

    @Test
    public void withoutAnIotSignInTheListGivesUpAfterTenSeconds() throws Exception {
        // With the token changed to "expired", the IoT sign-in fails while the main screen still
        // opens.
        user.put("accessToken", "expired");
        BrironiaMainActivity main = signInAndOpen();
        View failed = null;
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && failed == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            failed = main.findViewById(com.obrinex.robot.robot_list.R.id.tv_permission_title);
            // Once the device grid exists but no failure card has shown, the main looper's clock
            // is advanced 11 seconds, so a ten-second give-up timer can fire without waiting in
            // real time.
            if (main.findViewById(com.obrinex.robot.robot_list.R.id.gl_device) != null && failed == null) {
                ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        assertNotNull("no sign-in failed card", failed);
        // The robot's card must not show alongside the failure card.
        assertNull(find(main.getWindow().getDecorView(), "Kitchen robot"));
    }

    /** Waits for the robot's card, which the main screen shows after its agreement check; then the dialog it opened, if any. */
    private static androidx.fragment.app.DialogFragment agreementDialogOnceLoaded(BrironiaMainActivity main) throws Exception {
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end
                && find(main.getWindow().getDecorView(), "Kitchen robot") == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull("no card for the bound robot", find(main.getWindow().getDecorView(), "Kitchen robot"));
        // The dialog is found by its fragment tag; null means the screen did not ask.
        return (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("agreementDialog");
    }

    @Test
    public void aNewAccountIsAskedForTheAgreementsOnceNotAgainAtItsNextSignIn() throws Exception {
        BrironiaMainActivity main = signInAndOpen();
        androidx.fragment.app.DialogFragment asked = agreementDialogOnceLoaded(main);
        assertNotNull("a new account is not asked", asked);
        com.brironia.app.Finger.tap(asked.requireView().findViewById(com.obrinex.account.R.id.agreementAgree));
        // Waits until the dialog is no longer added, that is, until it has been dismissed after
        // the agree tap.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && asked.isAdded(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(main.getSupportFragmentManager().findFragmentByTag("agreementDialog"));

        // Signed out, as the settings' sign-out does, and in again: the cloud keeps what the account accepted.
        UserSessionManager.logout(main);
        org.junit.Assert.assertFalse(com.obrinex.configuration.AppConfig.isLoggedIn());
        ((GlobalApplication) app).logout(main);
        main.finish();
        // Logs in again directly with the server to get a fresh uid and token for the same
        // account, which signInAndOpen then saves.
        user = new JSONObject(http(cloud.url() + "/v1/user/login?account=m@a.in&password=pw", null)).getJSONObject("data");
        // A new screen for the same account: the server kept the acceptance, so no dialog is
        // expected.
        assertNull("asked again", agreementDialogOnceLoaded(signInAndOpen()));
    }

    private static TextView find(View view, String text) {
        // Matches only a TextView whose text equals the given text and which is shown, meaning it
        // and all its ancestors are visible and attached; hidden copies do not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order, so the first shown match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
