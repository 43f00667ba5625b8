/*
 * Runs robot screens end to end through routing, against a local CloudServer. setUp resets
 * process-wide IoT state and points Retrofit, OkHttp and every IoT country domain at the server;
 * it also registers an account and binds robot d7 of class k720mid to it. Some tests fill the
 * device cache directly instead. A test starts a route by a tap or through Router, and routed
 * follows the route module's trampoline to the call it produced. open then runs this package's
 * RouterActivity on that call and returns the page it started, checking its class. tearDown closes
 * the screens and clears the shared robot state that later tests read.
 */
package com.obrinex.robot.router;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.google.gson.Gson;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robot.k720.DK4ControllerActivity;
import com.obrinex.robot.robot.du3.DUControllerActivity;
import com.obrinex.robot.robot.more.list.MoreActivityV4;
import com.obrinex.robot.robot.more.rename.RenameActivity;
import com.obrinex.robot.robot.module.robotshare.RobotShareActivity;
import com.obrinex.robot.robot.module.robotshare.RobotShareAddActivity;
import com.obrinex.route.router.Router;
import com.obrinex.robot.robot.module.offline_map.OffLineMapActivity;
import org.robolectric.shadows.ShadowDialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import app.config3.DeviceInfo2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrinex.robot.robot.module.robotshare.QrShareDialog;
import org.robolectric.annotation.Config;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


/**
 * The robot route: a robot bound to the account, tapped on the main screen's device list, opens
 * the control screen its model's UI logic id routes to, through RouterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    /**
     * The local cloud; its url answers every account, device and IoT request in these tests.
     */
    private CloudServer cloud;
    private Application app;
    /**
     * The data object of the register answer, holding the uid and accessToken that the sign-in and
     * bind requests use.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The IoT client and its request queue are one a process: each test starts them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class, IotDeviceCache.class}) {
            // The fields of each class's own type are its static instance holders; setting them to
            // null makes the next getInstance build a new one.
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // and the API handles, which keep the application of the test that made them
        java.lang.reflect.Field handles = IOTClient.class.getDeclaredField("apiHandles");
        // The field is private, and get(null) reads it as a static field.
        handles.setAccessible(true);
        ((java.util.Map<?, ?>) handles.get(null)).clear();
        // Without a dynamic host, IoT requests go to the country domains set below.
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID keeps any device id the app derives from it the same on every run.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        // Retrofit's and OkHttp's base url both become the local cloud, so account and app
        // requests reach it.
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        for (IOTLB lb : IOTLB.values()) {
            // Every public field of each load balancer's country domain gets the url without its
            // scheme, so every region's IoT host is the local cloud.
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        // Registers class k720mid as the DEEBOT K720 with the UI logic id K720, which decides the
        // control screen the router picks.
        cloud.products.add("Vacuums", "k720mid", "DEEBOT K720", "K720");
        user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=r@a.in&password=pw", null)).getJSONObject("data");
        // Binds d7, nicknamed Hall robot, to the account; the request is signed with the user's
        // uid and token in its auth object.
        http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d7\",\"class\":\"k720mid\",\"resource\":\"r1\",\"nick\":\"Hall robot\"}");
    }

    @After
    public void tearDown() {
        // The screens opened here leave the app's activity stack, which later tests read.
        ActivityStack.getInstance().finishAllActivities();
        // Ends the IoT connection that the sign-in opened.
        NgIotManager.disconnect();
        // The device factory is process-wide, so robots from one test would otherwise reach the
        // next.
        DeviceFactory.getInstance().clearRobots();
        // The China test sets this to CN; resetting it keeps the other tests out of the China
        // flow.
        DeviceInfo2.deviceId = null;
        cloud.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the card's "Enter" stands in the card
    public void aTappedRobotOpensTheControlScreenOfItsModel() throws Exception {
        // Saves the session as the sign-in screen does; login then starts the app's IoT sign-in
        // with it.
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        // setup takes the activity through create, start and resume.
        BrironiaMainActivity main = Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
        TextView card = null;
        // Polls for up to 40 seconds, letting the main looper run its queued work, until a shown
        // text reads the robot's nickname.
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && card == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            card = find(main.getWindow().getDecorView(), "Hall robot");
        }
        assertNotNull("no card for the bound robot", card);

        com.brironia.app.Finger.tap(main, main.findViewById(com.obrinex.robot.robot_list.R.id.tv_to_robot));
        // The tap starts a route, and routed follows it through the route module's trampoline.
        Intent routed = routed(main);
        assertEquals("control", routed.getStringExtra("robot_function_path"));
        // For logic id K720 the router opens DK4ControllerActivity, with the did d7 in robotModel.
        Intent control = open(routed, DK4ControllerActivity.class);
        assertEquals("d7", control.getStringExtra("robotModel"));

        Activity screen = Robolectric.buildActivity(DK4ControllerActivity.class, control).setup().get();
        // A controller that is finishing is read here as one that found no robot d7.
        assertTrue("the control screen closed: no robot", !screen.isFinishing());
    }

    @Test
    public void theControlScreensMoreButtonOpensTheMoreListWhoseRowsRouteOn() throws Exception {
        // A device entry built by hand, so this test needs no sign-in and no device list request.
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.sn = info.did = "d7";
        info.mid = "k720mid";
        info.resource = "r1";
        info.nickName = "Hall robot";
        info.appLogicId = "K720";
        info.status = 1;
        info.vendor = com.elnolor.lib_iot_client.Vendor.ng;
        // The cache and the device factory both get the single entry, and the controller looks d7
        // up from there.
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(info)));
        DeviceFactory.getInstance().setDevices(IotDeviceCache.getInstance().getIotDevices());
        // The same extras that the router gives a control screen.
        Intent control = new Intent(app, DK4ControllerActivity.class).putExtra("robotModel", "d7").putExtra("appLogicId", "K720");
        Activity screen = Robolectric.buildActivity(DK4ControllerActivity.class, control).setup().get();

        screen.findViewById(com.obrinex.robot.R.id.top_status_more).performClick();
        // The more button routes as well: routed and open lead to MoreActivityV4.
        Activity more = Robolectric.buildActivity(MoreActivityV4.class, open(routed(screen), MoreActivityV4.class)).setup().get();
        RecyclerView rows = more.findViewById(com.obrinex.robot.R.id.more_items);
        // The RecyclerView has rows only once it is measured and laid out; the 4000-pixel height
        // leaves room for all of them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        View rename = null;
        // Looks for the row tagged rename among the laid-out children.
        for (int i = 0; i < rows.getChildCount() && rename == null; i++) {
            rename = "rename".equals(rows.getChildAt(i).getTag()) ? rows.getChildAt(i) : null;
        }
        assertNotNull("no rename row", rename);
        rename.performClick();
        // The rename row goes back through RouterActivity to RenameActivity, carrying d7.
        Intent page = open(routed(more), RenameActivity.class);
        assertEquals("d7", page.getStringExtra("robotModel"));
    }

    @Test
    public void robotShareListsTheAccountsRobotsAndSharesOneWithAnotherAccount() throws Exception {
        // A second account to share the robot with.
        http(cloud.url() + "/v1/user/registerByEmail?email=s@a.in&password=pw", null);
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        // Waits up to 30 seconds for the IoT sign-in to reach STATE_LOGGED_IN before the share
        // page opens.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && IotClientManager.getInstance().getLoginStatus() != IotClientManager.STATE_LOGGED_IN; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A bare activity to start the route from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The route key robot with the path robotShare leads, through RouterActivity, to
        // RobotShareActivity.
        Router.INSTANCE.build(home, "robot").withString("robot_function_path", "robotShare").navigate();
        Intent page = open(routed(home), RobotShareActivity.class);
        Activity share = Robolectric.buildActivity(RobotShareActivity.class, page).setup().get();
        // The page lists the bound robot by its nickname.
        await(() -> find(share.getWindow().getDecorView(), "Hall robot") != null);

        share.findViewById(com.obrinex.robot.R.id.btn_add).performClick();
        // The add button starts RobotShareAddActivity directly, not through the router, and passes
        // the robot's did.
        Intent addPage = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals("d7", addPage.getStringExtra("did"));
        Activity add = Robolectric.buildActivity(RobotShareAddActivity.class, addPage).setup().get();
        ((EditText) add.findViewById(com.obrinex.robot.R.id.cet_robotshare_name)).setText("s@a.in");
        add.findViewById(com.obrinex.robot.R.id.btn_add_robotshare).performClick();
        // Sharing with the second account's email closes the page with RESULT_OK.
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());

        // The owner's list now names the account the robot is shared with.
        Activity again = Robolectric.buildActivity(RobotShareActivity.class, page).setup().get();
        // A new share page built from the same call loads the list again.
        await(() -> find(again.getWindow().getDecorView(), "s@a.in") != null);
    }

    /**
     * A China account's share page: a finger on Add account opens the invite dialog, whose QR code is the link the
     * cloud gave for the robot; with WeChat on the phone a finger on WeChat sends it that link.
     */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void inChinaAddAccountShowsTheRobotsShareLinkAsAQrCodeAndWeChatGetsIt() throws Exception {
        // The test makes this a China account through this value; tearDown resets it.
        DeviceInfo2.deviceId = "CN";
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && IotClientManager.getInstance().getLoginStatus() != IotClientManager.STATE_LOGGED_IN; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(home, "robot").withString("robot_function_path", "robotShare").navigate();
        RobotShareActivity share = Robolectric.buildActivity(RobotShareActivity.class, open(routed(home), RobotShareActivity.class)).setup().get();
        await(() -> find(share.getWindow().getDecorView(), "Add account") != null);

        com.brironia.app.Finger.tap(share, find(share.getWindow().getDecorView(), "Add account"));
        // The dialog fragment is found by its tag.
        android.app.Dialog dialog = ((QrShareDialog) share.getSupportFragmentManager().findFragmentByTag("QrShareDialog")).getDialog();
        ImageView code = dialog.findViewById(com.obrinex.robot.R.id.share_qr_image);
        // The QR image appears once the cloud has answered with the link.
        await(() -> code.getDrawable() != null);
        Bitmap drawn = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels go to ZXing, and PURE_BARCODE tells it the image holds only the
        // code.
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(drawn.getWidth(), drawn.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The link lives on the local cloud and names the robot's did and the owner's uid.
        assertTrue(link, link.startsWith(cloud.url() + "/") && link.contains("did=d7") && link.contains("user=" + user.getString("uid")));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package makes the package manager report WeChat as installed.
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        com.brironia.app.Finger.tap(find(dialog.getWindow().getDecorView(), "WeChat"));
        Intent sent = Shadows.shadowOf(share).getNextStartedActivity();
        // The link goes out as an ACTION_SEND aimed at WeChat's package, with the link in
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    /** A K800 (DU family) robot's control screen is the DU controller, on the robot that the registry makes for it. */
    @Test
    public void aDuRobotOpensTheDuControlScreen() {
        // No cloud and no sign-in here: the K800 entry exists only in the device cache.
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.sn = info.did = "d8";
        info.mid = "k800mid";
        info.resource = "r1";
        info.nickName = "Study robot";
        info.appLogicId = "K800";
        info.vendor = com.elnolor.lib_iot_client.Vendor.ng;
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(info)));
        // Calls this package's RouterActivity directly, as a route would.
        Intent call = new Intent(app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d8").putExtra("appLogicId", "K800");
        // For logic id K800 the router opens DUControllerActivity.
        Activity screen = Robolectric.buildActivity(DUControllerActivity.class, open(call, DUControllerActivity.class)).setup().get();
        assertTrue("the control screen closed: no robot", !screen.isFinishing());
    }

    /** The offline map of a robot the cloud keeps none for: the screen tells the user the robot is offline, and closes on confirm. */
    @Test
    public void anOfflineRobotWithoutAStoredMapGetsTheOfflineNotice() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The offline map route, with the robot's did, class, resource, nickname and logic id; the
        // cloud keeps no stored map for d7.
        Router.INSTANCE.build(home, "robot").withString("robot_function_path", "off_line_map").withString("robotModel", "d7")
                .withString("robotClass", "k720mid").withString("robotResouce", "r1").withString("robotNickName", "Hall robot")
                .withString("appLogicId", "K720").navigate();
        Activity map = Robolectric.buildActivity(OffLineMapActivity.class, open(routed(home), OffLineMapActivity.class)).setup().get();
        // Waits for the notice dialog to show.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(find(notice.getWindow().getDecorView(), "Robot offline"));
        // Confirm closes the map screen.
        find(notice.getWindow().getDecorView(), "Confirm").performClick();
        assertTrue(map.isFinishing());
    }

    /** The offline map the cloud keeps for a robot: the map panel shows, on its grid background. */
    @Test
    public void anOfflineRobotsStoredMapShowsOnTheGridBackground() throws Exception {
        // signed in: the map image is fetched with the user's id and token
        com.obrinex.utils.SpUtils.putString(app, "IOT_USERID", user.getString("uid"));
        com.obrinex.utils.SpUtils.putString(app, "IOT_TOKEN", user.getString("accessToken"));
        // Answers the offline map request with an image url on the local cloud and a timestamp.
        cloud.route("/app/dln/api/log/offline/map", q -> CloudServer.ok(com.google.gson.JsonParser.parseString(
                "{\"data\":{\"imageUrl\":\"" + cloud.url() + "/files/map.png\",\"ts\":\"1700000000\"}}").getAsJsonObject()));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Router.INSTANCE.build(home, "robot").withString("robot_function_path", "off_line_map").withString("robotModel", "d7")
                .withString("robotClass", "k720mid").withString("robotResouce", "r1").withString("robotNickName", "Hall robot")
                .withString("appLogicId", "K720").navigate();
        Activity map = Robolectric.buildActivity(OffLineMapActivity.class, open(routed(home), OffLineMapActivity.class)).setup().get();
        // The test waits for dialog_lay to become visible, which happens once the stored map has
        // arrived.
        await(() -> map.findViewById(com.obrinex.robot.R.id.dialog_lay).getVisibility() == View.VISIBLE);
        // The grid background image is set.
        assertNotNull(((ImageView) map.findViewById(com.obrinex.robot.R.id.iv_item_bg)).getDrawable());
    }

    /** A robot the device list never names: the router asks for the list again, then gives up after about ten seconds. */
    @Test
    public void aRobotMissingFromTheDeviceListOpensNothingAndTheRouterGivesUp() {
        Intent call = new Intent(app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "gone").putExtra("appLogicId", "K720");
        // The cache holds no robot named gone.
        Activity router = Robolectric.buildActivity(RouterActivity.class, call).setup().get();
        // Advances the main looper's clock by 5 seconds, and the router is still waiting.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!router.isFinishing());
        // 6 seconds more, 11 in all: the router has given up and finished, having started nothing.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(router.isFinishing());
        assertEquals(null, Shadows.shadowOf(router).getNextStartedActivity());
    }

    /**
     * Polls for up to 15 seconds, letting the main looper run its queued work; the final check
     * fails the test if the condition never held.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The page a route key opened from the activity (through the route's own activity, for a call that waits for the page's answer). */
    private static Intent routed(Activity from) {
        // The next started intent that no earlier call has taken from the shadow's queue.
        Intent trampoline = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was routed", trampoline);
        // Two classes are named RouterActivity: the route module's trampoline and this package's
        // router. A call to anything other than the trampoline is already the page.
        if (!com.obrinex.route.router.RouterActivity.class.getName().equals(trampoline.getComponent().getClassName())) {
            return trampoline;
        }
        // Running the trampoline yields the call it forwards.
        Activity route = Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, trampoline).setup().get();
        return Shadows.shadowOf(route).getNextStartedActivity();
    }

    /** The page RouterActivity opens for the routed call, which must be of the given class. */
    private static Intent open(Intent routed, Class<?> page) {
        // open accepts only calls to this package's RouterActivity.
        assertEquals(RouterActivity.class.getName(), routed.getComponent().getClassName());
        Activity router = Robolectric.buildActivity(RouterActivity.class, routed).setup().get();
        Intent next = null;
        // Up to 100 steps of 100 milliseconds, 10 seconds of looper time in all, for the router to
        // start a page.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(router).getNextStartedActivity();
        }
        assertNotNull("the router opened nothing", next);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string.
     * contentEquals compares styled text by its characters, and isShown skips hidden views and
     * views under hidden parents.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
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
